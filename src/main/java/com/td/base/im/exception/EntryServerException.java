/*
 * Checked exception that EntryClient raises when the lookup is interrupted, times out or ends
 * without an address; the cause-only constructor takes its message from the cause.
 */
package com.td.base.im.exception;

public class EntryServerException extends Exception
{
    private static final long serialVersionUID = -14644623874608387L;

    public EntryServerException()
    {
        super();
    }

    public EntryServerException(String message)
    {
        super(message);
    }

    public EntryServerException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public EntryServerException(Throwable cause)
    {
        super(cause);
    }
}
