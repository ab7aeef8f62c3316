/*
 * Handles the socket events of an IM server built on MINA. Each opened session is registered with
 * the session manager, inbound messages are routed by type, and writing a failed login response or
 * a quit response closes the connection. A login is checked either by password signature plus
 * timestamp or by token, and then processSameUserLogined decides whether an older session with the
 * same name is kicked, on this node or through the dispatcher on another, or whether the new login
 * is refused. Routed messages are either written to a local session or run on a fixed thread pool,
 * where CommonProcessTask calls the handler away from the I/O thread. The session attributes
 * "userName", "ver", "session.closing" and "dist.quit" carry state from these callbacks to
 * sessionClosed, which uses them to decide whether the handler is told about the close.
 */
package com.td.base.im.core;

import com.td.base.im.ImcfServerHandler;
import com.td.base.im.config.ImBaseConfig;
import com.td.base.im.distributed.DistributedDispatcher;
import com.td.base.im.entity.CommUser;
import com.td.base.im.entity.StringWrap;
import com.td.base.im.message.CommonMessage;
import com.td.base.im.message.ForwardMessage;
import com.td.base.im.message.ForwardRespMessage;
import com.td.base.im.message.LoginMessage;
import com.td.base.im.message.LoginRespMessage;
import com.td.base.im.message.QuitMessage;
import com.td.base.im.message.QuitRespMessage;
import com.td.base.im.message.RemoveDistMapKeyMessage;
import com.td.base.im.message.RemoveDistMapKeyRespMessage;
import com.td.base.im.session.ServerSessionManager;
import com.td.base.im.util.DateUtils;
import com.td.base.im.util.Tools;
import com.td.base.im.util.UUIDGenerator;
import com.td.base.im.util.UUIDUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.SocketSessionConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImBaseServerSessionHandler extends IoHandlerAdapter {

	/**
	 * Attribute key for a local session kicked by a quit forwarded from another node;
	 * sessionClosed reads it only when the closing flag is also set.
	 */
	private static final String IS_DISTRIBUTED_QUIT = "dist.quit";

	/**
	 * Attribute key for a session this handler told to quit or refused at login; sessionClosed
	 * passes it to removeSession and uses it to gate onUserSessionClosed.
	 */
	private static final String SESSION_CLOSING = "session.closing";

	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	private Logger loggerDetail = null;

	private ExecutorService taskExecutorForProcess;

	private final ServerSessionManager sessionManager;

	private final ImcfServerHandler handler;

	/**
	 * Default used when a login does not choose its own policy: true keeps the older session and
	 * refuses a new same-name login from a different platform, while false kicks the older
	 * session.
	 */
	private boolean isKickNewUserWithSameName = true;

	private final String serverName;

	private final DistributedDispatcher dispatcher;

	/**
	 * A negative value leaves the socket's linger setting untouched (see sessionCreated).
	 */
	private int soLinger;

	public ImBaseServerSessionHandler(String serverName, ImcfServerHandler handler, int numberOfThread,
			ServerSessionManager sessionManager, boolean isKickNewUserWithSameName, DistributedDispatcher dispatcher) {
		loggerDetail = LoggerFactory.getLogger("loggerDetail");

		this.serverName = serverName;
		this.dispatcher = dispatcher;
		// The configured pool size wins when positive; for example, config 0 with numberOfThread 8
		// gives 8 workers.
		int processThreadCount = ImBaseConfig.getInstance().getProcessThreadCount();
		if (processThreadCount > 0)
			this.taskExecutorForProcess = Executors.newFixedThreadPool(processThreadCount);
		else {
			this.taskExecutorForProcess = Executors.newFixedThreadPool(numberOfThread);
		}

		this.sessionManager = sessionManager;
		this.handler = handler;
		this.isKickNewUserWithSameName = isKickNewUserWithSameName;

		soLinger = ImBaseConfig.getInstance().getSoLinger();
	}

	@Override
	public void sessionCreated(IoSession session) throws Exception {
		super.sessionCreated(session);

		SocketSessionConfig cfg = (SocketSessionConfig) session.getConfig();
		if (soLinger >= 0)
			cfg.setSoLinger(soLinger);
	}

	@Override
	public void sessionOpened(IoSession session) {
		// Stays null until a successful login stores a CommUser here; the CommonMessage and
		// ForwardMessage branches read it as the sender.
		session.setAttribute("userName", null);

		// Default protocol version until a LoginMessage overwrites it with the client's version.
		session.setAttribute("ver", new Integer(20));

		// Registered under a fresh id before login; modifySession later binds the session to a
		// user and platform.
		sessionManager.addSession(UUIDUtils.createId(), session);
	}

	@Override
	public void messageSent(IoSession session, Object message) throws Exception {
		super.messageSent(session, message);
		if (loggerDetail.isDebugEnabled()) {
			loggerDetail.debug(message.toString());
		}
		// Closing happens only after the response is written, so the client still receives the
		// failure status.
		if ((message instanceof LoginRespMessage)) {
			if (((LoginRespMessage) message).getStatus() != ImBaseConstants.TOK_LOGIN_RESP_STATUS_SUCCEED)
				session.close(true);
		}
		if ((message instanceof QuitRespMessage))
			session.close(true);
	}

	@Override
	public void messageReceived(IoSession session, Object message) {
		if (loggerDetail.isDebugEnabled()) {
			loggerDetail.debug(message.toString());
		}
		if ((message instanceof CommonMessage)) {
			CommonMessage mes = (CommonMessage) message;
			CommUser user = (CommUser) session.getAttribute("userName");
			// Records activity for the sender before the message is routed.
			sessionManager.processCommonMessageSent(user.getName());
			String toUserName = mes.getToUserName();
			// A message with no recipient, or one whose recipient is online on this node, is
			// processed locally. Otherwise the dispatcher is offered it for another node, and
			// local processing is the fallback when that returns false.
			if (null == toUserName) {
				taskExecutorForProcess
						.submit(new CommonProcessTask(session, user, mes));
			} else if (sessionManager.isUserOnline(toUserName, null)) {
				taskExecutorForProcess
						.submit(new CommonProcessTask(session, user, mes));
			} else {
				if (dispatcher.sendForwardMessage(mes, user.getName()) == false) {
					taskExecutorForProcess.submit(new CommonProcessTask(
							session, user, mes));
				}
			}

		} else if ((message instanceof ForwardMessage)) {
			ForwardMessage fm = (ForwardMessage) message;

			// Rebuilds the original CommonMessage so forwarded traffic takes the same paths as
			// direct traffic.
			CommonMessage mes = new CommonMessage();
			mes.setBody(fm.getOriginalBody());
			mes.setCommand(fm.getOriginalCommand());
			mes.setSequence(fm.getSequence());
			mes.setToUserName(fm.getToUserName());
			mes.setVersion(fm.getVersion());
			CommUser user = (CommUser) session.getAttribute("userName");
			sessionManager.processCommonMessageSent(user.getName());

			if (logger.isDebugEnabled()) {
				logger.debug("Received ForwardMessage, sequence[{}]",
						Tools.toHexString(fm.getSequence()));
			}

			// The acknowledgement goes out before delivery is tried, so the sender gets success
			// even when the target session is not found below.
			ForwardRespMessage rm = new ForwardRespMessage();
			rm.setSequence(fm.getSequence());
			rm.setStatus(ImBaseConstants.TOK_FORWARD_RESP_STATUS_SUCCEED);
			session.write(rm);

			// A forward whose sender name starts with "$$$server" is written straight to the
			// recipient's local session; any other forward goes to the pool.
			if (fm.getFromUserName().startsWith("$$$server")) {
				IoSession s = sessionManager.getSessionByUserName(
						fm.getToUserName(), null);
				if (s != null) {
					// A forwarded TOK_QUIT turns into a QuitMessage whose reason is the first body
					// byte, the KICKOUT_MUTE or KICKOUT byte set by processSameUserLogined on the
					// sending node.
					if (ImBaseConstants.TOK_QUIT == mes.getCommand()) {
						QuitMessage quitMes = new QuitMessage();

						quitMes.setReason(mes.getBody()[0]);

						quitMes.setSequence(mes.getSequence());
						if (ImBaseConstants.TOK_QUIT_STATUS_KICKOUT_MUTE == quitMes.getReason()) {
							s.write(quitMes);
							String notice = "分布式环境下，同名老用户：[" + fm.getToUserName() + "]，IP："
									+ "[" + s.getRemoteAddress() + "]" + "，已经登录，被静默踢出！";
							logger.warn(notice);
						} else {
							s.write(quitMes);

							String notice = "分布式环境下，同名老用户：[" + fm.getToUserName() + "]，IP："
									+ "[" + s.getRemoteAddress() + "]" + "，已经登录，被踢出！";
							logger.warn(notice);
						}

						// Setting both flags makes sessionClosed call onUserSessionClosed for this
						// kicked session; the closing flag alone would only log a warning.
						s.setAttribute("session.closing", Boolean.valueOf(true));

						s.setAttribute("dist.quit", Boolean.valueOf(true));
					} else {
						s.write(mes);
					}
				} else {
					logger.warn("ForwardMessage has not sent,sequence[{}]",
							Tools.toHexString(mes.getSequence()));
				}

			} else {
				CommUser userTmp = new CommUser();
				// On a connection logged in under a "$$$server" name the forward's fromUserName
				// becomes the sender; otherwise the connection's own user name is used.
				userTmp.setName(user.getName().startsWith("$$$server") ? fm
						.getFromUserName() : user.getName());

				taskExecutorForProcess.submit(new CommonProcessTask(session,
						userTmp, mes));
			}
		} else if ((message instanceof RemoveDistMapKeyMessage)) {
			RemoveDistMapKeyMessage mes = (RemoveDistMapKeyMessage) message;
			CommUser peer = (CommUser) session.getAttribute("userName");
			// Only sessions logged in under a "$$$server" name are served; any other session gets
			// no reply at all.
			if ((peer == null) || !peer.getName().startsWith("$$$server")) {
				return;
			}
			dispatcher.getDistMapFactory().remoteRemoveMapKey(
					mes.getMapName(), mes.getKey());

			if (logger.isDebugEnabled()) {
				logger.trace("received RemoveDistMapKeyMessage :{},{}",
						mes.getMapName(), mes.getKey());
			}
			RemoveDistMapKeyRespMessage rm = new RemoveDistMapKeyRespMessage();
			rm.setSequence(mes.getSequence());
			rm.setStatus(ImBaseConstants.TOK_REMOVE_DIST_MAP_KEY_RESP_STATUS_SUCCEED);
			session.write(rm);
		} else if ((message instanceof LoginMessage)) {
			LoginMessage login = (LoginMessage) message;

			session.setAttribute("ver", new Integer(login.getVersion()));

			String userName = login.getUserName();

			LoginRespMessage lrm = new LoginRespMessage();
			lrm.setSequence(login.getSequence());

			CommUser user = new CommUser();
			user.setName(userName);

			// The trimmed extended info is split on '|' and used only when it has exactly three
			// fields. For example "x|ios|0" gives platform "ios" and willReplace 0. Any other
			// field count leaves the platform null and willReplace -1, and a non-numeric third
			// field throws NumberFormatException out of this method.
			String expand[] = null;
			if (login.getExtendedInformation() != null)
				expand = Tools.trim(login.getExtendedInformation()).split("\\|");
			String platform = null;
			int willReplace = -1;
			if ((expand != null) && (expand.length == 3)) {
				platform = expand[1];
				willReplace = Integer.parseInt(expand[2]);
			}

			if (ImBaseConstants.LOGIN_TYPE_BY_PASSPORD == login.getLoginType()) {
				byte[] sign;
				String password;
				// For "$$$server" names the expected password is the user name itself; for anyone
				// else the handler supplies it.
				if (userName.startsWith("$$$server")) {
					password = userName;
				} else {
					password = this.handler.getUserPassword(userName, login
							.getExtendedInformation());
				}

				user.setPassword(password);
				// The signature computed here from the password must match the client's byte for
				// byte; a null result counts as invalid credentials.
				sign = login.generateUserSign(password);
				// Cleared so that only a successful processSameUserLogined can mark the session as
				// logged in.
				session.setAttribute("userName", null);

				if (sign == null) {
					lrm.setStatus(ImBaseConstants.TOK_LOGIN_RESP_STATUS_FAIL_USER_PWD_INVALID);
				} else if (Arrays.equals(sign, login.getUserSigh()) == true) {
					// The timestamp is checked only after the signature matches.
					boolean ret = validateTimestamp(userName,
							login.getTimestamp());
					if (!ret)
						lrm.setStatus(ImBaseConstants.TOK_LOGIN_RESP_STATUS_FAIL_TIME_INVALID);
					else
						processSameUserLogined(session, userName, lrm, user,
								willReplace, platform);
				} else {
					lrm.setStatus(ImBaseConstants.TOK_LOGIN_RESP_STATUS_FAIL_USER_PWD_INVALID);
				}
			} else if (ImBaseConstants.LOGIN_TYPE_BY_TOKEN == login.getLoginType()) {
				boolean ret = this.handler.verifyToken(userName, login
						.getToken(), login.getExtendedInformation());
				if (ret)
					processSameUserLogined(session, userName, lrm, user,
							willReplace, platform);
				else {
					lrm.setStatus(ImBaseConstants.TOK_LOGIN_RESP_STATUS_FAIL_TOKEN_ERROR);
				}

			}

			// Written on every path; messageSent then closes the session unless the status is
			// success.
			session.write(lrm);
		} else if ((message instanceof QuitRespMessage)) {
			if (logger.isDebugEnabled()) {
				logger.debug("messageReceived QuitRespMessage");
			}
			// The client acknowledged a quit, so the connection is closed from this side.
			session.close(true);
		} else if (((message instanceof ForwardRespMessage))
				&& (logger.isDebugEnabled())) {
			logger.debug("messageReceived ForwardRespMessage");
		}
	}

	/**
	 * Sets lrm's status and, on success, binds the session to the user. willReplace 0 forces a
	 * kick of the older session and 1 keeps it; -1 or any other value inverts the configured
	 * default. For example, -1 with isKickNewUserWithSameName true gives isKickUser false.
	 */
	private void processSameUserLogined(IoSession session, String userName,
			LoginRespMessage lrm, CommUser user, int willReplace,
			String platform) {
		boolean isKickUser;

		if (willReplace == -1) {
			isKickUser = !this.isKickNewUserWithSameName;
		} else {
			if (willReplace == 0) {
				isKickUser = true;
			} else {
				if (willReplace == 1)
					isKickUser = false;
				else
					isKickUser = !this.isKickNewUserWithSameName;
			}
		}

		// Kick path: the local same-name session is tried first, and the dispatcher is asked only
		// when none is found here and distribution is enabled. The new login succeeds either way.
		if (isKickUser) {
			StringWrap platformIm = new StringWrap();
			IoSession session2 = sessionManager.getSessionByUserName(userName,
					platformIm);
			String oldPlatform;
			if (session2 != null) {
				oldPlatform = platformIm.getStr();
				QuitMessage oldMes = new QuitMessage();
				// The same platform gives a silent kick. A different platform, or a null new
				// platform, gives a normal kick, because isEques is false whenever its first
				// argument is null.
				if (isEques(platform, oldPlatform)) {
					oldMes.setReason(ImBaseConstants.TOK_QUIT_STATUS_KICKOUT_MUTE);
					String notice = "同名老用户：[" + userName + "]，IP："
							+ "[" + session2.getRemoteAddress() + "]" + "，已经登录，被"
							+ "静默踢出！";

					logger.warn(notice);
				} else {
					oldMes.setReason(ImBaseConstants.TOK_QUIT_STATUS_KICKOUT);
					String notice = "同名老用户：[" + userName + "]，IP："
							+ "[" + session2.getRemoteAddress() + "]" + "，已经登录，被"
							+ "踢出！";

					logger.warn(notice);
				}

				oldMes.setSequence(UUIDGenerator
						.generateBytes());
				session2.write(oldMes);
				// The old session is only flagged here; it closes once its client answers with a
				// QuitRespMessage, which messageReceived handles by closing.
				session2.setAttribute("session.closing",
						Boolean.valueOf(true));
			} else if (dispatcher.isDistributedEnabled()) {
				platformIm = new StringWrap();
				boolean flag = this.dispatcher.isUserOnline(
						userName, platformIm);
				oldPlatform = platformIm.getStr();
				if (flag == true) {
					// Carries the kick reason as a one-byte body; the receiving node turns it into
					// a QuitMessage in its ForwardMessage branch.
					CommonMessage mes = new CommonMessage();
					mes.setCommand(ImBaseConstants.TOK_QUIT);
					mes.setToUserName(userName);
					if (isEques(platform, oldPlatform)) {
						mes.setBody(new byte[] { ImBaseConstants.TOK_QUIT_STATUS_KICKOUT_MUTE });
					} else {
						mes.setBody(new byte[] { ImBaseConstants.TOK_QUIT_STATUS_KICKOUT });
					}
					mes.setSequence(UUIDGenerator
							.generateBytes());

					mes.setVersion(20);
					this.dispatcher.sendForwardMessage(mes, null);

					String notice = "分布式环境下，同名老用户：[" + userName + "]，"
							+ "已经登录，跨服务器通知将被" + "踢出！";

					logger.warn(notice);
				}
			}
			lrm.setStatus(ImBaseConstants.TOK_LOGIN_RESP_STATUS_SUCCEED);
			session.setAttribute("userName", user);

			// Binds the session to the user and platform, then publishes the login through the
			// dispatcher.
			sessionManager.modifySession(session, user, platform);

			this.dispatcher.uploadImUser(userName, platform);
		} else {
			// Keep-old path: only the dispatcher is consulted. If the user is online on the same
			// platform the new login is accepted. On a different platform it is refused and
			// flagged as closing, so messageSent closes it and sessionClosed skips
			// onUserSessionClosed.
			StringWrap openPlantform = new StringWrap();
			boolean flag = this.dispatcher.isUserOnline(userName,
					openPlantform);
			String oldPlatform = openPlantform.getStr();
			if (flag) {
				if (isEques(platform, oldPlatform)) {
					lrm.setStatus(ImBaseConstants.TOK_LOGIN_RESP_STATUS_SUCCEED);
					session.setAttribute("userName", user);
					sessionManager.modifySession(session, user, platform);
					this.dispatcher.uploadImUser(userName, platform);
				} else {
					lrm.setStatus(ImBaseConstants.TOK_LOGIN_RESP_STATUS_FAIL_SAME_USER_LOGINED);
					String notice = "同名新用户：[" + userName + "]，IP："
							+ "[" + session.getRemoteAddress() + "]" + "，已经登录，"
							+ "被踢出！";

					logger.warn(notice);
					session.setAttribute("session.closing",
							Boolean.valueOf(true));
				}
			} else {
				lrm.setStatus(ImBaseConstants.TOK_LOGIN_RESP_STATUS_SUCCEED);
				session.setAttribute("userName", user);
				sessionManager.modifySession(session, user, platform);

				this.dispatcher.uploadImUser(userName, platform);
			}
		}
	}

	@Override
	public void sessionIdle(IoSession session, IdleStatus status) {
		// Idle sessions are closed whatever the idle status.
		this.logger.info("[" + this.serverName + "]" + "Disconnecting the idle.");

		session.close(true);
	}

	@Override
	public void exceptionCaught(IoSession session, Throwable cause) {
		this.logger.error(cause.getMessage(), cause);

		session.close(true);
	}

	@Override
	public void sessionClosed(IoSession session) throws Exception {
		session.removeAttribute("ver");

		CommUser user = (CommUser) session.removeAttribute("userName");
		Boolean isClosing = (Boolean) session
				.removeAttribute("session.closing");

		// A missing flag means this handler did not kick or refuse the session, so the handler
		// callback below always runs.
		if (isClosing == null) {
			isClosing = Boolean.valueOf(false);
		}

		// The platform passed to removeSession comes from the "sessionName" attribute.
		String openPlatform = (String) session
				.removeAttribute("sessionName");

		this.sessionManager.removeSession(session, openPlatform, isClosing
				.booleanValue());

		// When the flag is set, only sessions also marked by a distributed quit notify the
		// handler. The callback runs on a new thread, with an empty name when no user had logged
		// in.
		if (isClosing.booleanValue()) {
			Boolean isDistributed = (Boolean) session
					.removeAttribute("dist.quit");
			if (isDistributed == null) {
				isDistributed = Boolean.valueOf(false);
			}

			if (isDistributed.booleanValue()) {
				final String username = user == null ? "" : user.getName();

				new Thread() {
					public void run() {
						handler.onUserSessionClosed(username);
					}
				}.start();
			} else {
				this.logger
						.warn("sessionClosed is not trigged handler.onUserSessionClosed()");
			}
		} else {
			final String username = user == null ? "" : user.getName();
			new Thread() {
				public void run() {
					handler.onUserSessionClosed(username);
				}
			}.start();
		}

		// The user is disposed only after removeSession and the callback's name capture have used
		// it.
		if (user != null) {
			this.logger.debug("user[{}]'s session is closed", new Object[] { user.getName() });
			user.dispose();
		}

		super.sessionClosed(session);
	}

	private boolean isEques(String i, String j) {
		if (i == null) {
			return false;
		}
		return i.equals(j);
	}

	/**
	 * Parses the client's yyyyMMddHHmmss value and compares the absolute result of
	 * DateUtils.compareHourAndMinute with TIMESTAMP_TIMEOUT. A parse failure is logged and rejects
	 * the login.
	 */
	private boolean validateTimestamp(String userName, String timestamp) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		try {
			Date loginTimestamp = simpleDateFormat.parse(timestamp);
			Date currentTimestamp = new Date();
			long betweenTimestamp = DateUtils.compareHourAndMinute(
					loginTimestamp, currentTimestamp);
			if (Math.abs(betweenTimestamp) > ImBaseConstants.TIMESTAMP_TIMEOUT) {
				return false;
			}
			return true;
		} catch (ParseException e) {
			this.logger.error("validateTimestamp error:", e);
		}

		return false;
	}

	/**
	 * Stand-alone routine that sorts 1, 2, 6, 3, 0 ascending and prints [0, 1, 2, 3, 6]; nothing
	 * in the handler calls it.
	 */
	public static void main(String[] args) {
		List a = new ArrayList();
		a.add(Integer.valueOf(1));
		a.add(Integer.valueOf(2));
		a.add(Integer.valueOf(6));
		a.add(Integer.valueOf(3));
		a.add(Integer.valueOf(0));

		Collections.sort(a, new Comparator<Integer>() {
			public int compare(Integer o1, Integer o2) {
				return o1.intValue() - o2.intValue();
			}
		});
		System.out.println(a);
	}

	/**
	 * Runs one CommonMessage on the pool. A negative command goes to messageResponsed as a
	 * response; otherwise receivedMessage gets the session as well. The sequence is passed as hex,
	 * and any Throwable is logged.
	 */
	class CommonProcessTask implements Runnable {
		private final IoSession session;
		private final CommonMessage rm;
		private final CommUser commUser;

		public CommonProcessTask(IoSession session, CommUser commUser,
				CommonMessage rm) {
			this.session = session;
			this.rm = rm;
			this.commUser = commUser;
		}

		public void run() {
			try {
				if (rm.getCommand() < 0)
					handler.messageResponsed(this.commUser.getName(),
							Tools.toHexString(rm.getSequence()), rm
									.getCommand(), rm.getBody());
				else
					handler.receivedMessage(session, commUser.getName(),
							Tools.toHexString(rm.getSequence()), rm.getCommand(),
							rm.getBody());
			} catch (Throwable e) {
				logger.error(e.getMessage(), e);
			}
		}
	}
}
