/*
 * Represents a client's logout request. It declares no fields beyond its serial version and only
 * supplies the logout command code.
 */
package net.td.ap.message;

import net.td.ap.message.common.AbstractAcceptMessage;
import net.td.ap.util.CommandConstants;

/**
 * 客户端注销
 */
public class FromClientLogoutMessage extends AbstractAcceptMessage {

    private static final long serialVersionUID = 1L;    
    
    @Override
    public int getCommand() {
        return CommandConstants.TOK_FROM_CLIENT_LOGOUT;
    }

}
