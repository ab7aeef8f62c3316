package com.td.base.im.distributed;

import com.td.base.im.entity.CommServer;
import com.td.base.im.entity.CommUser;
import com.td.base.im.entity.StringWrap;
import com.td.base.im.message.AbstractMessage;
import com.td.base.im.message.CommonMessage;
import com.td.base.im.session.ServerSessionManager;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.c.b_2;

import unnamed.Jedis;
import unnamed.JedisPool;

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

	private b_2 logger;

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
			throw new Error("Unresolved compilation problems: \n\tThe import redis cannot be resolved\n\tThe import redis cannot be resolved\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
		}
	}

	/**
	 * Unlike distributedEnabled below, this flag is not volatile. Another thread sees a new value
	 * only if some other happens-before edge orders the write before its read.
	 */
	private boolean distributedinited;
	
	private volatile boolean distributedEnabled;
	
	public boolean isDistributedEnabled() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public DistConcurrentHashMapFactory getDistMapFactory() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public DistributedDispatcher(int serverPort, ServerSessionManager sessionManager) {
		throw new Error("Unresolved compilation problems: \n\tThe import redis cannot be resolved\n\tThe import redis cannot be resolved\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
	}

	public void destroy() {
		throw new Error("Unresolved compilation problem: \n\tJedisPool cannot be resolved to a type\n");
	}

	public boolean initRedis(boolean force) {
		throw new Error("Unresolved compilation problems: \n\tJedis cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
	}

	public void uploadServerAddr() {
		throw new Error("Unresolved compilation problems: \n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
	}

	public void uploadUserSessionSize(int sessionSize) {
		throw new Error("Unresolved compilation problems: \n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
	}

	public void uploadImUser(String userName, String serverName) {
		throw new Error("Unresolved compilation problems: \n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
	}

	public void DelRemoteImUser(String userName) {
		throw new Error("Unresolved compilation problems: \n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
	}
	
	public boolean isUserOnline(String userName, StringWrap serverName){
		throw new Error("Unresolved compilation problems: \n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
	}
	
	public boolean isMasterServer(){
		throw new Error("Unresolved compilation problems: \n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
	}

	public boolean sendForwardMessage(CommonMessage message, String toUserName) {
		throw new Error("Unresolved compilation problems: \n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
	}

	public boolean sendMessageToServer(AbstractMessage message, String toServerName) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void addClient(String toServerName, DistributedClientPool distributedClientPool){
		throw new Error("Unresolved compilation problem: \n");
	}
	
	public void removeClient(String toServerName){
		throw new Error("Unresolved compilation problem: \n");
	}
	
	public DistributedClientPool getClient(String toServerName){
		throw new Error("Unresolved compilation problem: \n");
	}
	
	public void waitForFirstInitClientsFinished(){
		throw new Error("Unresolved compilation problem: \n");
	}
	
	public void firstInitClients() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void initClients() {
		throw new Error("Unresolved compilation problems: \n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
	}

	private boolean createClientPool(CommUser fromUser, CommServer toServer) {
		throw new Error("Unresolved compilation problem: \n");
	}

	private void getIP() {
		throw new Error("Unresolved compilation problem: \n");
	}

	public String findRealServerAddr() {
		throw new Error("Unresolved compilation problems: \n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
	}

	public void setMasterServer() {
		throw new Error("Unresolved compilation problems: \n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
	}

	public int getDistUserCount() {
		throw new Error("Unresolved compilation problems: \n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
	}

	public boolean rebuidServerUserSnapshotData(String[] userNameList){
		throw new Error("Unresolved compilation problems: \n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
	}
	
	public boolean tryRebuidServerUserSnapshotData(){
		throw new Error("Unresolved compilation problems: \n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
	}
	
	boolean isRealServerOnline(String serverAddr, Jedis jedis) {
		throw new Error("Unresolved compilation problem: \n\tJedis cannot be resolved to a type\n");
	}

	public void hsetWithImServerName(String key, String value) {
		throw new Error("Unresolved compilation problem: \n");
	}

	public void hset(String key, String field, String value){
		throw new Error("Unresolved compilation problems: \n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
	}
	
	public String hget(String key, String field) {
		throw new Error("Unresolved compilation problems: \n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
	}

	public String hremove(String key, String field) {
		throw new Error("Unresolved compilation problems: \n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
	}
	
	public String getUserChumInfo(String userName){
		throw new Error("Unresolved compilation problems: \n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
	}
	
	public boolean setUserChumInfo(String userName, String chumInfo){
		throw new Error("Unresolved compilation problems: \n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
	}
	
	/**
	 * Non-static inner thread class, so it keeps its dispatcher reachable for as long as the
	 * thread object lives. Its body runs on a new thread only through start(). Calling run()
	 * directly executes it on the caller's thread.
	 */
	class HelpThread extends Thread {
		HelpThread() {
			throw new Error("Unresolved compilation problems: \n\tThe import redis cannot be resolved\n\tThe import redis cannot be resolved\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
		}

		@Override
		public void run() {
			throw new Error("Unresolved compilation problems: \n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
		}
	}
	
	/**
	 * Also a non-static inner Thread subclass. It holds a reference to its dispatcher, and only
	 * start() gives it a thread of its own.
	 */
	class SendOffLineMessageThread extends Thread {
		SendOffLineMessageThread() {
			throw new Error("Unresolved compilation problems: \n\tThe import redis cannot be resolved\n\tThe import redis cannot be resolved\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedis cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n\tJedisPool cannot be resolved to a type\n");
		}

		@Override
		public void run() {
			throw new Error("Unresolved compilation problem: \n");
		}
		
		private void processMessage(){
			throw new Error("Unresolved compilation problem: \n");
		}
	}
}
