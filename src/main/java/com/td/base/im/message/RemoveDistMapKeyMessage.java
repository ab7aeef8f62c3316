/*
 * Request to remove a key from a named map. retBody writes the map name and then the key, each as
 * a 2-byte length followed by its bytes, and decodeBody reads them back in that order.
 */
package com.td.base.im.message;

import com.td.base.im.core.ImBaseConstants;
import com.td.base.im.util.StringUtils;
import com.td.base.im.util.Tools;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class RemoveDistMapKeyMessage extends AbstractMessage {
	

	
	/**
	 * Name of the map to change; it is sent before the key.
	 */
	private String mapName;
	private String key;
	
	
	
	/**
	 * 序列化版本号
	 */
	private static final long serialVersionUID = -8989355177560806922L;

	
	/**
	 * @return the mapName
	 */
	public String getMapName() {
		return mapName;
	}





	/**
	 * @param mapName the mapName to set
	 */
	public void setMapName(String mapName) {
		this.mapName = mapName;
	}



	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}





	/**
	 * @param key the key to set
	 */
	public void setKey(String key) {
		this.key = key;
	}





	@Override
	public String toString() {
		
		return "RemoveDistMapKey\t" + Tools.toHexString(getSequence())+"\t"+mapName+"\t"+key;
	}
	
	
	@Override
	protected int retCommand() {
		
		return ImBaseConstants.TOK_REMOVE_DISTMAP_KEY;
	}

	@Override
	protected byte[] retBody() {
		byte [] mapNameBts = StringUtils.getBytes(getMapName(), "GBK") ; 
		byte [] mkeyBts =StringUtils.getBytes(getKey(), "GBK") ; 
		// The capacity is exact: the two short prefixes plus both strings. For example, map "m1"
		// with key "k" gives 2+2+2+1 = 7 bytes.
		ByteBuffer bb = ByteBuffer.allocate(4 + mapNameBts.length + mkeyBts.length);
		
		bb.putShort((short)mapNameBts.length);
		bb.put(mapNameBts);
		
		bb.putShort((short) mkeyBts.length);
		bb.put(mkeyBts);
		
		byte [] result = new byte[bb.position()];
		
		((Buffer) bb).flip();
		bb.get(result);		
		((Buffer) bb).clear();
		
		return result;
	}

	@Override
	protected void decodeBody(byte[] body) {
		
		ByteBuffer bb = ByteBuffer.wrap(body);
		// Lengths are read as signed shorts, which fits strings of up to 32767 bytes.
		byte []  a = new byte[bb.getShort()];
		bb.get(a);
		setMapName(Tools.trim(a));
		
		a = new byte [bb.getShort()];
		bb.get(a);
		setKey(Tools.trim(a));
		((Buffer) bb).clear();
		
	}

}
