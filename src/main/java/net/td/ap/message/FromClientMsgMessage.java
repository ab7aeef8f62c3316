/*
 * Holds a chat message that a client sends to another user, and converts it to and from a binary
 * body where each variable part is prefixed by its length. The constructor and setters store each
 * length as the UTF-8 byte size of its string, or the size of its array. getBytes uses those
 * stored lengths both to size its buffer and to write the prefixes, so a value and its length must
 * change together. valueOf parses the same field order back into this instance, and readBytes
 * checks each length prefix against the bytes that remain.
 */
package net.td.ap.message;

import com.td.base.im.util.StringUtils;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import net.td.ap.entity.MsgType;
import net.td.ap.message.common.AbstractMessage;
import net.td.ap.util.CommandConstants;
import net.td.ap.util.CommonUtils;

/**
 * 客户端发送消息协议 <br>
 * 
 * 消息体结构 : 目标用户Id长度(4字节)|目标用户Id|消息类型(4字节)|消息内容长度(4字节)|消息内容(字节)
 * |(拓展数据长度(4字节)|拓展数据(字节))
 */
public class FromClientMsgMessage extends AbstractMessage {
    private static final long serialVersionUID = 1L;

    private String toId;// 目标用户ID
    /**
     * Counts UTF-8 bytes, not characters: a two-character Chinese id gives 6.
     */
    private int toIdLength;// 目标用户IDlength
    private int msgType;// 消息类型
    private int contentLength;// 消息内容长度
    private byte[] content;// 消息内容
    private String ext;// 拓展数据
    private int extLength;// 拓展数据长度

    /**
     * msgType must be non-null because its value is read at once. A null msg gives a content
     * length of 0, and a null or empty ext leaves extLength at its default of 0.
     */
    public FromClientMsgMessage(String toId, MsgType msgType, byte[] msg, String ext) {
        this.toId = toId;
        if (toId != null)
            this.toIdLength = CommonUtils.getBytes(toId, "UTF-8").length;
        else
            this.toIdLength = 0;
        this.msgType = msgType.getValue();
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

    public FromClientMsgMessage() {

    }

    /**
     * Writes toIdLength|toId|msgType|contentLength|content|extLength|ext, and the extra 16 bytes
     * cover the four int fields. For toId "ab", 3 content bytes and no ext, the buffer is 2+3+0+16
     * = 21 bytes, filled exactly as 4+2+4+4+3+4.
     */
    @Override
    public byte[] getBytes() {
        // 4 个 int 长度字段
        ByteBuffer buf = ByteBuffer.allocate(toIdLength + contentLength + extLength + 16);
        buf.putInt(this.toIdLength);
        buf.put(CommonUtils.getBytes(this.toId, "UTF-8"));
        buf.putInt(this.msgType);
        buf.putInt(this.contentLength);
        if (this.contentLength > 0)
            buf.put(this.content);
        buf.putInt(this.extLength);
        if (this.extLength > 0)
            buf.put(CommonUtils.getBytes(this.ext, "UTF-8"));
        ((Buffer) buf).flip();
        // After flip, remaining equals the number of bytes written, so the returned array holds
        // only the encoded body.
        byte[] req = new byte[buf.remaining()];
        buf.get(req);
        return req;
    }

    /**
     * Fills this same instance from data and returns it. A body cut short before an int throws
     * BufferUnderflowException, and so does a length prefix that is negative or larger than what
     * remains.
     */
    @Override
    public AbstractMessage valueOf(byte[] data) {
        ByteBuffer buf = ByteBuffer.wrap(data);
        this.toIdLength = buf.getInt();
        byte[] toIdBytes = readBytes(buf, this.toIdLength);
        this.toId = StringUtils.newString(toIdBytes, "UTF-8");
        this.msgType = buf.getInt();
        this.contentLength = buf.getInt();
        byte[] msgContent = readBytes(buf, this.contentLength);
        this.content = msgContent;
        this.extLength = buf.getInt();
        // A zero or negative ext length skips the ext bytes and leaves ext as it was, which is
        // null on a fresh instance.
        if (this.extLength > 0) {
            byte[] extContent = readBytes(buf, this.extLength);
            this.ext = CommonUtils.newString(extContent, "UTF-8");
        }
        return this;
    }

    /**
     * Checks the bounds before copying length bytes from the current position. A bad prefix
     * therefore fails with BufferUnderflowException instead of leading to a negative or oversized
     * array allocation.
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
        return CommandConstants.TOK_FROM_CLIENT_MSG;
    }

    public MsgType getMsgType() {
        return MsgType.valueOf(msgType);
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getContentLength() {
        return contentLength;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public byte[] getContent() {
        return content;
    }

    /**
     * Keeps contentLength in step with the array, using 0 for null.
     */
    public void setContent(byte[] content) {
        if (content == null)
            this.contentLength = 0;
        else
            this.contentLength = content.length;
        this.content = content;
    }

    public String getToId() {
        return toId;
    }

    /**
     * Keeps toIdLength equal to the UTF-8 size of the new id, or 0 for null.
     */
    public void setToId(String toId) {
        this.toId = toId;
        this.toIdLength = toId != null ? CommonUtils.getBytes(toId, "UTF-8").length : 0;
    }

    public String getExt() {
        return ext;
    }

    /**
     * Resets extLength to 0 first, so clearing ext with null or an empty string also drops its
     * size from the encoding.
     */
    public void setExt(String ext) {
        this.ext = ext;
        this.extLength = 0;
        if (!StringUtils.isEmpty(ext)) {
            this.extLength = CommonUtils.getBytes(ext, "UTF-8").length;
        }
    }

}
