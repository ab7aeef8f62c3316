/*
 * Holds a system message sent to a client, carrying both a sender id and a target id. It converts
 * this to and from a binary body where each variable part is prefixed by its length. The
 * constructor and setters store each UTF-8 byte length, which getBytes uses to size its buffer and
 * to write the prefixes. valueOf walks the same field order back into this instance, and readBytes
 * checks each prefix against the remaining bytes. It has no send time or message id section.
 */
package net.td.ap.message;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import net.td.ap.message.common.AbstractMessage;
import net.td.ap.util.CommandConstants;
import net.td.ap.util.CommonUtils;

import org.apache.commons.lang.StringUtils;

public class ToClientSysMsgMessage extends AbstractMessage {

    private static final long serialVersionUID = 1L;

    private String fromUserId;// 发送者Id
    private String toUserId;// 目标用户Id
    private int fromUserIdLength;// 发送者IDlength
    private int toUserIdLength;// 目标用户Idlength
    private int msgType;// 消息类型
    private int contentLength;// 消息内容长度
    private byte[] content;// 消息内容
    private String ext;// 拓展数据
    private int extLength;// 拓展数据长度

    /**
     * Null ids give lengths of 0, and a null msg gives a content length of 0. A null or empty ext
     * leaves extLength at its default of 0.
     */
    public ToClientSysMsgMessage(String fromUserId, String toUserId, int msgType, byte[] msg, String ext) {
        this.fromUserId = fromUserId;
        this.toUserId = toUserId;
        if (fromUserId != null)
            this.fromUserIdLength = CommonUtils.getBytes(fromUserId, "UTF-8").length;
        else
            this.fromUserIdLength = 0;
        if (toUserId != null)
            this.toUserIdLength = CommonUtils.getBytes(toUserId, "UTF-8").length;
        else
            this.toUserIdLength = 0;
        this.msgType = msgType;
        if (msg == null)
            this.contentLength = 0;
        else
            this.contentLength = msg.length;
        this.content = msg;
        this.ext = ext;
        if (!StringUtils.isEmpty(ext)) {
            this.extLength = CommonUtils.getBytes(ext, "UTF-8").length;
        }
    }

    public ToClientSysMsgMessage() {

    }

    /**
     * The layout is
     * fromUserIdLength|fromUserId|toUserIdLength|toUserId|msgType|contentLength|content|extLength|ext,
     * and 20 covers the five ints. For sender "s", target "u2", 4 content bytes and ext "ok", the
     * buffer is 1+2+4+2+20 = 29 bytes, written as 4+1+4+2+4+4+4+4+2.
     */
    @Override
    public byte[] getBytes() {
        // 5 个 int 长度字段
        ByteBuffer buf = ByteBuffer
                .allocate(fromUserIdLength + toUserIdLength + contentLength + extLength + 20);
        buf.putInt(this.fromUserIdLength);
        buf.put(CommonUtils.getBytes(this.fromUserId, "UTF-8"));
        buf.putInt(this.toUserIdLength);
        buf.put(CommonUtils.getBytes(this.toUserId, "UTF-8"));
        buf.putInt(this.msgType);
        buf.putInt(this.contentLength);
        if(this.contentLength>0)
            buf.put(this.content);
        // A null ext writes a zero prefix. Otherwise the stored extLength becomes the prefix, so
        // it must match the UTF-8 bytes that follow.
        if (this.ext == null) {
            buf.putInt(0);
        } else {
            byte[] iosToken = CommonUtils.getBytes(ext, "UTF-8");
            buf.putInt(this.extLength);
            buf.put(iosToken);
        }

        ((Buffer) buf).flip();
        byte[] req = new byte[buf.remaining()];
        buf.get(req);
        return req;
    }

    /**
     * Both ids are decoded even when their lengths are 0. Content and ext are read only for
     * positive lengths, so otherwise they keep their prior values. Any bad prefix throws
     * BufferUnderflowException.
     */
    @Override
    public AbstractMessage valueOf(byte[] data) {
        ByteBuffer buf = ByteBuffer.wrap(data);
        this.fromUserIdLength = buf.getInt();
        byte[] tempFromUserId = readBytes(buf, this.fromUserIdLength);
        this.fromUserId = CommonUtils.newString(tempFromUserId, "UTF-8");
        this.toUserIdLength = buf.getInt();
        byte[] tempToUserId = readBytes(buf, this.toUserIdLength);
        this.toUserId = CommonUtils.newString(tempToUserId, "UTF-8");
        this.msgType = buf.getInt();
        this.contentLength = buf.getInt();
        if(this.contentLength>0){
            byte[] msgContent = readBytes(buf, this.contentLength);
            this.content = msgContent;
        }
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

    @Override
    public int getCommand() {
        return CommandConstants.TOK_TO_CLIENT_SYS_MSG;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getContentLength() {
        return contentLength;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    /**
     * Keeps fromUserIdLength equal to the UTF-8 size of the sender id, or 0 for null.
     */
    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
        this.fromUserIdLength = fromUserId != null ? CommonUtils.getBytes(fromUserId, "UTF-8").length : 0;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public byte[] getContent() {
        return content;
    }

    /**
     * Does not update contentLength, so also call setContentLength so that getBytes sizes the
     * buffer and writes the prefix to match.
     */
    public void setContent(byte[] content) {
        this.content = content;
    }

    public String getExt() {
        return ext;
    }

    /**
     * A null or empty ext resets extLength to 0, keeping the stored size matched to ext.
     */
    public void setExt(String ext) {
        this.ext = ext;
        if (!StringUtils.isEmpty(ext)) {
            this.extLength = CommonUtils.getBytes(ext, "UTF-8").length;
        } else {
            this.extLength = 0;
        }
    }

    public String getToUserId() {
        return toUserId;
    }

    /**
     * Keeps toUserIdLength equal to the UTF-8 size of the target id, or 0 for null.
     */
    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
        this.toUserIdLength = toUserId != null ? CommonUtils.getBytes(toUserId, "UTF-8").length : 0;
    }

}
