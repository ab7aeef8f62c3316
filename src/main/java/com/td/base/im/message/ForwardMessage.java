/*
 * Encodes and decodes the body of a forward packet that carries another packet's command and body
 * between two named users. retBody writes a 4-byte command, then a one-byte length and the bytes
 * of the sender name, then the same for the recipient name, and finally the carried body with no
 * length of its own. decodeBody reads the same layout back in the same order. The two length
 * fields are filled only by decodeBody; retBody takes the lengths from the name strings instead.
 */
package com.td.base.im.message;

import com.td.base.im.core.ImBaseConstants;
import com.td.base.im.exception.DecoderException;
import com.td.base.im.util.StringUtils;
import com.td.base.im.util.Tools;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ForwardMessage extends AbstractMessage {

	/**
	 * 序列化版本号
	 */
	private static final long serialVersionUID = -1899663366598714377L;
	
	/**
	 * Command of the carried packet, sent as a big-endian 4-byte int, which is the ByteBuffer
	 * default.
	 */
	private int originalCommand;
	
	private int  fromUserNameLength;
	
	private String fromUserName;
	
	private int  toUserNameLength ;
	
	private String toUserName;
	
	private byte [] originalBody;
	/**
	 * @return the originalCommand
	 */
	public int getOriginalCommand() {
		return originalCommand;
	}
	/**
	 * @param originalCommand the originalCommand to set
	 */
	public void setOriginalCommand(int originalCommand) {
		this.originalCommand = originalCommand;
	}
	/**
	 * @return the fromUserNameLength
	 */
	public int getFromUserNameLength() {
		return fromUserNameLength;
	}
	/**
	 * @param fromUserNameLength the fromUserNameLength to set
	 */
	public void setFromUserNameLength(int fromUserNameLength) {
		this.fromUserNameLength = fromUserNameLength;
	}
	/**
	 * @return the fromUserName
	 */
	public String getFromUserName() {
		return fromUserName;
	}
	/**
	 * @param fromUserName the fromUserName to set
	 */
	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}
	/**
	 * @return the toUserNameLength
	 */
	public int getToUserNameLength() {
		return toUserNameLength;
	}
	/**
	 * @param toUserNameLength the toUserNameLength to set
	 */
	public void setToUserNameLength(int toUserNameLength) {
		this.toUserNameLength = toUserNameLength;
	}
	/**
	 * @return the toUserName
	 */
	public String getToUserName() {
		return toUserName;
	}
	/**
	 * @param toUserName the toUserName to set
	 */
	public void setToUserName(String toUserName) {
		this.toUserName = toUserName;
	}
	/**
	 * @return the originalBody
	 */
	public byte[] getOriginalBody() {
		return originalBody;
	}
	/**
	 * @param originalBody the originalBody to set
	 */
	public void setOriginalBody(byte[] originalBody) {
		this.originalBody = originalBody;
	}

	@Override
	public String toString() {
		
		return "Forward\t" + Tools.toHexString(getSequence())+"\t"+
				originalCommand+"\t"+fromUserName+"\t"+toUserName;
	}
	
	@Override
	protected int retCommand() {
		
		return ImBaseConstants.TOK_FORWARD;
	}

	@Override
	protected byte[] retBody() {
		// Room for the command, two length bytes, up to 255 bytes per name and the carried body.
		// For example, a 10-byte body with names "ab" and "cd" writes 4+1+2+1+2+10 = 20 bytes.
		ByteBuffer bb = ByteBuffer.allocate(originalBody.length+4+2*256);
		bb.putInt(originalCommand);
		// A null sender is written as a zero length with no name bytes, and decodeBody then leaves
		// the sender unset.
		if(null == fromUserName){
			bb.put((byte) 0);
		}else{
			
			byte []  fromNameBts =StringUtils.getBytes(getFromUserName(), "GBK") ; 
			bb.put((byte)fromNameBts.length);
			bb.put(fromNameBts);
		}
		byte [] toNameBts = StringUtils.getBytes(getToUserName(), "GBK") ; 
		bb.put((byte)toNameBts.length);
		bb.put(toNameBts);;
		bb.put(originalBody);
		// flip sets the limit to the bytes written, so result holds exactly those bytes and not
		// the unused capacity.
		byte [] result = new byte[bb.position()];
		((Buffer) bb).flip();
		bb.get(result);		
		((Buffer) bb).clear();
		
		return result;
	}

	@Override
	protected void decodeBody(byte[] body) throws DecoderException {
		ByteBuffer bb = ByteBuffer.wrap(body);
		originalCommand = bb.getInt();
		// Masking with 0xFF reads the length as 0 to 255 instead of as a signed byte.
		fromUserNameLength = bb.get() & 0xFF;
		if(fromUserNameLength>0){
					
			byte [] nameBts = new byte [fromUserNameLength];
			bb.get(nameBts);
			this.setFromUserName(Tools.trim(nameBts));
		}
		
		toUserNameLength = bb.get() & 0xFF;
		byte [] b = new byte[toUserNameLength];
		bb.get(b);
		setToUserName(Tools.trim(b));
		
		// Everything after the recipient name is the carried body, because that body has no length
		// prefix.
		byte[] o = new byte[bb.remaining()];
		bb.get(o);
		setOriginalBody(o);
		
		((Buffer) bb).clear();
	}

	
}
