/*
 * Checked exception with four constructor forms: empty, message, message with cause, and cause
 * alone.
 */
package com.td.base.im.exception;

public class ImBaseException extends Exception
{
    private static final long serialVersionUID = -1212138267801346325L;

    public ImBaseException()
    {
        super();
    }

    public ImBaseException(String message)
    {
        super(message);
    }

    public ImBaseException(String message, Throwable cause)
    {
        super(message, cause);
    }

    public ImBaseException(Throwable cause)
    {
        super(cause);
    }
}
