package org.c;

/**
 * Stand-in for the obfuscated SLF4J LoggerFactory: a(...) is getLogger, handed on to org.slf4j.
 */
public class c_2 {

    public static b_2 a(Class<?> c) { return new b_2(org.slf4j.LoggerFactory.getLogger(c)); }

    public static b_2 a(String name) { return new b_2(org.slf4j.LoggerFactory.getLogger(name)); }
}
