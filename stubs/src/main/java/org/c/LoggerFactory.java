package org.c;

/**
 * Stand-in for SLF4J's LoggerFactory under its real class name: a(Class) is getLogger.
 */
public class LoggerFactory {

    public static Logger a(Class<?> c) { return new Logger(org.slf4j.LoggerFactory.getLogger(c)); }
}
