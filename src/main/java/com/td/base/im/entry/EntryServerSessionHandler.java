/*
 * Answers each lookup request on an entry-server session with one reply holding the address from
 * the shared DistributedDispatcher; other message types get no reply. Sessions that stay silent
 * for twenty seconds, and sessions that raise an error, are closed.
 */
package com.td.base.im.entry;

import com.td.base.im.distributed.DistributedDispatcher;
import com.td.base.im.message.FindEntryMessage;
import com.td.base.im.message.FindEntryRespMessage;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.SocketSessionConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EntryServerSessionHandler extends IoHandlerAdapter
{
    private final Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * Shared by all sessions and called from the executor's pool threads, so several lookups can
     * reach it at once.
     */
    private final DistributedDispatcher dispatcher;

    public EntryServerSessionHandler(DistributedDispatcher dispatcher)
    {
        this.dispatcher = dispatcher;
    }

  
    @Override
    public void sessionCreated(IoSession session) throws Exception
    {
        SocketSessionConfig cfg = (SocketSessionConfig) session.getConfig();
        // A linger of 0 makes close reset the connection rather than end it gracefully, dropping
        // unsent data.
        cfg.setSoLinger(0);
        super.sessionCreated(session);
    }

    @Override
    public void sessionOpened(IoSession session) throws Exception
    {
        session.getConfig().setIdleTime(IdleStatus.READER_IDLE, 20);
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception
    {
        super.sessionClosed(session);
    }

    @Override
    public void sessionIdle(IoSession session, IdleStatus status) throws Exception
    {
        logger.info("Disconnecting the idle.");
        session.close(true);
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception
    {
        logger.error(cause.getMessage());
        session.close(true);
    }

    @Override
    public void messageReceived(IoSession session, Object message) throws Exception
    {
        if (message instanceof FindEntryMessage)
        {
            FindEntryMessage entry = (FindEntryMessage) message;
            // The dispatcher is asked afresh for every request; nothing is cached per session.
            String findEntryServerAddr = dispatcher.findRealServerAddr();
            if (logger.isDebugEnabled())
            	logger.debug("findEntryServerAddr:{}",findEntryServerAddr);
            
            FindEntryRespMessage entryResp = new FindEntryRespMessage();
            entryResp.setVersion(entry.getVersion());
            // Version and sequence are echoed so the reply matches the request the client sent;
            // the status is 0 whatever the lookup returns, null included.
            entryResp.setSequence(entry.getSequence());
            entryResp.setStatus(0);
            entryResp.setAddress(findEntryServerAddr);
            session.write(entryResp);
        }

    }

    @Override
    public void messageSent(IoSession session, Object message) throws Exception
    {
        boolean isresp = message instanceof FindEntryRespMessage;
    }

}
