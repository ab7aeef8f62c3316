package com.td.base.im;

import com.td.base.im.core.ImBaseServer;
import com.td.base.im.distributed.DistConcurrentHashMap;
import com.td.base.im.message.CommonMessage;
import com.td.base.im.util.Tools;

import org.apache.mina.core.future.WriteFuture;

/**
 * Imcf server 方法对外接口
 */
public class ImcfServer {

	private final ImBaseServer imBaseServer;

	/**
	 * 构造方法
	 * 
	 * @param serverName
	 * @param port
	 * @param handler
	 * @param threadNum
	 */
	public ImcfServer(String serverName, int port, ImcfServerHandler handler,
			int threadNum) {
		// Listening starts in the constructor, so the server is live as soon as it is built.
		imBaseServer = new ImBaseServer(serverName, port, handler,
				0, threadNum);
		imBaseServer.start();
	}

	/**
	 * @param serverName
	 *            服务器名称
	 * @param port
	 *            端口号
	 * @param handler
	 *            ImcfServerHandler接口
	 * @param threadNum
	 *            最大线程池中线程的数目
	 * @param infoExchangeConnectPort
	 * @param isSharedInfoSupport
	 */
	public ImcfServer(String serverName, int port, ImcfServerHandler handler,
			int threadNum, int infoExchangeConnectPort,
			boolean isSharedInfoSupport) {
		// Variant with an info-exchange port and shared-info flag. Servers share their information
		// through the dispatcher in every variant, so neither changes the server; they are not its
		// heartbeat interval and same-name policy.
		imBaseServer = new ImBaseServer(serverName, port, handler,
				0, threadNum);
		imBaseServer.start();
	}

	/**
	 * 发送消息
	 * 
	 * @param userName
	 * @param sequence
	 * @param command
	 * @param body
	 * @return
	 */
	public WriteFuture sendMessage(String userName, String sequence,
			int command, byte[] body) {
		// sequence must be a hex string. The version is 20, the same as the client side.
		CommonMessage commonMessage = new CommonMessage();
		commonMessage.setSequence(Tools.hexString2bytes(sequence));
		commonMessage.setCommand(command);
		commonMessage.setBody(body);
		commonMessage.setToUserName(userName);
		commonMessage.setVersion(20);
		return imBaseServer.sendMessage(userName, commonMessage);
	}

	/**
	 * 关闭连接
	 */
	public void close() {
		imBaseServer.close();
	}

	/**
	 * checkUserOnline
	 * 
	 * @param userName
	 * @return
	 */
	public boolean isUserOnline(String userName) {
		return imBaseServer.isUserOnline(userName);
	}

	/**
	 * @return if the current server is master in distributed server cluster
	 */
	public boolean isMasterServer() {
		return imBaseServer.isMasterServer();
	}

	/**
	 * 获得集群服务器间用于共享对象的ConcurrentHashMap
	 * 
	 * @param mapName
	 * @return DistConcurrentHashMap<String,Object>
	 */
	public DistConcurrentHashMap<String, Object> getDistMap(String mapName) {
		// Maps are looked up by name, so servers asking for the same mapName share one map.
		return imBaseServer.getDistMap(mapName);
	}

	/**
	 * 从用户信息中取出频道信息
	 * 
	 * @param userName
	 * @return
	 */
	public String getUserChumInfo(String userName) {
		return imBaseServer.getUserChumInfo(userName);
	}

	/**
	 * 在用户信息中保存频道信息
	 * 
	 * @param userName
	 * @param chumInfo
	 * @return
	 */
	public boolean setUserChumInfo(String userName, String chumInfo) {
		return imBaseServer.setUserChumInfo(userName, chumInfo);
	}

}
