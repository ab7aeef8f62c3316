/*
 * Turns a command number and a raw body into the matching message object. A static map, filled
 * once when the class loads, holds one prototype per command. decode uses that prototype only for
 * its class and creates a fresh instance on each call, so decoded messages share no state with the
 * prototypes.
 */
package com.td.base.im.message;

import com.td.base.im.core.ImBaseConstants;
import com.td.base.im.exception.DecoderException;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageCodec {

	/**
	 * Public and mutable, so more commands can be registered. Each entry's class needs an
	 * accessible no-arg constructor, because decode creates instances through it.
	 */
	public final static Map<Integer,AbstractMessage>	  messageInstancesMap = new HashMap<Integer,AbstractMessage>();
	private static final Logger logger = LoggerFactory.getLogger(MessageCodec.class);
	
	static{
	
		messageInstancesMap.put(ImBaseConstants.TOK_ACT , new ActiveMessage());
		messageInstancesMap.put(ImBaseConstants.TOK_ACT_RESP  , new ActiveRespMessage());
		
		//消息管理
		messageInstancesMap.put(ImBaseConstants.TOK_FIND_ENTRY , new FindEntryMessage());
		messageInstancesMap.put(ImBaseConstants.TOK_FIND_ENTRY_RESP  , new FindEntryRespMessage());
		
		messageInstancesMap.put(ImBaseConstants.TOK_FORWARD , new ForwardMessage());
		messageInstancesMap.put(ImBaseConstants.TOK_FORWARD_RESP  , new ForwardRespMessage());
		
		//用户认证与注销
		messageInstancesMap.put(ImBaseConstants.TOK_LOGIN , new LoginMessage());
		messageInstancesMap.put(ImBaseConstants.TOK_LOGIN_RESP  , new LoginRespMessage());
		
		messageInstancesMap.put(ImBaseConstants.TOK_QUIT , new QuitMessage());
		messageInstancesMap.put(ImBaseConstants.TOK_QUIT_RESP  , new QuitRespMessage());
		
		//分布式库
		
	
			messageInstancesMap.put(ImBaseConstants.TOK_REMOVE_DISTMAP_KEY , new RemoveDistMapKeyMessage());
			messageInstancesMap.put(ImBaseConstants.TOK_REMOVE_DISTMAP_KEY_RESP , new RemoveDistMapKeyRespMessage());
		 
		
		 
		
	}	

	/**
	 * @param command
	 * @param body
	 * @return
	 * @throws DecoderException 
	 */
	public static AbstractMessage decode(int command, byte body[]) throws DecoderException {
	try{
		AbstractMessage hp = MessageCodec.messageInstancesMap.get(command);
		// An unknown command falls through and returns null.
		if (null != hp) {
			Class<?> classz = hp.getClass();
			AbstractMessage h = (AbstractMessage) classz.newInstance();
			h.decode(body);
			
			return h;
		} 
		
	}catch(DecoderException e){
		// Decoder failures are rethrown in a new DecoderException. Any other exception, such as a
		// reflection failure, is logged and null is returned.
		throw new DecoderException(e);
	}catch (Exception e) {
		
		logger.error(e.getMessage() ,e);
	}
		 
		return null;
	}
}
