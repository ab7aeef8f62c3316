/*
 * Checked exception with four constructor forms; EntryClient.init throws it, wrapping MINA's
 * RuntimeIoException, when the connection to the entry server cannot be opened.
 */
package com.td.base.im.exception;

public class EntryServerConnectionException extends Exception
{
    private static final long serialVersionUID = -2333798922478554479L;

    public EntryServerConnectionException()
    {
        super();
    }

    public EntryServerConnectionException(String message)
    {
        super(message);
    }

    public EntryServerConnectionException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public EntryServerConnectionException(Throwable cause)
    {
        super(cause);
    }
}
