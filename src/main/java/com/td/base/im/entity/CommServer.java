/*
 * Plain holder for a server's name, address and port. Each field stays unset (null, or 0 for the
 * port) until its setter runs.
 */
package com.td.base.im.entity;

/**
 * 服务器信息：名称、地址与端口
 */
public class CommServer {

    private String name;

    private String address;

    private int port;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getAddress() { return address; }

    public void setAddress(String address) { this.address = address; }

    public int getPort() { return port; }

    public void setPort(int port) { this.port = port; }
}
