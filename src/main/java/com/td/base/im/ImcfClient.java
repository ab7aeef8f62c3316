/*
 * Keeps one logged-in connection to an IM server and keeps it alive. connect() can first ask an
 * entry server for the real address. It then builds a fresh ImBaseClient under a new random client
 * id and blocks on LOGIN_LOCK until the login callback arrives or 10 seconds pass. ClientListener
 * and Handler compare each callback's client id with _clientId, drop events from replaced clients
 * and pass the rest to the caller's ImcfClientHandler. Every reconnect goes through
 * startReconnect, and HelpThread re-checks every 20 s; close() and destroy() stop automatic
 * reconnects by clearing needReconnect.
 */
package com.td.base.im;

import com.td.base.im.core.ImBaseClient;
import com.td.base.im.core.ImBaseClientHandler;
import com.td.base.im.core.ImBaseClientListener;
import com.td.base.im.core.ImBaseConstants;
import com.td.base.im.entity.CommServer;
import com.td.base.im.entity.CommUser;
import com.td.base.im.entry.EntryClient;
import com.td.base.im.exception.EntryServerConnectionException;
import com.td.base.im.exception.EntryServerException;
import com.td.base.im.exception.ImBaseException;
import com.td.base.im.listener.DisconnectedListener;
import com.td.base.im.message.CommonMessage;
import com.td.base.im.util.Tools;
import com.td.base.im.util.UUIDUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.mina.core.future.CloseFuture;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Imcf Client 对外接口信息
 */
public class ImcfClient {

	private final Logger logger = LoggerFactory.getLogger(getClass());
	/**
	 * 全局变量 _clientId
	 */
	private volatile String _clientId;
	/**
	 * 全局变量 _token
	 */
	private String _token;
	/**
	 * 全局变量 _extendedInformation
	 */
	private byte[] _extendedInformation;

	/**
	 * flag for system network status
	 */
	private volatile boolean systemNetworkStatus = true;
	/**
	 * flag for Kicked out by server
	 */
	private volatile boolean kickedOutByServer = false;

	/**
	 * 用户登陆状态，true为 已登陆，false为未登陆
	 */
	private volatile boolean logined = false;
	/**
	 * 服务器返回的登陆状态
	 */
	private volatile int loginStatus = -1;

	/**
	 * Set by onLogined when the last login reply carried the invalid-password status. While it is
	 * true, helpThreadProcess skips its periodic reconnect, so a wrong password is not retried
	 * every 20 seconds.
	 */
	private volatile boolean realPasswordError = false;

	/**
	 * Holds the current connection, which each connect() replaces and destroyOldClient nulls.
	 * Readers copy it to a local first because another thread can null it between a check and its
	 * use.
	 */
	private volatile ImBaseClient imBaseClient;

	/**
	 * One listener instance serves every ImBaseClient this object creates; its id check is what
	 * separates current clients from stale ones.
	 */
	private final ClientListener clientListener = new ClientListener();

	private class ClientListener implements ImBaseClientListener {
		@Override
		public void onLogined(final String clientId, int status) {
			// Callbacks from an ImBaseClient created by an earlier connect() are ignored, because
			// _clientId already holds the newer id.
			if (!clientId.equals(_clientId)) {
				logger.info("clientId error:_clientId is {},clientId is {}",
						_clientId, clientId);
				return;
			} else {

				setLoginStatus(status);
				// 8：被服务器踢出
				if (ImBaseConstants.TOK_LOGIN_RESP_STATUS_FAIL_SAME_USER_LOGINED == status) {
					// For the same-user-logged-in status the flag is set at once. The handler is
					// called on its own thread after a 100 ms pause, so this callback does not
					// block on the caller's code.
					setKickedOutByServer(true);

					// 在另外的线程中，通知客户端被踢了
					// 及时将被踢消息写回client

					new Thread() {

						@Override
						public void run() {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e1) {
								logger.error(e1.getMessage(), e1);
							}
							_handler.kickedOutByServer();
						}

					}.start();
				} else {
					setKickedOutByServer(false);
				}

				// 0：登陆成功
				boolean flag = false;
				// Only the success status counts as logged in; any other status, including kicked
				// or bad password, leaves logined false.
				if (status == ImBaseConstants.TOK_LOGIN_RESP_STATUS_SUCCEED) {
					flag = true;
				}

				// 1：密码错误
				if (ImBaseConstants.TOK_LOGIN_RESP_STATUS_FAIL_USER_PWD_INVALID == status) {
					// Every reply that is not the invalid-password status clears the flag again,
					// so it always reflects the most recent login reply.
					realPasswordError = true;
				} else {
					realPasswordError = false;
				}

				setLogined(flag);

				// Only a success wakes a connect() waiting on LOGIN_LOCK. After a failure status
				// that connect() keeps waiting until onDisconnected notifies it or the 10-second
				// limit passes.
				if (flag) {
					synchronized (LOGIN_LOCK) {
						LOGIN_LOCK.notifyAll();
					}
				}
			}
		}

		@Override
		public void onDisconnected(String clientId) {
			if (!clientId.equals(_clientId)) {
				logger.info("clientId error:_clientId is {},clientId is {}",
						_clientId, clientId);
				return;
			} else {
				// Clearing logined before notifyAll means a connect() still waiting on LOGIN_LOCK
				// wakes up and returns false instead of running into the timeout.
				setLogined(false);
				synchronized (LOGIN_LOCK) {
					LOGIN_LOCK.notifyAll();
				}
				// When a DisconnectedListener is set, it replaces the built-in reconnect in
				// onClientDisconnected rather than running in addition to it.
				if (_disconnectedListener != null) {
					_disconnectedListener.onDisconnected();
				} else {
					onClientDisconnected();
				}

			}
		}
	}

	/**
	 * Passes messages, responses and kick notices to the caller's handler, but only when they come
	 * from the current client id.
	 */
	private class Handler implements ImBaseClientHandler {
		@Override
		public void receivedMessage(final String clientId, IoSession session,
				String userName, String sequence, int command, byte[] body) {
			if (clientId.equals(_clientId)) {
				_handler.receivedMessage(session, userName, sequence, command,
						body);
			} else {
				logger.info("clientId error:_clientId is {},clientId is {}",
						_clientId, clientId);
			}
		}

		@Override
		public void messageResponsed(final String clientId, String userName,
				String sequence, int command, byte[] body) {
			if (clientId.equals(_clientId)) {
				_handler.messageResponsed(userName, sequence, command, body);
			} else {
				logger.info("clientId error:_clientId is {},clientId is {}",
						_clientId, clientId);
			}
		}

		@Override
		public void kickedOutByServer(final String clientId, int reason) {
			if (clientId.equals(_clientId)) {
				logger.error("Kicked out by server,reason:{}", reason);

				// Only reason 1 sets the kicked flag and notifies the handler on a delayed thread;
				// any other reason is only logged.
				if (1 == reason) {
					setKickedOutByServer(true);

					// 在另外的线程中，通知客户端被踢了
					// 及时将被踢消息写回client

					new Thread() {
						@Override
						public void run() {
							try {
								Thread.sleep(100);
							} catch (InterruptedException e1) {
								logger.error(e1.getMessage(), e1);
							}
							_handler.kickedOutByServer();
						}
					}.start();
				}
			} else {
				logger.info("clientId error:_clientId is {},clientId is {}",
						_clientId, clientId);
			}

		}
	}

	/**
	 * close() and destroy() clear this flag; only setNeedReconnect or setSystemNetworkStatus(true)
	 * set it again. While it is false, onClientDisconnected does nothing.
	 */
	private volatile boolean needReconnect = true;
	/**
	 * True while a reconnect thread from onClientDisconnected is sleeping, so a burst of
	 * disconnect events starts only one reconnect.
	 */
	private final AtomicBoolean reconnectPending = new AtomicBoolean(false);
	/**
	 * connect() waits on this monitor, and the listener notifies it on a successful login or a
	 * disconnect.
	 */
	private final Object LOGIN_LOCK = new Object();

	/**
	 * Asynchronous tasks executor
	 */
	private final ExecutorService taskExecutorForProcess;

	/**
	 * 全局参数 _handler
	 */
	private ImcfClientHandler _handler;
	/**
	 * 全局参数 _disconnectedListener
	 */
	private DisconnectedListener _disconnectedListener;
	/**
	 * 全局参数 _commServer
	 */
	private volatile CommServer _commServer;
	/**
	 * 全局参数 _commUser
	 */
	private CommUser _commUser;
	/**
	 * 全局参数 _heartBeatIntervalSeconds
	 */
	private int _heartBeatIntervalSeconds;
	/**
	 * HelpThread类 helpThread
	 */
	private volatile HelpThread helpThread;

	/**
	 * EntryServer地址
	 */
	private String entryServer;

	public void setNeedReconnect(boolean needReconnect) {
		this.needReconnect = needReconnect;
	}

	/**
	 * @param loginstatus
	 */
	public void setLoginStatus(int loginstatus) {
		this.loginStatus = loginstatus;
	}

	/**
	 * @return
	 */
	public int getLoginStatus() {
		return this.loginStatus;
	}

	/**
	 * 构造方法
	 * 
	 * @param name
	 * @param ip
	 * @param port
	 * @param user
	 * @param password
	 * @param handler
	 * @param threadNum
	 * @param heartBeatIntervalSeconds
	 * @param entryServer
	 */
	public ImcfClient(String name, String ip, int port, String user,
			String password, ImcfClientHandler handler, int threadNum,
			int heartBeatIntervalSeconds, String entryServer) {
		// This pool is handed to every ImBaseClient this object creates. newFixedThreadPool throws
		// IllegalArgumentException when threadNum is zero or negative.
		taskExecutorForProcess = Executors.newFixedThreadPool(threadNum);
		// With a null entryServer, connect() uses the ip and port given here directly. Otherwise
		// the entry server's answer overwrites them.
		this.entryServer = entryServer;

		CommServer commServer = new CommServer();
		commServer.setAddress(ip);
		commServer.setPort(port);
		commServer.setName(name);
		_commServer = commServer;

		CommUser commUser = new CommUser();
		commUser.setName(user);
		commUser.setPassword(password);
		_commUser = commUser;

		_handler = handler;

		_heartBeatIntervalSeconds = heartBeatIntervalSeconds;

		// The helper thread starts here, before any connect(). About 20 seconds after construction
		// it starts a reconnect if nothing has logged in by then.
		helpThread = new HelpThread();
		helpThread.start();

	}

	/**
	 * 构造方法
	 * 
	 * @param name
	 * @param ip
	 * @param port
	 * @param user
	 * @param password
	 * @param handler
	 * @param threadNum
	 * @param entryServer
	 */
	public ImcfClient(String name, String ip, int port, String user,
			String password, ImcfClientHandler handler, int threadNum,
			String entryServer) {
		// Uses a default heartbeat interval of 30 seconds.
		this(name, ip, port, user, password, handler, threadNum, 30, entryServer);
	}

	/**
	 * 设置 DisconnectedListener
	 * 
	 * @param disconnectedListener
	 */
	public void setDisconnectedListener(
			DisconnectedListener disconnectedListener) {
		_disconnectedListener = disconnectedListener;
	}

	/**
	 * 设置令牌
	 * 
	 * @param token
	 */
	public void setToken(String token) {
		_token = token;
	}

	/**
	 * 设置扩展信息
	 * 
	 * @param extendedInformation
	 */
	public void setExtendedInformation(byte[] extendedInformation) {
		_extendedInformation = extendedInformation;
	}

	/**
	 * 建立连接
	 * 
	 * @return 是否已登陆
	 * @throws ImcfException
	 * @throws EntryServerConnectionException
	 * @throws EntryServerException
	 */
	public synchronized boolean connect() throws ImcfException,
			EntryServerConnectionException, EntryServerException {
		// While the network is marked down, no attempt is made and no reconnect is scheduled.
		if (!systemNetworkStatus) {// 如果系统网络状态不正常则直接返回
			return false;
		}

		if (isLogined()) {
			// 如果系统已经是登录成功状态，则不需要重连
			logger.info("\u5982\u679c\u7cfb\u7edf\u5df2\u7ecf\u662f\u767b\u5f55\u6210\u529f\u72b6\u6001\uff0c\u5219\u4e0d\u9700\u8981\u91cd\u8fde");
			return true;
		}

		// The flag and the old client are both reset before the new attempt, so isLogined()
		// reports false until the new login succeeds.
		setLogined(false);

		destroyOldClient();

		if (entryServer != null) {
			// The entry server must be given as host:port. "host:9000" splits into two parts;
			// "host" alone, or a value with a second colon, returns false without scheduling a
			// reconnect.
			String[] arr = entryServer.split(":");
			if (arr.length != 2) {
				logger.error("EntryServer address error : {}", entryServer);
				return false;
			}
			final EntryClient entryClient = new EntryClient();
			try {
				// The user name is sent to the entry server, which answers with host:port. A null
				// reply or one without a colon fails in the split or the index below and ends in
				// the generic catch.
				String realServer = entryClient.getEntryServerAddr(arr[0],
						Integer.parseInt(arr[1]), _commUser.getName());
				logger.info("EntryClient has got EntryServerAddr : {}", realServer);
				String[] realServerAddr = realServer.split(":");
				_commServer.setAddress(realServerAddr[0]);
				_commServer.setPort(Integer.parseInt(realServerAddr[1]));
			}

			catch (EntryServerException e) {
				// Each failure path schedules a reconnect 3 s later on its own thread and then
				// rethrows. The caller sees the error while retrying goes on through
				// startReconnect.
				new Thread() {
					public void run() {
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							logger.error(e.getMessage(), e);
						}
						startReconnect();
					}

				}.start();
				throw new EntryServerException(
						"EntryServer return realServer address error!", e);
			}

			catch (EntryServerConnectionException e) {
				new Thread() {
					public void run() {
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							logger.error(e.getMessage(), e);
						}
						startReconnect();
					}

				}.start();
				throw new EntryServerConnectionException(
						"Connect to entryServer Failed.", e);
			}

			catch (Exception e) {
				new Thread() {
					public void run() {
						try {
							Thread.sleep(3000);
						} catch (InterruptedException e) {
							logger.error(e.getMessage(), e);
						}
						startReconnect();
					}

				}.start();
				throw new EntryServerException(
						"Connect to entryServer Exception.", e);
			}

			finally {
				// Runs on success and failure alike. The entry client is disposed on a separate
				// thread after 10 ms, so connect() does not wait for it.
				new Thread() {
					public void run() {
						try {
							Thread.sleep(10);
						} catch (InterruptedException e1) {
							logger.error(e1.getMessage(), e1);
						}
						entryClient.dispose();
					}

				}.start();
			}
		}

		// A new id for each attempt makes every callback from earlier clients stale.
		_clientId = UUIDUtils.createId();
		imBaseClient = new ImBaseClient(_clientId, clientListener);

		// The token is passed only when it is set; the extended information is passed as is, even
		// when null.
		if (_token != null) {
			imBaseClient.setToken(_token);
		}

		imBaseClient.setExtendedInformation(_extendedInformation);
		imBaseClient.init(_commUser, _commServer, null, new Handler(),
				taskExecutorForProcess, _heartBeatIntervalSeconds);

		try {
			imBaseClient.connect();

			synchronized (LOGIN_LOCK) {
				long timeSecond = System.currentTimeMillis();
				try {
					// Checking logined inside the lock catches a success callback that arrived
					// before this block. That callback notified no one, and without the check this
					// wait would run the full 10 s.
					if (!logined) {
						LOGIN_LOCK.wait(10000);
					}
				} catch (InterruptedException e) {
					throw new ImBaseException(e.getMessage(), e);
				}
				// A wait longer than 10000 ms is treated as a timeout. A reconnect is queued 2 s
				// later, and the catch below wraps the thrown ImBaseException into ImcfException.
				if (System.currentTimeMillis() - timeSecond > 10000) {
					new Thread() {
						public void run() {
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e) {
								logger.error(e.getMessage(), e);
							}
							startReconnect();
						}

					}.start();

					throw new ImBaseException("imBaseClient login timeout!");
				}
			}

			// After an early wake-up the result is the combined login state, so a disconnect
			// notification yields false rather than an exception.
			return isLogined();
		} catch (ImBaseException e) {
			throw new ImcfException(e);
		}

	}

	private void destroyOldClient() {
		// Nulling the field first makes sendMessage and isLogined see no client at once. The close
		// and its await run on another thread, so the caller is not blocked.
		if (imBaseClient != null) {// 如果在断开网络连接的过程中需要关闭IoSession连接
			final ImBaseClient oldClient = imBaseClient;
			imBaseClient = null;
			new Thread() {
				public void run() {
					CloseFuture closeFuture = oldClient.close();
					if (closeFuture != null) {
						try {
							closeFuture.await();
						} catch (InterruptedException e) {
							logger.error(e.getMessage(), e);
						}
					}
					if (closeFuture != null && closeFuture.isClosed()) {
						logger.info("session is closed!");
					}
				}

			}.start();
		}
	}

	/**
	 * 设置系统网络状态，true为正常状态，false为非正常状态
	 * 
	 * @param systemNetworkStatus
	 */
	public void setSystemNetworkStatus(boolean systemNetworkStatus) {
		this.systemNetworkStatus = systemNetworkStatus;
		// true restores needReconnect and starts a reconnect. false closes, which also clears needReconnect.
		if (systemNetworkStatus) {
			needReconnect = true;
			startReconnect();
		} else {
			close();
		}
	}

	/**
	 * 关闭连接
	 */
	public void close() {
		// Does not stop HelpThread. Its later checks reach onClientDisconnected, which returns
		// because needReconnect is false, unless a DisconnectedListener is set.
		setLogined(false);
		needReconnect = false;
		destroyOldClient();
	}

	/**
	 * 关闭连接，并停止帮助线程
	 */
	public void destroy() {
		// Unlike close(), this also interrupts the helper thread. The thread ends its loop when
		// the interrupt lands during its 20-second sleep or is still set after a check.
		if (helpThread != null) {
			helpThread.interrupt();
			helpThread = null;
		}
		setLogined(false);
		needReconnect = false;
		destroyOldClient();
	}

	/**
	 * 停止帮助线程
	 */
	public void stopHelpThread() {
		if (helpThread != null) {
			helpThread.interrupt();
			helpThread = null;
			logger.info("helpThread has stopped!");
		}
	}

	/**
	 * 关闭连接
	 */
	@Deprecated
	public void dispose() {
		close();
	}

	private void startReconnect() {

		// Every reconnect request goes through here: connect() failures, the helper thread and
		// setSystemNetworkStatus(true). Which path runs depends only on whether a
		// DisconnectedListener is set.
		if (_disconnectedListener != null) {
			_disconnectedListener.onDisconnected();
		} else {
			onClientDisconnected();
		}

	}

	/**
	 * 客户端断开连接后动作
	 */
	private void onClientDisconnected() {
		// This reads the current ImBaseClient's own kicked state, not this class's
		// kickedOutByServer field, so it blocks reconnects only while that client is still set.
		if (imBaseClient != null && imBaseClient.isKickedOutByServer()) {
			// 如果服务器踢了
			return;
		}

		// 如果重连标识为false模式，需要退出
		if (!needReconnect) {
			return;
		}

		// compareAndSet lets only one caller start a thread. If a disconnect and a helper check
		// arrive together, only one connect() is scheduled and the second caller returns here.
		if (!reconnectPending.compareAndSet(false, true)) {
			return;
		}

		new Thread() {
			public void run() {
				logger.error("Disconnected by server,ready to relogin...");
				try {
					// The 5 s pause spaces out attempts; an interrupt only shortens it.
					Thread.sleep(5000);
				} catch (InterruptedException e) {
				}
				// The flag is cleared before connect() so that a failure inside it can queue the
				// next reconnect. connect() is synchronized, so this call waits for any connect()
				// already running and returns at once if that one logged in.
				reconnectPending.set(false);

				try {
					connect();
				} catch (ImcfException e) {
					logger.error(e.getMessage(), e);
				} catch (EntryServerConnectionException e) {
					logger.error(e.getMessage(), e);
				} catch (EntryServerException e) {
					logger.error(e.getMessage(), e);
				}

			}
		}.start();

	}

	/**
	 * 发送消息
	 * 
	 * @param sequence
	 * @param command
	 * @param body
	 * @param toUserName
	 * @return
	 */
	public WriteFuture sendMessage(String sequence, int command, byte[] body,
			String toUserName) {
		// The volatile field is copied to a local so a concurrent destroyOldClient cannot null it
		// between the check and the send. With no client the method returns null instead of a
		// WriteFuture.
		final ImBaseClient client = imBaseClient;
		if (client == null) {
			return null;
		}

		CommonMessage commonMessage = new CommonMessage();
		// The sequence arrives as a hex string and is converted to bytes by Tools.
		commonMessage.setSequence(Tools.hexString2bytes(sequence));
		commonMessage.setCommand(command);
		commonMessage.setBody(body);
		commonMessage.setToUserName(toUserName);
		commonMessage.setVersion(20);
		return client.sendMessage(commonMessage);
	}

	/**
	 * 返回用户登陆状态
	 * 
	 * @return
	 */
	public boolean isLogined() {
		final ImBaseClient client = imBaseClient;
		if (client == null) {
			logger.warn("imBaseClient is null!");
			return false;
		} else {
			// Both the ImBaseClient's own state and this class's flag must be true. The flag lets
			// callbacks and close() mark the connection logged out independently.
			return client.isLogined() && logined;
		}
	}

	/**
	 * 设置用户登陆状态
	 * 
	 * @param logined
	 */
	public void setLogined(boolean logined) {
		this.logined = logined;
	}

	/**
	 * @return the kickedOutByServer
	 */
	public boolean isKickedOutByServer() {
		return kickedOutByServer;
	}

	/**
	 * @param kickedOutByServer
	 *            the kickedOutByServer to set
	 */
	public void setKickedOutByServer(boolean kickedOutByServer) {
		this.kickedOutByServer = kickedOutByServer;
	}

	public static void main(String[] args) {
		System.out.println(System.getProperty("java.home"));
	}

	/**
	 * 帮助线程，定期检查连接状态并执行重连
	 */
	class HelpThread extends Thread {
		@Override
		public void run() {
			// An InterruptedException during the sleep ends the loop. Any Throwable from a check
			// is logged, and the loop continues unless the thread's interrupt flag is set.
			while (true) {
				try {
					Thread.sleep(20 * 1000);

				} catch (InterruptedException e) {
					logger.info("helpThread interrupted!");
					break;
				}

				try {

					if (logger.isDebugEnabled()) {
						logger.debug("Start reconnect..."); // 开始重连
					}

					helpThreadProcess();

				} catch (Throwable e) {
					logger.info("helpThread interrupted!");
				}

				if (Thread.currentThread().isInterrupted()) {
					break;
				}
			}
			logger.warn("helpThread is stoped!");
		}
	}

	/**
	 * 检查与服务器断开的情况并执行重连操作
	 */
	private void helpThreadProcess() {
		// 系统网络正常且未登陆才开始重连
		if (systemNetworkStatus && !isLogined()) {
			// A stored password error stops periodic reconnects until a later login reply with
			// another status clears it. Only a connect() started elsewhere can produce that reply,
			// such as the caller's own or one triggered by setSystemNetworkStatus(true).
			if (realPasswordError) {
				if (logger.isInfoEnabled()) {
					logger.info("realPasswordError:[{}],reconnect not start.",
							realPasswordError);
				}
				return;
			}

			if (logger.isInfoEnabled()) {
				logger.info("logined[{}],start reconnecting...",
						isLogined());
			}
			startReconnect();
		}
	}

	public CommUser get_commUser() {
		return _commUser;
	}

	public void set_commUser(CommUser _commUser) {
		this._commUser = _commUser;
	}

	public String getEntryServer() {
		return entryServer;
	}

	/**
	 * The value is read at the start of each connect(), so a change applies to the next attempt.
	 * Null keeps the last address in _commServer, which may be one the entry server returned.
	 */
	public void setEntryServer(String entryServer) {
		this.entryServer = entryServer;
	}
}
