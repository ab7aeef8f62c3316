/*
 * Checked exception offering empty, message, message-and-cause and cause-only constructors; the
 * cause-only form takes its message from the cause's toString.
 */
package com.td.base.im.exception;

public class ImBaseConnectionException extends Exception
{
    private static final long serialVersionUID = -1212138267801346325L;

    public ImBaseConnectionException()
    {
        super();
    }

    public ImBaseConnectionException(String message)
    {
        super(message);
    }

    public ImBaseConnectionException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ImBaseConnectionException(Throwable cause)
    {
        super(cause);
    }
}
