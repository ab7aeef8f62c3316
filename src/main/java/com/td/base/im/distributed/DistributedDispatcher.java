package com.td.base.im.distributed;

import com.td.base.im.config.ImBaseConfig;
import com.td.base.im.core.ImBaseConstants;
import com.td.base.im.entity.CommServer;
import com.td.base.im.entity.CommUser;
import com.td.base.im.entity.StringWrap;
import com.td.base.im.message.AbstractMessage;
import com.td.base.im.message.CommonMessage;
import com.td.base.im.session.ServerSessionManager;
import com.td.base.im.util.StringUtils;
import com.td.base.im.util.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;
import redis.clients.jedis.Protocol;
import redis.clients.jedis.Transaction;

public class DistributedDispatcher {

	/**
	 * Static, so every dispatcher in the JVM shares this one value. Assigning it through any
	 * instance changes it for all of them.
	 */
	private static String redisServer;

	/**
	 * Static like redisServer, so every instance shares it and setting it on one replaces it for
	 * every other.
	 */
	private static String redisPassword;

	/**
	 * Private constants are visible only inside this class, so renaming or changing one affects
	 * nothing else that can reach these fields.
	 */
	private static final String WPCF_USERNAME_MAP = "im-Users";

	private static final String WPCF_SERVER_MAP = "im-Servers";

	private static final String WPCF_USERCOUNT_MAP = "im-UserCount";

	private static final String WPCF_SERVER_PLACEHOLDER = "placeholder";
	
	private static final String MASTER_SERVER = "masterServer";
	
	private static final String SERVER_USER_SNAPSHOT_SUFFIX = "-usersSet";
	
	private static final String USER_CHAT_NUMS = "userChatNums";

	private ServerSessionManager sessionManager;
	
	private JedisPool pool;

	private DistConcurrentHashMapFactory distMapFactory;

	private Logger logger;

	private String imServerName;

	private int imServerPort;
	
	/**
	 * Volatile, so a reader on any thread sees the latest assigned reference. Since String is
	 * immutable, that reader always gets a complete value, never a half-built one.
	 */
	private volatile String localIP;

	/**
	 * Same visibility rule as localIP: the newest reference written by any thread is the one every
	 * other thread reads.
	 */
	private volatile String foreignIP;
	
	/**
	 * ConcurrentHashMap rejects null keys and null values, so a server name or client pool passed
	 * in here must be non-null or the put throws.
	 */
	private ConcurrentHashMap<String, DistributedClientPool> clientMap;
	
	private List<DistributedClientPool> removedClients;
	
	/**
	 * Volatile, so a thread that reads true also sees every write the setting thread made before
	 * it stored true.
	 */
	private volatile boolean initClientsFinished;
	
	/**
	 * ConcurrentLinkedQueue is unbounded and rejects null elements. It hands entries back in
	 * insertion order. Its size() walks the whole queue rather than reading a counter, so a size
	 * check on a long backlog costs time in proportion to its length.
	 */
	private ConcurrentLinkedQueue<AbstractMessageWrap> notSentForwardMessages;
	
	private int serverUserShapshotExpiredSeconds;
	
	/**
	 * Volatile makes each single read or write of this int visible to every thread at once. A
	 * read-modify-write such as ++ is still two separate steps, so two threads updating it
	 * together can lose one update unless something else orders them.
	 */
	private volatile int clearRedisServerAllDataNumber;

	private Object INIT_CLIENTS_LOCK;

	/**
	 * Non-static inner class, so each instance keeps a reference to the dispatcher that created
	 * it. Its constructor is private, which in Java still leaves it callable from the enclosing
	 * class.
	 */
	private class AbstractMessageWrap {
		AbstractMessage message;
		DistributedClient client;
		String fromUserName;
		int sendCount;


		private AbstractMessageWrap() {
		}
	}

	/**
	 * Unlike distributedEnabled below, this flag is not volatile. Another thread sees a new value
	 * only if some other happens-before edge orders the write before its read.
	 */
	private boolean distributedinited;
	
	private volatile boolean distributedEnabled;

	private HelpThread helpThread;

	private SendOffLineMessageThread sendOffLineMessageThread;

	public boolean isDistributedEnabled() {
		return distributedEnabled;
	}

	public DistConcurrentHashMapFactory getDistMapFactory() {
		return distMapFactory;
	}

	/**
	 * @param sessionManager null for the entry server and the query tool, which host no users
	 */
	public DistributedDispatcher(int serverPort, ServerSessionManager sessionManager) {
		logger = LoggerFactory.getLogger(getClass());
		imServerPort = serverPort;
		this.sessionManager = sessionManager;
		clientMap = new ConcurrentHashMap<String, DistributedClientPool>();
		removedClients = new CopyOnWriteArrayList<DistributedClientPool>();
		notSentForwardMessages = new ConcurrentLinkedQueue<AbstractMessageWrap>();
		INIT_CLIENTS_LOCK = new Object();
		ImBaseConfig config = ImBaseConfig.getInstance();
		redisServer = config.getRedisServer();
		redisPassword = config.getRedisPassword();
		serverUserShapshotExpiredSeconds = config.getServerUserShapshotExpiredSeconds() > 0
				? config.getServerUserShapshotExpiredSeconds() : 60;
		getIP();
		imServerName = localIP + ":" + serverPort;
		distMapFactory = new DistConcurrentHashMapFactory(this);
	}

	public void destroy() {
		if (helpThread != null) {
			helpThread.interrupt();
		}
		if (sendOffLineMessageThread != null) {
			sendOffLineMessageThread.interrupt();
		}
		for (String server : clientMap.keySet()) {
			removeClient(server);
		}
		for (DistributedClientPool p : removedClients) {
			p.destroy();
		}
		removedClients.clear();
		if (distributedEnabled && sessionManager != null) {
			try (Jedis j = pool.getResource()) {
				j.del(imServerName + SERVER_USER_SNAPSHOT_SUFFIX);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		distributedEnabled = false;
		if (pool != null) {
			pool.close();
		}
	}

	/**
	 * Connects to the Redis named by redisServer ("host[:port]"). Without one, or when it does not
	 * answer, the server runs on its own (single-server mode).
	 * 
	 * @param force rebuild the connection even if it was made before
	 */
	public synchronized boolean initRedis(boolean force) {
		if (distributedinited && !force) {
			return distributedEnabled;
		}
		distributedEnabled = false;
		if (pool != null) {
			pool.close();
			pool = null;
		}
		if (redisServer != null && redisServer.trim().length() > 0) {
			String[] hp = redisServer.trim().split(":");
			String password = redisPassword == null || redisPassword.length() == 0 ? null : redisPassword;
			pool = new JedisPool(new JedisPoolConfig(), hp[0],
					hp.length > 1 ? Integer.parseInt(hp[1]) : Protocol.DEFAULT_PORT, Protocol.DEFAULT_TIMEOUT, password);
			try (Jedis j = pool.getResource()) {
				j.ping();
				distributedEnabled = true;
			} catch (Exception e) {
				logger.error("Redis[" + redisServer + "] is not reachable, single server mode", e);
			}
		}
		distributedinited = true;
		if (distributedEnabled && sessionManager != null && helpThread == null) {
			helpThread = new HelpThread();
			helpThread.start();
			sendOffLineMessageThread = new SendOffLineMessageThread();
			sendOffLineMessageThread.start();
		}
		return distributedEnabled;
	}

	/**
	 * Registers this server: its address for clients, its user count and its lease.
	 */
	public void uploadServerAddr() {
		if (!distributedEnabled) {
			return;
		}
		try (Jedis j = pool.getResource()) {
			j.hset(WPCF_SERVER_MAP, imServerName, foreignIP + ":" + imServerPort);
			j.hset(WPCF_USERCOUNT_MAP, imServerName, String.valueOf(sessionManager.getUserNames().length));
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		tryRebuidServerUserSnapshotData();
	}

	public void uploadUserSessionSize(int sessionSize) {
		hset(WPCF_USERCOUNT_MAP, imServerName, String.valueOf(sessionSize));
	}

	/**
	 * Routes the user to this server. The route is always this server's name; the handler passes
	 * the login's platform as the second argument, which the route does not need.
	 */
	public void uploadImUser(String userName, String serverName) {
		if (userName.startsWith(ImBaseConstants.SERVER_CLIENT_NAME_PREFIX)) {
			return;
		}
		hset(WPCF_USERNAME_MAP, userName, imServerName);
		uploadUserSessionSize(sessionManager.getUserNames().length);
	}

	/**
	 * Drops the user's route, unless it already points to another server.
	 */
	public void DelRemoteImUser(String userName) {
		if (!distributedEnabled || userName.startsWith(ImBaseConstants.SERVER_CLIENT_NAME_PREFIX)) {
			return;
		}
		try (Jedis j = pool.getResource()) {
			j.eval("if redis.call('hget', KEYS[1], ARGV[1]) == ARGV[2] then return redis.call('hdel', KEYS[1], ARGV[1]) end return 0",
					1, WPCF_USERNAME_MAP, userName, imServerName);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		uploadUserSessionSize(sessionManager.getUserNames().length);
	}

	/**
	 * @param serverName filled with the user's platform when the user is on this server, else with
	 *            the server that holds the user
	 */
	public boolean isUserOnline(String userName, StringWrap serverName){
		if (sessionManager != null && sessionManager.isUserOnline(userName, serverName)) {
			return true;
		}
		String server = routeOf(userName);
		if (server != null && serverName != null) {
			serverName.setStr(server);
		}
		return server != null;
	}

	/**
	 * @return the live server, other than this one, that the user is routed to; null if none
	 */
	private String routeOf(String userName) {
		if (!distributedEnabled || userName == null) {
			return null;
		}
		try (Jedis j = pool.getResource()) {
			String server = j.hget(WPCF_USERNAME_MAP, userName);
			if (server == null || server.equals(imServerName) || !isRealServerOnline(server, j)) {
				return null;
			}
			return server;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return null;
		}
	}

	public boolean isMasterServer(){
		if (!distributedEnabled) {
			return true;
		}
		try (Jedis j = pool.getResource()) {
			return imServerName.equals(j.get(MASTER_SERVER));
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return false;
		}
	}

	/**
	 * Forwards the message to the server that holds its toUserName.
	 * 
	 * @param fromUserName the sender, or null to send as this server
	 * @return false when no other live server holds the recipient, so the caller handles it here
	 */
	public boolean sendForwardMessage(CommonMessage message, String fromUserName) {
		String server = routeOf(message.getToUserName());
		if (server == null) {
			return false;
		}
		DistributedClient client = getLoginedClient(server);
		if (client != null) {
			client.sendForwardMessage(fromUserName, message);
		} else {
			AbstractMessageWrap w = new AbstractMessageWrap();
			w.message = message;
			w.fromUserName = fromUserName;
			notSentForwardMessages.add(w);
		}
		return true;
	}

	public boolean sendMessageToServer(AbstractMessage message, String toServerName) {
		if (!distributedEnabled || toServerName == null || toServerName.equals(imServerName)) {
			return false;
		}
		DistributedClient client = getLoginedClient(toServerName);
		if (client == null) {
			logger.warn("no connection to server[{}]", toServerName);
			return false;
		}
		client.sendMessage(message);
		return true;
	}

	private DistributedClient getLoginedClient(String toServerName) {
		DistributedClientPool p = clientMap.get(toServerName);
		return p == null ? null : p.getResource(0);
	}

	public void addClient(String toServerName, DistributedClientPool distributedClientPool){
		DistributedClientPool old = clientMap.put(toServerName, distributedClientPool);
		if (old != null) {
			removedClients.add(old);
		}
	}

	/**
	 * The pool is closed later by the help thread, never on the caller's (I/O) thread.
	 */
	public void removeClient(String toServerName){
		DistributedClientPool old = clientMap.remove(toServerName);
		if (old != null) {
			removedClients.add(old);
		}
	}

	public DistributedClientPool getClient(String toServerName){
		return clientMap.get(toServerName);
	}

	public void waitForFirstInitClientsFinished(){
		long end = System.currentTimeMillis() + 30000;
		synchronized (INIT_CLIENTS_LOCK) {
			while (!initClientsFinished && System.currentTimeMillis() < end) {
				try {
					INIT_CLIENTS_LOCK.wait(1000);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return;
				}
			}
		}
	}

	public void firstInitClients() {
		initClients();
		initClientsFinished = true;
		synchronized (INIT_CLIENTS_LOCK) {
			INIT_CLIENTS_LOCK.notifyAll();
		}
	}

	/**
	 * Opens a connection pool to each live server that has none yet.
	 */
	public synchronized void initClients() {
		if (!distributedEnabled || sessionManager == null) {
			return;
		}
		List<String> servers = new ArrayList<String>();
		try (Jedis j = pool.getResource()) {
			for (String s : j.hkeys(WPCF_SERVER_MAP)) {
				if (!s.equals(imServerName) && !clientMap.containsKey(s) && isRealServerOnline(s, j)) {
					servers.add(s);
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		for (String s : servers) {
			CommServer server = new CommServer();
			server.setName(s);
			server.setAddress(s.substring(0, s.lastIndexOf(':')));
			server.setPort(Integer.parseInt(s.substring(s.lastIndexOf(':') + 1)));
			// the login names carry this server's name, so two servers never log in to a third under one name
			CommUser from = new CommUser();
			from.setName(ImBaseConstants.SERVER_CLIENT_NAME_PREFIX + imServerName + "#");
			createClientPool(from, server);
		}
	}

	private boolean createClientPool(CommUser fromUser, CommServer toServer) {
		addClient(toServer.getName(), new DistributedClientPool(toServer, fromUser, this));
		logger.info("client pool to [" + toServer.getName() + "] created");
		return true;
	}

	/**
	 * localIP (the address servers reach each other on) and foreignIP (the one handed to clients)
	 * come from the configuration; loopback when unset.
	 */
	private void getIP() {
		ImBaseConfig config = ImBaseConfig.getInstance();
		localIP = StringUtils.isEmpty(config.getLocalIP()) ? "127.0.0.1" : config.getLocalIP();
		foreignIP = StringUtils.isEmpty(config.getForeignIP()) ? localIP : config.getForeignIP();
	}

	/**
	 * @return "ip:port" of the live server with the fewest users, or null if none is live
	 */
	public String findRealServerAddr() {
		if (!distributedEnabled) {
			return null;
		}
		try (Jedis j = pool.getResource()) {
			Map<String, String> counts = j.hgetAll(WPCF_USERCOUNT_MAP);
			String best = null;
			long min = Long.MAX_VALUE;
			for (Map.Entry<String, String> e : new TreeMap<String, String>(j.hgetAll(WPCF_SERVER_MAP)).entrySet()) {
				String count = counts.get(e.getKey());
				long n = count == null ? 0 : Long.parseLong(count);
				if (n < min && isRealServerOnline(e.getKey(), j)) {
					min = n;
					best = e.getValue();
				}
			}
			return best;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Keeps the master while it is live; otherwise the first live server becomes master.
	 */
	public void setMasterServer() {
		if (!distributedEnabled) {
			return;
		}
		try (Jedis j = pool.getResource()) {
			String master = j.get(MASTER_SERVER);
			if (master != null && isRealServerOnline(master, j)) {
				return;
			}
			for (String s : new TreeSet<String>(j.hkeys(WPCF_SERVER_MAP))) {
				if (isRealServerOnline(s, j)) {
					j.set(MASTER_SERVER, s);
					return;
				}
			}
			j.del(MASTER_SERVER);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * @return the number of users on all live servers
	 */
	public int getDistUserCount() {
		if (!distributedEnabled) {
			return sessionManager == null ? 0 : sessionManager.getUserNames().length;
		}
		int sum = 0;
		try (Jedis j = pool.getResource()) {
			for (Map.Entry<String, String> e : j.hgetAll(WPCF_USERCOUNT_MAP).entrySet()) {
				if (isRealServerOnline(e.getKey(), j)) {
					sum += Integer.parseInt(e.getValue());
				}
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return sum;
	}

	/**
	 * Rewrites this server's user set. It expires unless refreshed, so it is also the server's lease.
	 */
	public boolean rebuidServerUserSnapshotData(String[] userNameList){
		if (!distributedEnabled) {
			return false;
		}
		String key = imServerName + SERVER_USER_SNAPSHOT_SUFFIX;
		String[] members = new String[userNameList.length + 1];
		members[0] = WPCF_SERVER_PLACEHOLDER;
		System.arraycopy(userNameList, 0, members, 1, userNameList.length);
		try (Jedis j = pool.getResource()) {
			Transaction t = j.multi();
			t.del(key);
			t.sadd(key, members);
			t.expire(key, serverUserShapshotExpiredSeconds);
			t.exec();
			return true;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return false;
		}
	}
	
	public boolean tryRebuidServerUserSnapshotData(){
		return sessionManager != null && rebuidServerUserSnapshotData(sessionManager.getUserNames());
	}
	
	boolean isRealServerOnline(String serverAddr, Jedis jedis) {
		return jedis.exists(serverAddr + SERVER_USER_SNAPSHOT_SUFFIX);
	}

	public void hsetWithImServerName(String key, String value) {
		hset(key, value, imServerName);
	}

	public void hset(String key, String field, String value){
		if (!distributedEnabled) {
			return;
		}
		try (Jedis j = pool.getResource()) {
			j.hset(key, field, value);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
	
	public String hget(String key, String field) {
		if (!distributedEnabled) {
			return null;
		}
		try (Jedis j = pool.getResource()) {
			return j.hget(key, field);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return null;
		}
	}

	/**
	 * @return the value removed, or null
	 */
	public String hremove(String key, String field) {
		if (!distributedEnabled) {
			return null;
		}
		try (Jedis j = pool.getResource()) {
			String old = j.hget(key, field);
			j.hdel(key, field);
			return old;
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			return null;
		}
	}
	
	public String getUserChumInfo(String userName){
		return hget(USER_CHAT_NUMS, userName);
	}
	
	public boolean setUserChumInfo(String userName, String chumInfo){
		if (!distributedEnabled) {
			return false;
		}
		hset(USER_CHAT_NUMS, userName, chumInfo);
		return true;
	}
	
	/**
	 * Non-static inner thread class, so it keeps its dispatcher reachable for as long as the
	 * thread object lives. Its body runs on a new thread only through start(). Calling run()
	 * directly executes it on the caller's thread.
	 */
	class HelpThread extends Thread {
		HelpThread() {
			setName("DistributedDispatcher-help-" + imServerName);
			setDaemon(true);
		}

		/**
		 * Every third of the lease: renews the lease and the user count, connects to servers that
		 * joined since, closes dropped pools; the master clears the data of servers whose lease ran out.
		 */
		@Override
		public void run() {
			while (!isInterrupted()) {
				try {
					Thread.sleep(serverUserShapshotExpiredSeconds * 1000L / 3);
				} catch (InterruptedException e) {
					return;
				}
				try {
					tryRebuidServerUserSnapshotData();
					uploadUserSessionSize(sessionManager.getUserNames().length);
					initClients();
					for (DistributedClientPool p : removedClients) {
						removedClients.remove(p);
						p.destroy();
					}
					if (isMasterServer()) {
						clearDeadServers();
					}
				} catch (Throwable e) {
					logger.error(e.getMessage(), e);
				}
			}
		}

		private void clearDeadServers() {
			try (Jedis j = pool.getResource()) {
				for (String s : j.hkeys(WPCF_SERVER_MAP)) {
					if (isRealServerOnline(s, j)) {
						continue;
					}
					j.hdel(WPCF_SERVER_MAP, s);
					j.hdel(WPCF_USERCOUNT_MAP, s);
					for (Map.Entry<String, String> e : j.hgetAll(WPCF_USERNAME_MAP).entrySet()) {
						if (s.equals(e.getValue())) {
							j.hdel(WPCF_USERNAME_MAP, e.getKey());
						}
					}
					clearRedisServerAllDataNumber++;
					logger.info("data of dead server[" + s + "] cleared");
				}
			}
		}
	}
	
	/**
	 * Also a non-static inner Thread subclass. It holds a reference to its dispatcher, and only
	 * start() gives it a thread of its own.
	 */
	class SendOffLineMessageThread extends Thread {
		SendOffLineMessageThread() {
			setName("DistributedDispatcher-resend-" + imServerName);
			setDaemon(true);
		}

		@Override
		public void run() {
			while (!isInterrupted()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					return;
				}
				try {
					processMessage();
				} catch (Throwable e) {
					logger.error(e.getMessage(), e);
				}
			}
		}
		
		/**
		 * Retries each queued forward once; one still without a connection after 30 tries is dropped.
		 */
		private void processMessage(){
			for (int i = notSentForwardMessages.size(); i > 0; i--) {
				AbstractMessageWrap w = notSentForwardMessages.poll();
				if (w == null) {
					return;
				}
				CommonMessage m = (CommonMessage) w.message;
				String server = routeOf(m.getToUserName());
				w.client = server == null ? null : getLoginedClient(server);
				if (w.client != null) {
					w.client.sendForwardMessage(w.fromUserName, m);
				} else if (server != null && ++w.sendCount < 30) {
					notSentForwardMessages.add(w);
				} else {
					logger.warn("ForwardMessage dropped, sequence[{}]", Tools.toHexString(m.getSequence()));
				}
			}
		}
	}
}
