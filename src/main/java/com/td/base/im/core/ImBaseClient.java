/*
 * Drives one outbound MINA connection to a server. init builds the connector with a codec filter,
 * a session handler and a heartbeat filter; connect then opens the socket, blocks until that
 * finishes and writes a login message. The login result arrives later on an I/O thread: the
 * session handler calls onLogined when the server's reply is handled, and onDisconnected once the
 * session's close completes. The volatile flags are shared between the caller's thread and those
 * I/O threads. logined, connecting, manualClose and kickedOutByServer decide whether the listener
 * hears about a disconnect. init must run before connect, and setToken or setExtendedInformation
 * must run before connect to affect the login message.
 */
package com.td.base.im.core;

import com.td.base.im.entity.CommServer;
import com.td.base.im.entity.CommUser;
import com.td.base.im.exception.ImBaseException;
import com.td.base.im.filter.ProtocolFilter;
import com.td.base.im.message.ActiveMessage;
import com.td.base.im.message.ActiveRespMessage;
import com.td.base.im.message.CommonMessage;
import com.td.base.im.message.LoginMessage;
import com.td.base.im.session.ClientSessionManager;
import com.td.base.im.util.Tools;
import com.td.base.im.util.UUIDGenerator;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;

import org.apache.mina.core.RuntimeIoException;
import org.apache.mina.core.future.CloseFuture;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.DefaultWriteFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImBaseClient {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private final String clientId;

    private NioSocketConnector connector;

    /**
     * Set only from the server's login reply through onLogined, and cleared by onDisconnected and
     * close; while it is true, connect returns true without reconnecting.
     */
    private volatile boolean logined = false;

    private volatile boolean connected = false;

    /**
     * True from the start of connect until a login reply, a failed connect, a disconnect or close
     * clears it.
     */
    private volatile boolean connecting = false;

    // 是否手动关闭
    private volatile boolean manualClose = false;
    // 1=用户名+密码 2=令牌
    private volatile int loginType = ImBaseConstants.LOGIN_TYPE_BY_PASSPORD;
    // 是否因为同设备号被服务器踢下线
    private volatile boolean kickedOutByServer = false;

    /**
     * Passed into every login message by doLogin; null unless setExtendedInformation was called.
     */
    private byte[] extendedInformation;

    // 服务器的信息
    private CommServer commServer;
    /**
     * Used only to remove this server's entry by name on disconnect; may be null.
     */
    private ClientSessionManager clientManager;
    /**
     * May be null; then connect logs the login result itself and no one is told of disconnects.
     */
    private final ImBaseClientListener clientListener;
    // 用户的凭证
    private String clientName;
    private String password;
    /**
     * Sent with every login message; set by setToken, which also switches loginType to token
     * login.
     */
    private String token;

    /**
     * Null until connect's future completes; while null, sendMessage fails the returned future
     * instead of writing.
     */
    private IoSession session;


    public ImBaseClient(String clientId, ImBaseClientListener clientListener) {
        this.clientId = clientId;
        this.clientListener = clientListener;
    }

    public void setManualClose(boolean manualClose) {
        this.manualClose = manualClose;
    }

    public boolean isManualClose() {
        return manualClose;
    }

    public boolean isKickedOutByServer() {
        return kickedOutByServer;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public boolean isLogined() {
        return logined;
    }

    public IoSession getSession() {
        return session;
    }

    /**
     * Stores the credentials and builds the connector; nothing connects yet. keepAliveInterval is
     * in seconds, e.g. 30 sends a heartbeat after 30 idle seconds and allows 61 seconds for its
     * reply.
     */
    public void init(CommUser user, CommServer server, ClientSessionManager clientMan,
            ImBaseClientHandler handler, ExecutorService taskExecutorForProcess,
            int keepAliveInterval) {
        this.commServer = server;
        this.clientName = user.getName();
        this.clientManager = clientMan;
        this.password = user.getPassword();

        // 构建Socket连接对象
        connector = new NioSocketConnector(Runtime.getRuntime().availableProcessors() + 1);
        connector.setConnectTimeoutMillis(ImBaseConstants.CLIENT_CONNECT_TIMEOUT);
        connector.getSessionConfig().setTcpNoDelay(true);
        // The codec is added before the heartbeat filter, so incoming bytes are decoded first and
        // the heartbeat filter sees ActiveMessage and ActiveRespMessage objects.
        connector.getFilterChain().addLast("codec", new ProtocolFilter(ImBaseConstants.PK_START_FLAG));

        // This handler calls back onLogined, kickedOutByServer and onDisconnected on this client.
        connector.setHandler(new ImBaseClientSessionHandler(this, commServer.getName(), handler,
                taskExecutorForProcess, clientId));

        // 创建心跳过滤器
        KeepAliveFilter filter =
                new KeepAliveFilter(new KeepAliveMessageFactory() {

                    // KeepAliveFilter treats an ActiveRespMessage as the answer to its own
                    // heartbeat and stops the request timeout.
                    @Override
                    public boolean isResponse(IoSession session, Object message) {
                        return message instanceof ActiveRespMessage;
                    }

                    @Override
                    public boolean isRequest(IoSession session, Object message) {
                        return message instanceof ActiveMessage;
                    }

                    @Override
                    public Object getResponse(IoSession session, Object request) {
                        // A heartbeat from the server is answered with a response carrying the
                        // same sequence.
                        ActiveRespMessage m = new ActiveRespMessage();
                        m.setSequence(((ActiveMessage) request).getSequence());
                        return m;
                    }

                    @Override
                    public Object getRequest(IoSession session) {
                        // Each outgoing heartbeat gets a fresh sequence.
                        ActiveMessage m = new ActiveMessage();
                        m.setSequence(UUIDGenerator.generateBytes());
                        return m;
                    }
                }, IdleStatus.BOTH_IDLE, new KeepAliveRequestTimeoutHandlerImpl());
        // Idleness is BOTH_IDLE, so any read or any write within the interval postpones the
        // heartbeat.
        filter.setRequestInterval(keepAliveInterval); // 空闲达到该间隔就发送心跳
        filter.setRequestTimeout(keepAliveInterval * 2 + 1); // 超时为间隔的两倍加一
        connector.getFilterChain().addLast("keepAlive", filter);
    }

    /*
     * connect to server
     */

    public synchronized boolean connect() throws ImBaseException {
        // A null connector means init has not run; a disposed one means close already ran, and
        // after that this client cannot connect again.
        if (connector == null) {
            throw new ImBaseException("SocketConnector is null!");
        } else if (connector.isDisposing() || connector.isDisposed()) {
            throw new ImBaseException("SocketConnector has been disposed already!");
        } else {
            if (logined) {
                return true;
            } else {
                // Connect to Server,otherwise exit
                logger.info(
                        "Start connect to [" + commServer.getAddress() + ":" + commServer.getPort()
                                + "] ...");
                ConnectFuture future = null;
                // Raised before the attempt so that isConnecting reports it while the call is
                // blocked.
                connecting = true;
                try {
                    future =
                            connector.connect(new InetSocketAddress(commServer.getAddress(),
                                    commServer.getPort()));
                    logger.debug("client idle time:{}", connector.getSessionConfig().getBothIdleTime());
                    // Blocks the calling thread until the connect succeeds, fails or reaches
                    // CLIENT_CONNECT_TIMEOUT.
                    future.await();// waiting for connection
                    // getSession rethrows a failed connect as RuntimeIoException, which the catch
                    // below handles.
                    session = future.getSession();
                    connected = true;
                } catch (RuntimeIoException e) {
                    logger.error(commServer.getName() + " Failed to connect.", e);
                    connecting = false;
                    // The listener hears of a failed connect unless close was requested.
                    if (clientListener != null && !manualClose) {
                        clientListener.onDisconnected(clientId);
                    }
                    return false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt is treated like a manual close, so no listener callback
                    // follows. The interrupt flag is restored and then checked just below.
                    manualClose = true;
                    Thread.currentThread().interrupt();
                    if (future != null) {
                        future.cancel();
                    }
                }
                if (Thread.currentThread().isInterrupted()) {
                    connected = false;
                    connecting = false;
                    return false;
                }// if Thread is interrupted,return

                if (connected) {
                    logger.info(
                            "Finish connect to [" + commServer.getAddress() + ":"
                                    + commServer.getPort() + "]");
                    logger.info("Start login ...");
                    // doLogin only writes the message. connect returns false unless the reply has
                    // already been handled on an I/O thread; otherwise the outcome arrives through
                    // onLogined.
                    doLogin();
                    // 如果回调为空 则走业务流程
                    if (clientListener == null) {
                        logger.info("Finish login,result [" + logined + "]");
                    }
                }
                return logined;
            }
        }
    }

    private void doLogin() throws ImBaseException {
        // The user sign comes from LoginMessage.generateUserSign with the password, and the time
        // stamp is 14 digits of local time.
        LoginMessage lm = new LoginMessage();
        lm.setUserName(ImBaseConstants.SERVER_LOGIN_NAME_FLAG + clientName);
        lm.setTimestamp(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        lm.setUserSigh(lm.generateUserSign(password));
        lm.setSequence(UUIDGenerator.generateBytes());
        // 设置登陆接口分类
        lm.setLoginType(loginType);
        lm.setExtendedInformation(extendedInformation);
        lm.setToken(token);
        session.write(lm);

    }

    /**
     * Called by the session handler with the server's status byte. Only
     * TOK_LOGIN_RESP_STATUS_SUCCEED sets logined, and every call resets kickedOutByServer.
     */
    public void onLogined(int status) {

        this.logined = (status == ImBaseConstants.TOK_LOGIN_RESP_STATUS_SUCCEED ? true : false);

        logger.info("Finish login,result [" + logined + "]");
        kickedOutByServer = false;

        if (clientListener != null) {
            // The listener receives the raw status, so it can tell a failure reason apart from a
            // success.
            clientListener.onLogined(clientId, status);
            this.connecting = false;
        } else {
            if (connecting) {
                connecting = false;
            }
        }

    }


    /**
     * Runs once the session's close future has completed. It clears the login state and drops this
     * server's entry from the client manager.
     */
    public void onDisconnected() {
        System.out.println("WPCFPClient--->onDisconnected--manualClose=" + manualClose);
        this.logined = false;

        if (connecting) {
            connecting = false;
        }

        // 清空服务器的连接
        if (clientManager != null)
        {
            clientManager.removeClient(commServer.getName());
        }

        // A kicked client is told through kickedOutByServer and does not reconnect.
        if (clientListener != null && !manualClose && !kickedOutByServer) {
            clientListener.onDisconnected(clientId);
        }

    }

    public CloseFuture close() {
        // Marked manual first, so the onDisconnected that follows does not notify the listener.
        this.manualClose = true;
        this.connecting = false;
        this.connected = false;
        this.logined = false;
        CloseFuture future = null;
        if (connector != null) {
            // Once disposed, the connector makes later connect calls throw.
            connector.dispose();
        }
        if (session != null) {
            logger.debug("close ImcfpClient");
            // close(true) closes at once without flushing pending writes; with no session the
            // method returns null.
            future = session.close(true);
        }
        return future;
    }

    /*
     * Send Message to server
     * 
     * @param m
     */
    public WriteFuture sendMessage(CommonMessage m) {
        // Oversized bodies throw before anything is written: the limit is 30 * 1024 = 30720 bytes,
        // and a body of exactly 30720 bytes passes.
        if (m.getBody().length > ImBaseConstants.MAX_PACKAGE_SIZE) {
            throw new RuntimeException("body length cannot exceed "
                    + ImBaseConstants.MAX_PACKAGE_SIZE);
        }
        WriteFuture future = null;
        if (session == null) {
            logger.error("Session is null ,message not sent ! messageId:{}",
                    Tools.toHexString(m.getSequence()));
            // Without a session the caller still gets a future, already failed with
            // IllegalArgumentException, and can check it the same way as a real write.
            future = new DefaultWriteFuture(session);
            future.setException(new IllegalArgumentException("session is null"));
        } else {
            future = session.write(m);
        }
        return future;
    }

    public void kickedOutByServer() {
        // Set by the session handler on a same-user login reply or on a kick-out quit; while it is
        // set, onDisconnected does not notify the listener.
        this.kickedOutByServer = true;
    }

    /*
     * 登陆接口分类 此设置一定要在login之前 否则无效
     */
    public void setToken(String token) {
        this.token = token;
        // Only this method changes loginType, so once a token is set every later login uses token
        // login.
        this.loginType = ImBaseConstants.LOGIN_TYPE_BY_TOKEN;
    }

    public void setExtendedInformation(byte[] extendedInformation) {
        this.extendedInformation = extendedInformation;
    }

    /*
     * server心跳处理器
     */
    private class KeepAliveRequestTimeoutHandlerImpl implements KeepAliveRequestTimeoutHandler {
        @Override
        public void keepAliveRequestTimedOut(KeepAliveFilter filter, IoSession session)
                throws Exception {
            // Called when no heartbeat reply arrives within the request timeout set in init.
            // Closing the session leads to sessionClosed in the handler and then to
            // onDisconnected.
            logger.error("Heart Beat timeout!");
            session.close(true);
        }

    }
}
