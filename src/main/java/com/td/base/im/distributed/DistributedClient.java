/*
 * Wraps one ImBaseClient connection to another server, logged in as commUser. connect builds a
 * fresh client with a listener, the Handler, a fixed pool of 10 threads and a 30-second heartbeat.
 * Outgoing messages go through the current client, stamped with version 20. On disconnect, the
 * client drops its entry from the dispatcher and closes the old ImBaseClient on a separate thread.
 * That leaves imBaseClient null, so isLogined and isConnecting then report false. Incoming
 * messages are only logged.
 */
package com.td.base.im.distributed;

import com.td.base.im.ImcfException;
import com.td.base.im.core.ImBaseClient;
import com.td.base.im.core.ImBaseClientHandler;
import com.td.base.im.core.ImBaseClientListener;
import com.td.base.im.core.ImBaseConstants;
import com.td.base.im.entity.CommServer;
import com.td.base.im.entity.CommUser;
import com.td.base.im.exception.ImBaseException;
import com.td.base.im.message.AbstractMessage;
import com.td.base.im.message.CommonMessage;
import com.td.base.im.message.ForwardMessage;
import com.td.base.im.util.Tools;
import com.td.base.im.util.UUIDUtils;

import java.util.concurrent.Executors;

import org.apache.mina.core.future.CloseFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DistributedClient {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private static final int processThreadCount = 10;

    private static final int heartBeatIntervalSeconds = 30;

    private CommUser commUser;

    private CommServer commServer;

    /**
     * Volatile because the disconnect path clears it while other threads read it for sends and
     * status checks.
     */
    private volatile ImBaseClient imBaseClient;

    private ImBaseClientHandler handler;

    private byte[] extendedInformation;

    private final DistributedDispatcher dispatcher;

    public DistributedClient(CommServer commServer, CommUser commUser, DistributedDispatcher dispatcher) {
        this.commServer = commServer;
        this.dispatcher = dispatcher;
        this.commUser = commUser;
        this.handler = new Handler();
    }

    /**
     * Reports false both before connect and after a disconnect has cleared the client.
     */
    public boolean isConnecting() {
        return imBaseClient == null ? false : imBaseClient.isConnecting();
    }


    /**
     * Each call builds a new client with a fresh id and a new thread pool, then replaces
     * imBaseClient.
     */
    private void init() {
        String clientId = UUIDUtils.createId();

        ImBaseClientListener listener = new ImBaseClientListener() {
            public void onLogined(String clientId, int status) {
                // Login counts as successful only for TOK_LOGIN_RESP_STATUS_SUCCEED; the outcome
                // is only logged.
                boolean logined = status == ImBaseConstants.TOK_LOGIN_RESP_STATUS_SUCCEED;
                onClientLogined(logined);
            }

            public void onDisconnected(String clientId) {
                onClientDisconnected();
            }
        };

        imBaseClient = new ImBaseClient(clientId, listener);

        imBaseClient.setExtendedInformation(extendedInformation);

        imBaseClient.init(commUser,commServer, null, handler, Executors.newFixedThreadPool(processThreadCount), heartBeatIntervalSeconds);
    }

    public String getServerName() {
        return commServer.getName();
    }

    public void connect() throws ImcfException {
        init();
        try {
            imBaseClient.connect();
        } catch (ImBaseException e) {
            // ImBaseException is wrapped so that callers such as DistributedClientPool handle a
            // single exception type.
            throw new ImcfException(e);
        }
    }

    public void close() {
        if (imBaseClient != null) {
            imBaseClient.close();
        }
    }

    private void onClientLogined(boolean logined) {
        logger.debug("DistributedClient[{}] login ,status[{}]", commServer.getName(), logined);
    }

    private void onClientDisconnected() {
        // Drops this server's entry from the dispatcher by name before the client is torn down.
        dispatcher.removeClient(commServer.getName());
        if (imBaseClient != null) {
            imBaseClient.isKickedOutByServer();
            destroyOldClient();
        }
        logger.error("DistributedClient[{}] disconnected by server!", commServer.getName());
    }

    private void destroyOldClient() {
        if (imBaseClient != null) {
            // The field is cleared before closing starts, so later status checks and sends no
            // longer see the dying client.
            final ImBaseClient oldClient = imBaseClient;
            imBaseClient = null;
            // Closing runs on its own thread so the disconnect callback does not block on
            // CloseFuture.await.
            new Thread() {
                public void run() {
                    CloseFuture future = oldClient.close();
                    if (future != null) {
                        try {
                            future.await();
                        } catch (InterruptedException e) {
                            // After an interruption the isClosed check below still runs and simply
                            // skips the log line.
                            logger.error(e.getMessage(), e);
                        }
                    }
                    if (future != null && future.isClosed()) {
                        logger.info("session is closed!");
                    }
                }
            }.start();
        }
    }

    public WriteFuture sendMessage(String sequence, int command, byte[] body) {
        CommonMessage message = new CommonMessage();
        // The sequence arrives as a hex string and is converted to bytes.
        message.setSequence(Tools.hexString2bytes(sequence));
        message.setCommand(command);
        message.setBody(body);
        message.setVersion(20);
        // This throws NullPointerException before connect or after a disconnect has cleared the
        // client. DistributedClientPool hands out only clients whose isLogined is true.
        return imBaseClient.sendMessage(message);
    }


    public WriteFuture sendMessage(AbstractMessage message) {
        if (logger.isDebugEnabled()) {
            logger.debug(message.toString());
        }
        // Any version already set on the message is overwritten with 20 before it is written
        // straight to the session.
        message.setVersion(20);
        return imBaseClient.getSession().write(message);
    }

    /**
     * Packs the original sequence, command, body and recipient into a ForwardMessage. The sender
     * defaults to this client's own login name when fromUserName is null.
     */
    public WriteFuture sendForwardMessage(String fromUserName, CommonMessage message) {
        ForwardMessage forwardMessage = new ForwardMessage();
        forwardMessage.setSequence(message.getSequence());
        forwardMessage.setOriginalCommand(message.getCommand());
        forwardMessage.setOriginalBody(message.getBody());
        forwardMessage.setToUserName(message.getToUserName());
        if (fromUserName == null) {
            forwardMessage.setFromUserName(commUser.getName());
        } else {
            forwardMessage.setFromUserName(fromUserName);
        }
        forwardMessage.setVersion(20);
        if (logger.isDebugEnabled()) {
            logger.debug("sendForwardMessage, sequence[{}]", Tools.toHexString(forwardMessage.getSequence()));
        }
        return imBaseClient.getSession().write(forwardMessage);
    }

    public boolean isLogined() {
        return imBaseClient == null ? false : imBaseClient.isLogined();
    }

    /**
     * Received data is only hex-logged, responses are ignored, and a kick-out only warns. Teardown
     * is driven by the listener's onDisconnected.
     */
    private class Handler implements ImBaseClientHandler {

        public Handler() {
        }


        @Override
        public void receivedMessage(String logicServerName, IoSession session, String sequence, String toUserName, int command, byte[] data) {
            logger.debug(Tools.toDisplayHexString(data));
        }

        public void messageResponsed(String logicServerName, String sequence, String respCode, int command, byte[] data) {
        }

        public void kickedOutByServer(String clientId, int status) {
            logger.warn("DistributedClient[{}] kicked out by server!", commServer.getName());
        }

    }

}
