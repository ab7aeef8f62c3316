/*
 * Receives the events of one client connection on MINA's I/O threads and turns them into calls on
 * ImBaseClient and on the application's ImBaseClientHandler. Heartbeat replies are dropped, and
 * business messages go to a thread pool so that handler code does not run on the I/O thread. Login
 * replies set the login state and can mark the client as kicked or manually closed. Quit messages
 * are reported and acknowledged. Idle and exception events close the session, and a completed
 * close calls client.onDisconnected.
 */
package com.td.base.im.core;

import com.td.base.im.message.ActiveRespMessage;
import com.td.base.im.message.CommonMessage;
import com.td.base.im.message.LoginRespMessage;
import com.td.base.im.message.QuitMessage;
import com.td.base.im.message.QuitRespMessage;
import com.td.base.im.util.Tools;

import java.util.concurrent.ExecutorService;

import org.apache.mina.core.future.CloseFuture;
import org.apache.mina.core.future.IoFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImBaseClientSessionHandler extends IoHandlerAdapter {
    private final Logger logger = LoggerFactory.getLogger(this.getClass());
    /**
     * Logs the full text of every sent and received message at debug level.
     */
    private Logger loggerDetail = LoggerFactory.getLogger("loggerDetail");

    private final ExecutorService taskExecutorForProcess;
    private volatile ImBaseClientHandler handler;
    private final ImBaseClient client;
    private final String clientId;
    private final String serverName;
    /**
     * Set only by login replies.
     */
    private boolean logined = false;

    public boolean isLogined() {
        return logined;
    }

    public ImBaseClientSessionHandler(ImBaseClient client, String serverName,
            ImBaseClientHandler handler, ExecutorService taskExecutorForProcess, String clientId) {
        this.serverName = serverName;
        this.client = client;
        this.handler = handler;
        this.taskExecutorForProcess = taskExecutorForProcess;
        this.clientId = clientId;
    }

    @Override
    public void sessionCreated(IoSession session) throws Exception {
        super.sessionCreated(session);
    }

    @Override
    public void messageSent(IoSession session, Object message) throws Exception {
        super.messageSent(session, message);

        if (loggerDetail.isDebugEnabled()) {
            loggerDetail.debug(message.toString());

        }
        if (message instanceof QuitRespMessage && logger.isDebugEnabled()) {
            logger.debug("QuitRespMessage sent");
        }
    }

    @Override
    public void messageReceived(IoSession session, Object message) {
        if (loggerDetail.isDebugEnabled()) {

            loggerDetail.debug(message.toString());
        }
        // Heartbeat replies need no further handling.
        if (message instanceof ActiveRespMessage) {
            return;
        }

        // 得到消息
        if (message instanceof CommonMessage) {
            CommonMessage dm = (CommonMessage) message;
            // Runs on taskExecutorForProcess, not the I/O thread, so with more than one pool
            // thread messages can reach the handler out of arrival order.
            taskExecutorForProcess.submit(new CommonProcessTask(session, dm));
        } else if (message instanceof LoginRespMessage) {
            int status = ((LoginRespMessage) message).getStatus();
            if (status == ImBaseConstants.TOK_LOGIN_RESP_STATUS_SUCCEED) {

                logined = true;
                client.onLogined(status);
            } else if (ImBaseConstants.TOK_LOGIN_RESP_STATUS_FAIL_SAME_USER_LOGINED == status) {
                logger.error("[" + serverName + "]Kicked out by server");
                client.kickedOutByServer();
                logined = false;
                client.onLogined(status);
            } else if (ImBaseConstants.TOK_LOGIN_RESP_STATUS_FAIL_SAME_USER_LOGINED_MUTE==status)
            {
                // The mute variant marks the close as manual instead, so the later disconnect is
                // not reported to the listener.
                client.setManualClose(true);
                logger.error("["+serverName+" Kicked out by server,reason:same deviceId,muted process.");
                logined = false;
                client.onLogined(status);
            }
            else {
                logined = false;
                client.onLogined(status);
            }

        } else if (message instanceof QuitMessage) {
            QuitMessage quitMessage = (QuitMessage) message;
            int reason = quitMessage.getReason();

            // 互相踢下线
            if (ImBaseConstants.TOK_QUIT_STATUS_KICKOUT == reason) {
                logger.error("Kicked out by server,reason:{}", reason);
                client.kickedOutByServer();
            } else if (ImBaseConstants.TOK_QUIT_STATUS_KICKOUT_MUTE == reason) {
                logger.error("Kicked out by server,reason:{}", reason);
            }

            handler.kickedOutByServer(this.clientId, reason);

            logger.info("Received quitMessage.");
            QuitRespMessage qrm = new QuitRespMessage();
            qrm.setSequence(quitMessage.getSequence());
            // The acknowledgement carries the quit message's sequence.
            session.write(qrm);
        }
    }

    @Override
    public void sessionIdle(IoSession session, IdleStatus idleStatus) {
        logger.info("[" + serverName
                + "]Disconnecting the idle.");
        // close(false) lets pending writes flush before the session closes.
        session.close(false);
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) {
        logger.error("[" + serverName
                + "]ClientSessionHandler exceptionCaught:" , cause);
        // close(true) closes at once and drops pending writes.
        session.close(true);
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
        logger.debug("sessionClosed");
        CloseFuture closeFuture = session.getCloseFuture();

        // onDisconnected waits for the close future to complete; if it has already completed, MINA
        // runs the listener immediately.
        closeFuture.addListener(new IoFutureListener<IoFuture>() {
            @Override
            public void operationComplete(IoFuture future) {
                client.onDisconnected();
            }
        });

        super.sessionClosed(session);
    }

    /**
     * Runs on the executor and catches every Throwable, so a failing handler is only logged.
     */
    class CommonProcessTask implements Runnable {
        private final IoSession session;
        private final CommonMessage rm;

        public CommonProcessTask(IoSession session, CommonMessage rm) {
            this.session = session;
            this.rm = rm;
        }

        @Override
        public void run() {
            try {
                if (handler != null) {
                    // 接收到服务器返回的响应
                    if (rm.getCommand() < 0) {
                        handler.messageResponsed(clientId, serverName,
                                Tools.toHexString(rm.getSequence()), rm.getCommand(), rm.getBody());
                    } else {
                        // All other commands also receive the session.
                        handler.receivedMessage(clientId, session, serverName,
                                Tools.toHexString(rm.getSequence()), rm.getCommand(), rm.getBody());
                    }
                }
            } catch (Throwable e) {
                logger.error(e.getMessage(), e);
            }
        }
    }

}
