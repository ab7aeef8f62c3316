package org.c;

/**
 * Stand-in for the obfuscated SLF4J logger that the IM framework logs through: a thin wrapper
 * over the served org.slf4j.Logger. Levels: a = trace, b = debug, c = info, d = warn, e = error;
 * b() and c() ask whether debug and info are enabled.
 */
public class b_2 {

    private final org.slf4j.Logger l;

    protected b_2(org.slf4j.Logger l) {
        this.l = l;
    }

    public void a(String msg, Object... args) { l.trace(msg, args); }

    public boolean b() { return l.isDebugEnabled(); }

    public void b(String msg, Object... args) { l.debug(msg, args); }

    public boolean c() { return l.isInfoEnabled(); }

    public void c(String msg, Object... args) { l.info(msg, args); }

    public void d(String msg, Object... args) { l.warn(msg, args); }

    public void e(String msg, Object... args) { l.error(msg, args); }

    public void e(String msg, Throwable t) { l.error(msg, t); }
}
