/*
 * Signals readiness with an empty body: getBytes yields zero bytes, and valueOf ignores its input
 * and returns the same instance.
 */
package net.td.ap.message;

import net.td.ap.message.common.AbstractMessage;
import net.td.ap.util.CommandConstants;

/**
 * 准备连接
 */
public class ReadyMessage extends AbstractMessage {
    
    private static final long serialVersionUID = 1L;

    @Override
    public int getCommand() {
        return CommandConstants.TOK_READY;
    }

    @Override
    public byte[] getBytes() {
        return new byte[0];
    }

    @Override
    public AbstractMessage valueOf(byte[] data) {
       return this;
    }
}
