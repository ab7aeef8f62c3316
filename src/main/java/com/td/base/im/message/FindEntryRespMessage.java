/*
 * Response message for TOK_FIND_ENTRY_RESP with a status and an optional address. The body is one
 * status byte, one address length byte and the GBK address. A null address encodes as length 0,
 * and decoding then leaves the address unset.
 */
package com.td.base.im.message;

import com.td.base.im.core.ImBaseConstants;
import com.td.base.im.util.StringUtils;
import com.td.base.im.util.Tools;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class FindEntryRespMessage  extends AbstractMessage{

	private static final long serialVersionUID = -6454890626159901424L;

	/**
	 * 消息回应
	 */
	private int status;
	
	/**
	 * 查询地址信息长度
	 */
	private int addressLength;
	
	/**
	 * 网络地址
	 */
	private String address;
	
	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return status;
	}

	public int getAddressLength() {
		return addressLength;
	}

	public void setAddressLength(int addressLength) {
		this.addressLength = addressLength;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("FindEntryResp").append("\t").append(
				Tools.toHexString(this.getSequence())).append("\t").append(getStatus()).append("\t").append(address);

		return sb.toString();
	}

	@Override
	protected int retCommand() {
		return ImBaseConstants.TOK_FIND_ENTRY_RESP;
	}

	@Override
	protected byte[] retBody() {
		// The buffer is a fixed 200 bytes: status and length take two, which leaves 198 for the
		// address. For example, a 9-byte address yields an 11-byte body.
		ByteBuffer bb = ByteBuffer.allocate(200);

		bb.put((byte) status);
		if (address != null) {
			byte[] a = StringUtils.getBytes(address, "GBK");
			bb.put((byte) a.length);
			bb.put(a);
		}else{
			bb.put((byte) 0);
		}
		byte[] b = new byte[bb.position()];
		((Buffer) bb).flip();
		bb.get(b);
		((Buffer) bb).clear();

		return b;
	}

	@Override
	protected void decodeBody(byte[] body) {
		ByteBuffer bb = ByteBuffer.wrap(body);
		// Both bytes are read signed, so status values above 127 come back negative, and only
		// lengths from 1 to 127 read an address.
		this.status = bb.get();
		this.addressLength = bb.get();
		if(addressLength > 0){
			byte[] a = new byte[addressLength];
			bb.get(a);
			setAddress(Tools.trim(a));
		}
		((Buffer) bb).clear();
		
	}

}
