/*
 * Checked exception built from either a message or a wrapped cause, which callers must declare or
 * catch.
 */
package com.td.base.im.exception;

public class EncoderException extends Exception
{
    private static final long serialVersionUID = 6067045681467831895L;

    public EncoderException(String message)
    {
        super(message);
    }

    public EncoderException(Throwable cause)
    {
        super(cause);
    }
}
