package com.td.base.im.entity;

/**
 * Holds a string that a method hands back through its parameter.
 */
public class StringWrap {

    private String str;

    public String getStr() { return str; }

    public void setStr(String str) { this.str = str; }
}
