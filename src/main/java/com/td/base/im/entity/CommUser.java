package com.td.base.im.entity;

/**
 * 用户信息：用户名与密码
 */
public class CommUser {

    private String name;

    private String password;

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public String getPassword() { return password; }

    public void setPassword(String password) { this.password = password; }

    /**
     * Called when the user's session closes; the password is no longer needed.
     */
    public void dispose() {
        password = null;
    }
}
