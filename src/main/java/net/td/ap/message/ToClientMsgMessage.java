/*
 * Holds a chat message that the server delivers to a client. It converts this to and from a binary
 * body in which a fixed-size section, holding the send time and message id, sits between the
 * content and the ext. The constructor and setters store UTF-8 byte lengths that getBytes uses
 * both to size its buffer and to write the prefixes, so each value and its length are meant to
 * change together. valueOf reads the fields back in the same order into this instance, and
 * readBytes checks each length prefix.
 */
package net.td.ap.message;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Date;

import net.td.ap.message.common.AbstractMessage;
import net.td.ap.util.CommandConstants;
import net.td.ap.util.CommonUtils;

import org.apache.commons.lang.StringUtils;

/**
 * 服务器发送消息协议 <br>
 * 
 * 消息体结构 :
 * 发送者ID长度(4字节)|发送者ID|消息类型(4字节)|消息内容长度(4字节)|消息内容(字节)|发送时间(8字节)
 * |消息Id(32 byte)|(拓展数据长度(4字节)|拓展数据(字节)
 */
public class ToClientMsgMessage extends AbstractMessage {
    private static final long serialVersionUID = 1L;

    private String fromUserId;// 发送者Id
    private int fromUserIdLength;// 发送者IDlength
    /**
     * @see net.td.ap.entity.MsgType
     */
    private int msgType;// 消息类型
    private int contentLength;// 消息内容长度
    private byte[] content;// 消息内容
    private Date sendTime;// 发送时间
    /**
     * Written with no length prefix and read back as exactly 32 bytes, so its UTF-8 form must be
     * 32 bytes long.
     */
    private String msgId;// 消息号
    private String ext;// 拓展数据
    private int extLength;// 拓展数据长度

    /**
     * 构造服务器向客户端发送的消息，toUserId 不参与编码。
     */
    public ToClientMsgMessage(String fromUserId, int msgType, byte[] msg, String toUserId,
            Date sendTime, String msgId, String ext) {
        this.fromUserId = fromUserId;
        if (fromUserId != null)
            this.fromUserIdLength = CommonUtils.getBytes(fromUserId, "UTF-8").length;
        else
            this.fromUserIdLength = 0;
        this.msgType = msgType;
        if (msg == null)
            this.contentLength = 0;
        else
            this.contentLength = msg.length;
        this.content = msg;
        this.sendTime = sendTime;
        this.msgId = msgId;
        this.ext = ext;
        if (!StringUtils.isEmpty(ext)) {
            this.extLength = CommonUtils.getBytes(ext, "UTF-8").length;
        }
    }

    public ToClientMsgMessage() {

    }

    @Override
    public int getCommand() {
        return CommandConstants.TOK_TO_CLIENT_MSG;
    }

    /**
     * The extra 56 bytes are four ints (16), the 8-byte send time and the 32-byte message id. For
     * fromUserId "abc", 5 content bytes, a 32-byte msgId and a null ext, the buffer is 3+5+0+56 =
     * 64 bytes, written as 4+3+4+4+5+8+32+4.
     */
    @Override
    public byte[] getBytes() {
        // 4 个 int + 发送时间 8 字节 + 消息Id 32 字节
        ByteBuffer buf = ByteBuffer
                .allocate(contentLength + fromUserIdLength + extLength + 56);
        buf.putInt(this.fromUserIdLength);
        buf.put(CommonUtils.getBytes(this.fromUserId, "UTF-8"));
        buf.putInt(this.msgType);
        buf.putInt(this.contentLength);
        if(this.contentLength>0)
            buf.put(this.content);
        // sendTime must be set before encoding. It is written as epoch milliseconds from
        // Date.getTime.
        buf.putLong(this.sendTime.getTime());
        // The id is written raw, with no length prefix, and relies on the 32 bytes reserved in the
        // allocation.
        buf.put(CommonUtils.getBytes(this.msgId, "UTF-8"));
        // A null ext writes a zero prefix. Otherwise the prefix is the stored extLength, which
        // setExt and the constructor keep equal to the UTF-8 size.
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
     * Content is read only when its length is positive, so a zero length leaves content as it was,
     * which is null on a fresh instance.
     */
    @Override
    public AbstractMessage valueOf(byte[] data) {
        ByteBuffer buf = ByteBuffer.wrap(data);
        this.fromUserIdLength = buf.getInt();
        byte[] tempFromUserId = readBytes(buf, this.fromUserIdLength);
        this.fromUserId = CommonUtils.newString(tempFromUserId, "UTF-8");
        this.msgType = buf.getInt();
        this.contentLength = buf.getInt();
        if(this.contentLength>0){
            byte[] msgContent = readBytes(buf, this.contentLength);
            this.content = msgContent;
        }
        long time = buf.getLong();
        this.sendTime = new Date(time);
        // The message id is always read as 32 raw bytes, and fewer remaining bytes throw
        // BufferUnderflowException.
        byte[] tempMsgId = new byte[32];
        buf.get(tempMsgId);
        this.msgId = CommonUtils.newString(tempMsgId, "UTF-8");
        // ext is read only for a positive length, so otherwise it keeps its prior value.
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
     * Keeps fromUserIdLength equal to the UTF-8 size of the id, or 0 for null.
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
     * Does not touch contentLength. A caller that replaces content must also call setContentLength
     * so that getBytes sizes the buffer and writes the prefix to match.
     */
    public void setContent(byte[] content) {
        this.content = content;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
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

}
