/*
 * Carries a logout notice sent to a client, naming a friend id and optional ext text. It converts
 * this to and from a binary body where each part is prefixed by its length. The constructor and
 * setters store the UTF-8 byte length of the friend id for getBytes, and valueOf refills this
 * instance from the same field order.
 */
package net.td.ap.message;

import com.td.base.im.util.StringUtils;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import net.td.ap.message.common.AbstractMessage;
import net.td.ap.util.CommandConstants;
import net.td.ap.util.CommonUtils;

/**
 * 客户端注销
 */
public class ToClientLogoutMessage extends AbstractMessage {

    private static final long serialVersionUID = 1L;
    private String friendId;
    private int friendIdLength;
    private String ext;
    private int extLength;
    
    public ToClientLogoutMessage(){
        
    }
    
    /**
     * A null or empty friendId gives a length of 0, so getBytes writes only the zero prefix and no
     * id bytes.
     */
    public ToClientLogoutMessage(String friendId){
        
        if(StringUtils.isEmpty(friendId))
            this.friendIdLength = 0;
        else
            this.friendIdLength = CommonUtils.getBytes(friendId, "UTF-8").length;
        this.friendId = friendId;
    }  
    
    /**
     * The layout is friendIdLength|friendId|extLength|ext, and the extra 8 bytes cover the two int
     * prefixes. For friendId "u1" and ext "x" this comes to 2+1+8 = 11 bytes.
     */
    @Override
    public byte[] getBytes() {
        // 2 个 int 长度字段
        ByteBuffer buf = ByteBuffer.allocate(friendIdLength + extLength + 8);
        buf.putInt(this.friendIdLength);
        if(this.friendIdLength > 0){
            buf.put(CommonUtils.getBytes(this.friendId, "UTF-8"));
        }
        // The ext prefix comes from encoding ext here, not from the extLength field. A null ext
        // writes a zero prefix and no bytes.
        if (this.ext == null) {
            buf.putInt(0);
        } else {
            byte[] iosToken = CommonUtils.getBytes(ext, "UTF-8");
            buf.putInt(iosToken.length);
            buf.put(iosToken);
        }
        ((Buffer) buf).flip();
        byte[] req = new byte[buf.remaining()];
        buf.get(req);
        return req;
    }

    @Override
    public int getCommand() {
        return CommandConstants.TOK_TO_CLIENT_LOGOUT;
    }

    /**
     * Decodes friendId even when its length is 0, reading an empty array. A negative or oversized
     * prefix throws BufferUnderflowException, and ext stays unchanged when its length is not
     * positive.
     */
    @Override
    public AbstractMessage valueOf(byte[] data) {
        ByteBuffer buf = ByteBuffer.wrap(data);
        this.friendIdLength = buf.getInt();
        byte[] tempFriendIdLength = readBytes(buf, this.friendIdLength);
        this.friendId = CommonUtils.newString(tempFriendIdLength, "UTF-8");
        this.extLength = buf.getInt();
        if (this.extLength > 0) {
            byte[] extContent = readBytes(buf, this.extLength);
            this.ext = CommonUtils.newString(extContent, "UTF-8");
        }
        return this;
    }

    /**
     * Checks the bounds before allocating, so a negative length or one past the remaining bytes
     * throws BufferUnderflowException.
     */
    private static byte[] readBytes(ByteBuffer buf, int length) {
        if (length < 0 || length > buf.remaining())
            throw new BufferUnderflowException();
        byte[] bytes = new byte[length];
        buf.get(bytes);
        return bytes;
    }

    public String getExt() {
        return ext;
    }

    /**
     * Only a non-empty ext updates extLength, and getBytes uses extLength to size its buffer.
     */
    public void setExt(String ext) {
        this.ext = ext;
        if (!StringUtils.isEmpty(ext)) {
            this.extLength = CommonUtils.getBytes(ext, "UTF-8").length;
        }
    }

    public String getFriendId() {
        return friendId;
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
        this.friendIdLength = StringUtils.isEmpty(friendId) ? 0 : CommonUtils.getBytes(friendId, "UTF-8").length;
    }

}
