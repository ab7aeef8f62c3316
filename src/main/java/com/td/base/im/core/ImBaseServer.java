/*
 * Runs a MINA TCP server on its own thread for an IM system. The constructor creates the NIO
 * acceptor, the session manager and the distributed dispatcher, and links the manager and
 * dispatcher to each other. run() builds the filter chain (optional executor, optional logging,
 * codec, keep-alive), installs the session handler, applies socket options, binds, and only then
 * registers with the dispatcher. sendMessage writes to a local session or hands the message to the
 * dispatcher for forwarding. Call start() once after construction and close() to shut down.
 */
package com.td.base.im.core;

import com.td.base.im.ImcfServerHandler;
import com.td.base.im.config.ImBaseConfig;
import com.td.base.im.distributed.DistConcurrentHashMap;
import com.td.base.im.distributed.DistributedDispatcher;
import com.td.base.im.entity.CommUser;
import com.td.base.im.filter.ProtocolFilter;
import com.td.base.im.message.ActiveMessage;
import com.td.base.im.message.ActiveRespMessage;
import com.td.base.im.message.CommonMessage;
import com.td.base.im.session.ServerSessionManager;
import com.td.base.im.util.Tools;
import com.td.base.im.util.UUIDGenerator;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.DefaultWriteFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.executor.ExecutorFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketAcceptor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImBaseServer extends Thread {
	/**
	 * 该类是基础的服务器
	 * 主要步骤是:
	 * 1. new NioSocketAcceptor(大小)
	 * 2. 设置filterChain acceptor.getFilterChain().addLast("exector",new ExecutorFilter(Executors.newFixedThreadPool(serverThreadCount)))
	 * 3. 设置acceptor.setHandler(new ...)
	 * 4. 设置端口：bind(new InetSocketAddress(serverPort))
	 */
	private final Logger logger = LoggerFactory.getLogger(getClass());
	private ImBaseConfig config;

	static {
		// Runs once per class load and affects every IoBuffer allocation in the process, so
		// default allocations use heap buffers rather than direct ones.
		IoBuffer.setUseDirectBuffer(false);
	}
	
	/**
	 * 服务器名称，用于多个服务器同时启动时分辨来源
	 */
	private final String serverName;
	
	/**
	 * 监听端口
	 */
	private int serverPort = 5100;

	/**
	 * io线程处理组的线程数量
	 */
	public int serverThreadCount = 0;
	
	/**
	 * 处理业务组的线程数量
	 */
	private int processThreadCount = 200;

	/**
	 * 发送心跳检测的间隔时间（单位/s）
	 */
	private final int heartBeatIntervalSeconds;
	
	/**
	 * 是否踢出同名用户，或者拒绝新的请求
	 */
	private final boolean isKickNewUserWithSameName;
	
	private final NioSocketAcceptor acceptor; // 服务器类
	
	private final ServerSessionManager sessionManager; // 会话管理者
	
	private final ImcfServerHandler handler; // 业务处理者

	private final DistributedDispatcher dispatcher; // 调度管理

	private volatile ExecutorService service; // 业务线程池
	
	public ImBaseServer(String serverName, int serverPort, ImcfServerHandler handler,  
			int serverThreadCount, 
			int processThreadCount,
			int heartBeatIntervalSeconds,
			boolean isKickNewUserWithSameName) {
		
		this.serverName = serverName;
		this.serverThreadCount=serverThreadCount;
		this.processThreadCount=processThreadCount;
		sessionManager=new ServerSessionManager();
		this.handler=handler;
		this.serverPort =serverPort;
		this.heartBeatIntervalSeconds=heartBeatIntervalSeconds;
		this.isKickNewUserWithSameName = isKickNewUserWithSameName;
		// Sets the number of NIO I/O processors to the core count plus one; on an 8-core machine
		// that is 9.
		acceptor = new NioSocketAcceptor(Runtime.getRuntime().availableProcessors() + 1);	
		this.dispatcher=new DistributedDispatcher(serverPort, sessionManager);
		// Runs in the constructor, so the dispatcher is initialized even if bind later fails in
		// run().
		this.dispatcher.initRedis(true);
		this.sessionManager.setDispatcher(dispatcher);
	}

	public ImBaseServer(String serverName, int serverPort, ImcfServerHandler handler, int serverThreadCount, int processThreadCount) {
		// Uses a 30-second heartbeat and does not kick an existing user when a new login arrives
		// with the same name.
		this(serverName,serverPort,handler,serverThreadCount,processThreadCount,30,false);
	}
	
	public int getServerPort() {
		return serverPort;
	}

	/**
	 * Only affects the bind if called before start(); the dispatcher keeps the port passed to the
	 * constructor.
	 */
	public void setServerPort(int port) {
		this.serverPort = port;
	}

	public void close() {
		// Unbinding first stops new connections before the dispatcher and the acceptor are torn
		// down.
		acceptor.unbind();
		// the server leaves the cluster: its lease and its connections to the other servers end
		dispatcher.destroy();
		acceptor.dispose();
		// The pool exists only if run() created it, that is, when serverThreadCount was positive.
		if (service != null) {
			service.shutdown();
		}
	}

	public void run() {
		config = ImBaseConfig.getInstance();

		// With a count of 0 there is no ExecutorFilter, so filters and the handler run on the I/O
		// processor threads. Because this filter is added first, every later filter runs on the
		// pool threads.
		if (serverThreadCount > 0) {
			service = Executors
					.newFixedThreadPool(serverThreadCount);
			acceptor.getFilterChain().addLast("exector", new ExecutorFilter(service));
		}

		// 设置日志记录器
		if (config.isEnableLoggingFilter()) {
			acceptor.getFilterChain().addLast("logger", new LoggingFilter());
		}

		// 设置编解码器
		acceptor.getFilterChain().addLast("codec", new ProtocolFilter(ImBaseConstants.PK_START_FLAG));

		// The server answers each client ActiveMessage with an ActiveRespMessage carrying the same
		// sequence. When a session is idle in both directions, the server sends its own
		// ActiveMessage with a fresh sequence.
		KeepAliveFilter kaf = new KeepAliveFilter(new KeepAliveMessageFactory() {

			public boolean isResponse(IoSession session, Object message) {
				return message instanceof ActiveRespMessage;
			}

			public boolean isRequest(IoSession session, Object message) {
				return message instanceof ActiveMessage;
			}

			public Object getResponse(IoSession session, Object message) {
				ActiveRespMessage arm = new ActiveRespMessage();
				arm.setSequence(((ActiveMessage) message).getSequence());
				return arm;
			}

			public Object getRequest(IoSession session) {
				ActiveMessage ac = new ActiveMessage();
				ac.setSequence(UUIDGenerator.generateBytes());
				return ac;
			}

		}, IdleStatus.BOTH_IDLE, new KeepAliveRequestTimeoutHandlerImpl());

		kaf.setRequestInterval(heartBeatIntervalSeconds);
		// Allows twice the interval plus 2 seconds for the reply; with the default 30 s interval,
		// a session is timed out after 62 s without a response.
		kaf.setRequestTimeout(heartBeatIntervalSeconds * 2 + 2);
		acceptor.getFilterChain().addLast("keepAlive", kaf);

		acceptor.setHandler(new ImBaseServerSessionHandler(
				serverName,
				handler,
				processThreadCount,
				sessionManager,
				isKickNewUserWithSameName,
				dispatcher
				));

		int receiveBufferSize = config.getReceiveBufferSize();
		// A value of zero or below leaves the operating system's default buffer size in place.
		if (receiveBufferSize > 0) {
			acceptor.getSessionConfig().setReceiveBufferSize(receiveBufferSize);
		}
		int sendBufferSize = config.getSendBufferSize();
		if (sendBufferSize > 0) {
			acceptor.getSessionConfig().setSendBufferSize(sendBufferSize);
		}
		acceptor.getSessionConfig().setTcpNoDelay(config.isTcpNoDelay());
		acceptor.setReuseAddress(config.isReuseAddress());
		acceptor.setBacklog(config.getBacklog());

		try {
			// A bind failure is logged, and the dispatcher steps below are skipped.
			acceptor.bind(new InetSocketAddress(serverPort));
			logger.info("[" + serverName + "] -> Listening on port " + serverPort);
			System.out.println("[" + serverName + "] -> Listening on port " + serverPort);
		} catch (IOException ioe) {
			logger.error("TOCServer bind failed!!!", ioe);
			System.out.println("TOCServer bind failed!!! Please restart : " + ioe.getMessage());
			return;
		}

		// 上传服务器地址
		dispatcher.uploadServerAddr();
		// 首次初始化所有的客户端连接
		dispatcher.firstInitClients();
	}
	
	/**
	 * 向指定用户发送一条信息，本服务器没有该用户的会话时尝试转发
	 * @param userName
	 * @param _msg
	 */
	//指定对方用户名与消息
	public WriteFuture sendMessage(String userName, CommonMessage _msg) {
		WriteFuture writeFuture = null;
		// The size check runs before any session lookup, so an oversized body is never written
		// locally or forwarded.
		if (_msg.getBody().length > ImBaseConstants.MAX_PACKAGE_SIZE) {
			throw new RuntimeException("body length cannot exceed 30720");
		}
		IoSession session = sessionManager.getSessionByUserName(userName, null);
		if(session == null){
			//本服务器没有直接的连接，尝试通过转发的方式发送
			boolean forwarded = dispatcher.sendForwardMessage(_msg, null);
			if(!forwarded){
				logger.warn("Session is null ,message not sent ! toClientUser:{},messageId:{}", userName,Tools.toHexString(_msg.getSequence()));
				// 表明会话是异常的,根本没有进行转发！
				writeFuture = new DefaultWriteFuture(session);
				writeFuture.setException(new IllegalArgumentException("session is null"));
			}
		} else {
			// Copies the protocol version stored on the session under "ver" into the message
			// before writing.
			_msg.setVersion(
					(Integer) session.getAttribute("ver"));
			writeFuture = session.write(_msg);
		}
		return writeFuture;
	}

	/**
	 * 判断用户是否在线
	 * @param userName
	 * @return
	 */
	public boolean isUserOnline(String userName){
		return dispatcher.isUserOnline(userName, null);
	}
	
	/**
	 * 判断是否是主控服务器
	 * @return
	 */
	public boolean isMasterServer() {
		return dispatcher.isMasterServer();
	}
	
	/**
	 * Returns the named distributed map from the dispatcher's factory.
	 */
	public DistConcurrentHashMap<String, Object> getDistMap(String mapName){
		return dispatcher.getDistMapFactory().getDistMap(mapName);
	}
	
	private class KeepAliveRequestTimeoutHandlerImpl implements KeepAliveRequestTimeoutHandler {
		/**
		 * Fires when a server heartbeat gets no ActiveRespMessage within the request timeout.
		 */
		public void keepAliveRequestTimedOut(KeepAliveFilter kaf, IoSession session) throws Exception {
			CommUser u = (CommUser) session.getAttribute("userName");
			// A session with no "userName" attribute is logged with an empty name.
			String uname = u == null ? "" : u.getName();
			logger.error("Heart Beat timeout! userName is [{}]", uname);
			// close(true) closes at once without flushing pending writes.
			session.close(true);
		}
	}
	
	public static void main(String[] args) {
		// Starts with a null handler and serverThreadCount 0, so no executor filter is added.
		// start() runs run() on the new thread.
		ImBaseServer server = new ImBaseServer("test",5100,null,0,20);
		server.start();
	}

	public String getUserChumInfo(String userName) {
		// Delegates to the dispatcher, which owns the storage of per-user chum info.
		return dispatcher.getUserChumInfo(userName);
	}
	
	public boolean setUserChumInfo(String userName,String chumInfo){
		return dispatcher.setUserChumInfo(userName, chumInfo);
	}
}
