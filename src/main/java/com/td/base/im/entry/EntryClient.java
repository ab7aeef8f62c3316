/*
 * Connects to an entry server over MINA, sends one lookup request and blocks the caller until the
 * session handler reports an address or ten seconds pass. The handler calls onGotEntryServerAddr
 * from an I/O thread, which stores the reply and wakes the waiter through RESULT_LOCK.
 * getEntryServerAddr drives init and turns a missing address into an exception. close and dispose
 * release the session and connector afterwards.
 */
package com.td.base.im.entry;

import com.td.base.im.core.ImBaseConstants;
import com.td.base.im.entity.CommServer;
import com.td.base.im.entity.CommUser;
import com.td.base.im.exception.EntryServerConnectionException;
import com.td.base.im.exception.EntryServerException;
import com.td.base.im.filter.ProtocolFilter;
import com.td.base.im.message.FindEntryMessage;
import com.td.base.im.util.UUIDGenerator;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.mina.core.RuntimeIoException;
import org.apache.mina.core.future.CloseFuture;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EntryClient
{
    private final Logger logger = LoggerFactory.getLogger(getClass());
    private NioSocketConnector connector;
    private volatile IoSession session;
    /**
     * Written on the handler's I/O thread and read by the woken caller; null means either no
     * address arrived or a failure was reported.
     */
    private volatile String serverAddr;
    private volatile boolean connected = false;
    private final Object RESULT_LOCK = new Object();

    public void init(CommUser user, CommServer entryServer) throws EntryServerConnectionException, EntryServerException
    {
        // Two I/O processor threads are used, and the codec and handler are added before connect
        // so the session starts with them.
        connector = new NioSocketConnector(2);
        connector.setConnectTimeoutMillis(ImBaseConstants.CLIENT_CONNECT_TIMEOUT);
        connector.getSessionConfig().setTcpNoDelay(true);
        connector.getFilterChain().addLast("codec", new ProtocolFilter(ImBaseConstants.PK_START_FLAG));
        connector.setHandler(new EntryClientSessionHandler(this));
        ConnectFuture future = null;
        logger.info("Start connect to [" + entryServer.getAddress() + ":" + entryServer.getPort() + "] ...");
        try
        {
            future = connector.connect(new InetSocketAddress(entryServer.getAddress(), entryServer.getPort()));
            // await has no limit of its own; the connector's connect timeout bounds it, and on a
            // failed connect getSession throws RuntimeIoException.
            future.await();
            session = future.getSession();
            connected = true;
        }
        catch (RuntimeIoException e)
        {
            throw new EntryServerConnectionException(e.getMessage(), e);
        }
        catch (InterruptedException e)
        {
            // The interrupt flag is restored rather than thrown, so init returns normally without
            // a lookup and serverAddr stays null.
            Thread.currentThread().interrupt();
            if (future != null)
            {
                future.cancel();
            }
        }
        if (Thread.currentThread().isInterrupted())
        {
            connected = false;
        }
        else if (connected)
        {
            logger.info("Finish connect to [" + entryServer.getAddress() + ":" + entryServer.getPort() + "]");
            logger.info("Start login ...");
            doFindEntry(user);
        }
    }

    private void doFindEntry(CommUser user) throws EntryServerException
    {
        FindEntryMessage findEntryMsg = new FindEntryMessage();
        findEntryMsg.setUserName(user.getName());
        // The timestamp is fourteen digits, year through second, in the JVM's default time zone.
        findEntryMsg.setTimestamp(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        findEntryMsg.setUserSigh(findEntryMsg.generateUserSign());

        findEntryMsg.setSequence(UUIDGenerator.generateBytes());

        // wait until the session handler reports the address or the timeout elapses; the request is
        // written under the lock, so the reply's notify cannot come before the wait
        synchronized (RESULT_LOCK)
        {
            session.write(findEntryMsg);
            long start = System.currentTimeMillis();

            try
            {
                RESULT_LOCK.wait(10000L);
            }
            catch (InterruptedException e)
            {
                throw new EntryServerException(e.getMessage(), e);
            }

            // This tells a timeout from an early wake-up: a reply at 300 ms gives an elapsed time
            // of 300 and the method returns. With no notify, the wait ends at its 10000 ms limit
            // and an elapsed time above that throws. A wake-up carrying null returns quietly and
            // leaves the check to the caller.
            if (System.currentTimeMillis() - start > 10000L)
            {
                throw new EntryServerException("entryClient get realServer address timeout.");
            }
        }
    }

    public void onGotEntryServerAddr(String serverAddr)
    {
        // Stored before notifyAll, so the woken caller reads it; a null from the handler wakes the
        // caller without an address.
        this.serverAddr = serverAddr;
        synchronized (RESULT_LOCK)
        {
            RESULT_LOCK.notifyAll();
        }
    }

    public String getEntryServerAddr(String IP, int port, String userId) throws EntryServerConnectionException,EntryServerException
    {
        CommUser commUser= new CommUser();
        commUser.setName(userId);
        CommServer commServer = new CommServer();
        commServer.setAddress(IP);
        commServer.setPort(port);
        
        this.init(commUser,commServer);

        // Null covers an interrupted connect, an error or idle report from the handler, and a
        // wake-up with no reply.
        if(this.serverAddr == null)
            throw new EntryServerException("this.serverAddr is null!");

        return this.serverAddr;
    }

    public CloseFuture close()
    {
        this.connected = false;
        CloseFuture f = null;
        if (session != null)
        {
            logger.debug("close EntryClient");
            // close(true) closes without flushing queued writes; the returned future is null when
            // no session was ever opened.
            f = session.close(true);
        }
        return f;
    }

    public void dispose()
    {
        // Waits for the close before disposing the connector and its I/O threads; each step is
        // skipped when init never ran.
        CloseFuture f = close();
        if (f != null)
        {
            f.awaitUninterruptibly();
        }
        if (connector != null)
        {
            connector.dispose();
        }
    }
}
