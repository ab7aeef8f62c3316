/*
 * Feeds results from the entry-server session back to its EntryClient. A lookup reply passes on
 * its address, while an error or an idle timeout passes null, so the blocked caller is woken
 * without an address and its null check fails.
 */
package com.td.base.im.entry;

import com.td.base.im.message.FindEntryRespMessage;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.SocketSessionConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EntryClientSessionHandler extends IoHandlerAdapter
{
    private final Logger logger = LoggerFactory.getLogger(getClass());
    private final EntryClient client;
    private volatile String entryServerAddr;

    public EntryClientSessionHandler(EntryClient client)
    {
        this.client = client;
    }

    @Override
    public void sessionCreated(IoSession session) throws Exception
    {
        SocketSessionConfig cfg = (SocketSessionConfig) session.getConfig();
        // A linger of 0 makes a close reset the connection at once and drop unsent data, rather
        // than ending it gracefully.
        cfg.setSoLinger(0);
        super.sessionCreated(session);
    }

    @Override
    public void sessionOpened(IoSession session) throws Exception
    {
        // Twenty seconds without reading fires sessionIdle; that is longer than the client's
        // ten-second wait, so by then the lookup has already timed out.
        session.getConfig().setIdleTime(IdleStatus.READER_IDLE, 20);
    }

    @Override
    public void sessionIdle(IoSession session, IdleStatus status) throws Exception
    {
        logger.info("Disconnecting the idle.");
        client.onGotEntryServerAddr(null);
        session.close(true);
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception
    {
        super.sessionClosed(session);
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception
    {
        logger.warn(cause.getMessage());
        client.onGotEntryServerAddr(null);
        session.close(true);
    }

    @Override
    public void messageReceived(IoSession session, Object message) throws Exception
    {
        // Other message types are ignored; a reply without an address hands null on, which the
        // client reports as an error.
        if (message instanceof FindEntryRespMessage)
        {
            FindEntryRespMessage resp = (FindEntryRespMessage) message;
            entryServerAddr = resp.getAddress();
            if (logger.isDebugEnabled())
                logger.debug("entryServerAddr:{}", entryServerAddr);
            client.onGotEntryServerAddr(entryServerAddr);
        }
    }

    @Override
    public void messageSent(IoSession session, Object message) throws Exception
    {
        super.messageSent(session, message);
    }

}
