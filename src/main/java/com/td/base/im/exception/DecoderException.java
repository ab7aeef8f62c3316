/*
 * Checked exception carrying either a message or a wrapped cause, which callers must declare or
 * catch.
 */
package com.td.base.im.exception;

public class DecoderException extends Exception
{
    private static final long serialVersionUID = -5373294607669990970L;

    public DecoderException(String message)
    {
        super(message);
    }

    public DecoderException(Throwable cause)
    {
        super(cause);
    }
}
