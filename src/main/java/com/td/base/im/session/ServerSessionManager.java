package com.td.base.im.session;

import com.td.base.im.core.ImBaseConstants;
import com.td.base.im.distributed.DistributedDispatcher;
import com.td.base.im.entity.CommUser;
import com.td.base.im.entity.StringWrap;
import com.td.base.im.entity.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.mina.core.session.IoSession;

/**
 * The sessions of one IM server: anonymous ones by id until login, then one per user name.
 */
public class ServerSessionManager {

	private static final String SESSION_ID = "sessionId";

	private final ConcurrentHashMap<String, UserSession> anonymous = new ConcurrentHashMap<String, UserSession>();

	private final ConcurrentHashMap<String, UserSession> users = new ConcurrentHashMap<String, UserSession>();

	private DistributedDispatcher dispatcher;

	public void setDispatcher(DistributedDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public void addSession(String id, IoSession session) {
		UserSession us = new UserSession();
		us.setUuid(id);
		us.setSession(session);
		session.setAttribute(SESSION_ID, id);
		anonymous.put(id, us);
	}

	/**
	 * Binds the user to this session after a login; a older session of the same name is replaced.
	 */
	public void modifySession(IoSession session, CommUser user, String platform) {
		String id = (String) session.getAttribute(SESSION_ID);
		UserSession us = id == null ? null : anonymous.remove(id);
		if (us == null) {
			us = new UserSession();
			us.setUuid(id);
			us.setSession(session);
		}
		us = us.copy(us);
		us.setUserName(user.getName());
		us.setDeviceId(platform);
		if (platform != null) {
			session.setAttribute(ImBaseConstants.SESSION_KEY_SESSION_NAME, platform);
		}
		users.put(user.getName(), us);
	}

	/**
	 * @param isClosing true when a newer login kicked this session: its route now belongs to the new one
	 */
	public void removeSession(IoSession session, String platform, boolean isClosing) {
		String id = (String) session.getAttribute(SESSION_ID);
		if (id != null) {
			anonymous.remove(id);
		}
		for (UserSession us : users.values()) {
			if (us.getSession() == session) {
				String name = us.getUserName();
				users.remove(name, us);
				us.setRemovedTimeMillis();
				if (!isClosing && dispatcher != null) {
					dispatcher.DelRemoteImUser(name);
				}
				us.dispose();
			}
		}
	}

	public IoSession getSessionByUserName(String userName, StringWrap platform) {
		UserSession us = userName == null ? null : users.get(userName);
		if (us == null) {
			return null;
		}
		if (platform != null) {
			platform.setStr(us.getDeviceId());
		}
		return us.getSession();
	}

	public boolean isUserOnline(String userName, StringWrap platform) {
		return getSessionByUserName(userName, platform) != null;
	}

	public void processCommonMessageSent(String userName) {
		UserSession us = userName == null ? null : users.get(userName);
		if (us != null) {
			us.addSendCount(1);
		}
	}

	/**
	 * @return the logged-in users, without the servers' own connections
	 */
	public String[] getUserNames() {
		List<String> names = new ArrayList<String>();
		for (String name : users.keySet()) {
			if (!name.startsWith(ImBaseConstants.SERVER_CLIENT_NAME_PREFIX)) {
				names.add(name);
			}
		}
		return names.toArray(new String[0]);
	}
}
