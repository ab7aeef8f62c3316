package com.td.base.im.message;

import com.td.base.im.exception.DecoderException;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageCodec {

	public final static Map<Integer,AbstractMessage>	  messageInstancesMap = new HashMap<Integer,AbstractMessage>();
	private static final Logger logger = LoggerFactory.getLogger(MessageCodec.class);
	
	static{
	
		messageInstancesMap.put(0x3 , new ActiveMessage());
		messageInstancesMap.put(0x80000003  , new ActiveRespMessage());
		
		//消息管理
		messageInstancesMap.put(0x10 , new FindEntryMessage());
		messageInstancesMap.put(0x80000010  , new FindEntryRespMessage());
		
		messageInstancesMap.put(0x5 , new ForwardMessage());
		messageInstancesMap.put(0x80000005  , new ForwardRespMessage());
		
		//用户认证与注销
		messageInstancesMap.put(0x1 , new LoginMessage());
		messageInstancesMap.put(0x80000001  , new LoginRespMessage());
		
		messageInstancesMap.put(0x2 , new QuitMessage());
		messageInstancesMap.put(0x80000002  , new QuitRespMessage());
		
		//分布式库
		
	
			messageInstancesMap.put(0x6 , new RemoveDistMapKeyMessage());
			messageInstancesMap.put(0x80000006 , new RemoveDistMapKeyRespMessage());
		 
		
		 
		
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
		if (null != hp) {
			Class<?> classz = hp.getClass();
			AbstractMessage h = (AbstractMessage) classz.newInstance();
			h.decode(body);
			
			return h;
		} 
		
	}catch(DecoderException e){
		throw new DecoderException(e);
	}catch (Exception e) {
		
		logger.error(e.getMessage() ,e);
	}
		 
		return null;
	}
}
