/*
 * Declares a logging contract with trace, debug, info, warn and error methods taking a plain
 * message, format arguments or a Throwable; only debug, info and warn have an enabled check, and
 * only trace and debug take varargs.
 */
package org.alvanex;

public interface Logger {

	String getName();

	void trace(String message);

	void trace(String format, Object arg);

	void trace(String format, Object arg1, Object arg2);

	/**
	 * A Throwable argument selects this overload over the Object one.
	 */
	void trace(String msg, Throwable t);

	void trace(String format, Object... arguments);

	void debug(String message);

	void debug(String format, Object arg);

	void debug(String format, Object arg1, Object arg2);

	void debug(String msg, Throwable t);

	void debug(String format, Object... arguments);

	boolean isDebugEnabled();

	void info(String message);

	void info(String format, Object arg);

	void info(String format, Object arg1, Object arg2);

	void info(String msg, Throwable t);

	boolean isInfoEnabled();

	void warn(String message);

	void warn(String format, Object arg);

	void warn(String format, Object arg1, Object arg2);

	void warn(String msg, Throwable t);

	boolean isWarnEnabled();

	void error(String message);

	void error(String format, Object arg);

	void error(String msg, Throwable t);
}
