/*
 * Runs several ImcfClient connections side by side, keyed by server name, and sends their incoming
 * messages and responses to one ImcfMultiClientHandler. addClient builds each client without an
 * entry server, connects it at once and stores it. sendMessage looks a client up by name, and
 * closeAll closes every stored client.
 */
package com.td.base.im;

import com.td.base.im.exception.EntryServerConnectionException;
import com.td.base.im.exception.EntryServerException;
import com.td.base.im.message.CommonMessage;
import com.td.base.im.util.Tools;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.mina.core.session.IoSession;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 多路客户端
 */
public class ImcfMultiClient {

	private final Logger logger = LoggerFactory.getLogger(getClass());

	private final Map<String, ImcfClient> clientMap = new ConcurrentHashMap<String, ImcfClient>();

	/**
	 * 如果用户被踢是否需要重连
	 */
	private final boolean kickedOutByServerNeedReconnect = false;

	private final ImcfMultiClientHandler handler;

	/**
	 * 构造方法
	 * 
	 * @param handler
	 */
	public ImcfMultiClient(ImcfMultiClientHandler handler) {
		super();
		this.handler = handler;
	}

	/**
	 * Adapter given to each ImcfClient; it forwards messages and responses to the shared handler
	 * with the same arguments.
	 */
	private class MultiClientHandler implements ImcfClientHandler {

		ImcfClient imcfClient;

		/**
		 * @param imcfClient
		 *            the imcfClient to set
		 */
		public void setImcfClient(ImcfClient imcfClient) {
			this.imcfClient = imcfClient;
		}

		@Override
		public void receivedMessage(IoSession session, String userName,
				String sequence, int command, byte[] body) {
			handler.receivedMessage(session, userName, sequence, command, body);
		}

		@Override
		public void messageResponsed(String userName, String sequence,
				int command, byte[] body) {
			handler.messageResponsed(userName, sequence, command, body);
		}

		@Override
		public void kickedOutByServer() {
			// A kick is only logged; nothing here starts a new login.
			logger.error("Kicked out by server,ready to relogin...");
		}

	}

	/**
	 * 添加客户端
	 * 
	 * @param serverName
	 * @param serverAddr
	 * @param port
	 * @param userName
	 * @param password
	 * @param threadNum
	 */
	public void addClient(String serverName, String serverAddr, int port,
			String userName, String password, int threadNum) {

		MultiClientHandler mch = new MultiClientHandler();
		ImcfClient imcfClient = new ImcfClient(serverName, serverAddr, port,
				userName, password, mch, threadNum, null);

		// connect() can block up to about 10 s waiting for login. Failures are logged and the
		// client is stored anyway, so its helper thread keeps retrying in the background.
		try {
			imcfClient.connect();
		} catch (ImcfException e) {
			logger.error(e.getMessage(), e);
		} catch (EntryServerConnectionException e) {
			logger.error(e.getMessage(), e);
		} catch (EntryServerException e) {
			logger.error(e.getMessage(), e);
		}

		mch.setImcfClient(imcfClient);

		// A repeated serverName replaces the earlier entry in the map and closes it.
		ImcfClient previous = clientMap.put(serverName, imcfClient);
		if (previous != null && previous != imcfClient) {
			previous.close();
		}
	}

	/**
	 * 发送消息
	 * 
	 * @param serverName
	 * @param sequence
	 * @param command
	 * @param body
	 */
	public void sendMessage(String serverName, String sequence, int command,
			byte[] body) {
		ImcfClient imcfClient = clientMap.get(serverName);
		// An unknown server name is logged and the message dropped. A known client without a
		// connection also drops it: ImcfClient.sendMessage returns null, and the result is ignored
		// here.
		if (imcfClient == null) {
			logger.error("Client [" + serverName + "] is null!");
		} else {
			CommonMessage commonMessage = new CommonMessage();
			commonMessage.setSequence(Tools.hexString2bytes(sequence));
			commonMessage.setCommand(command);
			commonMessage.setBody(body);
			imcfClient.sendMessage(sequence, command, body, null);
		}
	}

	/**
	 * 关闭所有连接
	 */
	public void closeAll() {
		// Clients stay in the map and their helper threads keep running, because close() neither
		// removes them nor interrupts HelpThread.
		Iterator<ImcfClient> it = clientMap.values().iterator();
		while (it.hasNext()) {
			it.next().close();
		}
	}
}
