/*
 * Frames the inbound bytes of a MINA session into protocol messages, and encodes outbound
 * AbstractMessage objects into bytes. sessionCreated must run first: it stores a
 * ProtocolMessageWrap under PKEY, and dataRead resumes from the partial frame held there, so a
 * frame split across reads is joined across messageReceived calls. A frame is an optional start
 * byte, then a head of PK_HEAD_LENGTH bytes whose first four bytes give the total frame length,
 * then the body. processMessage decodes each complete frame and passes it on. On write, the
 * encoded bytes are queued first, followed by an empty-buffer wrapper that carries the caller's
 * request.
 */
package com.td.base.im.filter;

import com.td.base.im.core.ImBaseConstants;
import com.td.base.im.exception.DecoderException;
import com.td.base.im.message.AbstractMessage;
import com.td.base.im.message.CommonMessage;
import com.td.base.im.message.MessageCodec;

import java.net.SocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.file.FileRegion;
import org.apache.mina.core.filterchain.IoFilterAdapter;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.core.write.DefaultWriteRequest;
import org.apache.mina.core.write.WriteRequest;
import org.apache.mina.core.write.WriteRequestWrapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProtocolFilter extends IoFilterAdapter {

	private static final Logger logger = LoggerFactory
			.getLogger(ProtocolFilter.class);

	/**
	 * Zero-length message reported by every MessageWriteRequest, so the wrapper adds no bytes to
	 * the stream.
	 */
	private static final IoBuffer EMPTY_BUFFER = IoBuffer.wrap(new byte[0]);

	/**
	 * Session attribute key of the ProtocolMessageWrap, set in sessionCreated and removed in
	 * sessionClosed.
	 */
	private static final String PKEY = "0000";

	/**
	 * When 0, frames start right at the head. Otherwise each frame must be led by this byte, and
	 * any other byte seen where a frame should start is logged and dropped.
	 */
	private byte startFlag = (byte) 0;

	public ProtocolFilter(byte startFlag) {
		this.startFlag = startFlag;
	}

	@Override
	public void messageReceived(NextFilter nextFilter, IoSession session,
			Object message) throws Exception {
		// Pass the message directly to the next filter if it's not a
		// IoBuffer
		if (!(message instanceof IoBuffer)) {
			nextFilter.messageReceived(session, message);
		} else {
			IoBuffer in = (IoBuffer) message;
			dataRead(nextFilter, session, in);
		}
	}

	/**
	 * Completions of EncodedWriteRequest are not passed on. The MessageWriteRequest is unwrapped,
	 * so upper filters see messageSent once, for the request they wrote.
	 */
	@Override
	public void messageSent(NextFilter nextFilter, IoSession session,
			WriteRequest writeRequest) throws Exception {
		if (writeRequest instanceof EncodedWriteRequest) {
		} else if (writeRequest instanceof MessageWriteRequest) {
			MessageWriteRequest wrappedRequest = (MessageWriteRequest) writeRequest;
			nextFilter.messageSent(session, wrappedRequest.getParentRequest());
		} else {
			nextFilter.messageSent(session, writeRequest);
		}
	}

	@Override
	public void filterWrite(NextFilter nextFilter, IoSession session,
			WriteRequest writeRequest) throws Exception {
		Object message = writeRequest.getMessage();

		// Bypass the encoding if the message is contained in a IoBuffer,
		// as it has already been encoded before
		if ((message instanceof IoBuffer) || (message instanceof FileRegion)) {
			nextFilter.filterWrite(session, writeRequest);
		} else {
			// Two requests are queued in order: the encoded bytes, then the wrapper holding the
			// original request, so the original's completion comes after its bytes.
			if (message instanceof AbstractMessage) {
				AbstractMessage m = (AbstractMessage) message;
				byte[] sm = m.encode();
				// Get the encoded buffer
				IoBuffer encoded = IoBuffer.wrap(sm);
				// Write the encoded buffer directly
				nextFilter.filterWrite(session, new EncodedWriteRequest(encoded,
						null, writeRequest.getDestination()));
			}

			// Call the next filter with an empty buffer
			nextFilter.filterWrite(session, new MessageWriteRequest(writeRequest));
		}
	}

	/**
	 * Must run before any data arrives, because dataRead reads this attribute without a null
	 * check.
	 */
	@Override
	public void sessionCreated(final NextFilter nextFilter,
			final IoSession session) throws Exception {
		// holder for the partially read message of this session
		session.setAttribute(PKEY, new ProtocolMessageWrap());
		super.sessionCreated(nextFilter, session);
	}

	/**
	 * Releases the message holder kept for the session.
	 */
	@Override
	public void sessionClosed(final NextFilter nextFilter,
			final IoSession session) throws Exception {
		// A partial frame still held here is discarded and never delivered.
		final Object obj = session.removeAttribute(PKEY);

		if (obj != null) {
			final ProtocolMessageWrap inbuf = (ProtocolMessageWrap) obj;
			inbuf.dispose();
		}

		nextFilter.sessionClosed(session);
	}

	private void dataRead(final NextFilter nextFilter, final IoSession session,
			final IoBuffer in) {

		// Resumes the frame left unfinished by the previous read, or gets null if the last frame
		// completed.
		ProtocolMessageWrap outproxy = (ProtocolMessageWrap) session
				.getAttribute(PKEY);
		ProtocolMessage buf = outproxy.getMessage();
		// Loops while bytes remain, so several frames in one buffer are each delivered in this
		// call.
		do {
			if (buf == null) {
				// startFlag 为 0 时不查找起始标志
				if (startFlag == 0) {
					buf = new ProtocolMessage();
				} else {
					// 查找数据包起始位置
					int b = in.get();

					if (b != startFlag) {
						logger.debug("Error startFlag:[" + b + "]");
						continue;
					}
					buf = new ProtocolMessage();
				}
			}
			int missingLength = buf.getMissingHeadLength();

			if (missingLength > 0) {
				boolean ok = true;

				// Takes what is available. For example, if only 3 of the missing head bytes
				// arrive, they are kept and the next read asks for the rest.
				if (in.remaining() >= missingLength) {
					ok = true;
				} else {
					missingLength = in.remaining();
					ok = false;
				}

				byte[] bs = new byte[missingLength];
				in.get(bs, 0, missingLength);
				buf.readHead(bs);

				if (!ok) {
					// keep the partial message until more data arrives
					outproxy.setMessage(buf);
					return;
				}
			}

			// This also runs when a resumed frame already has its full head, and recomputes the
			// same body length. On failure the frame is dropped and scanning restarts at the next
			// byte.
			boolean ok = buf.processHead();

			if (!ok) {
				buf.dispose();
				outproxy.setMessage(null);
				buf = null;
			} else {
				missingLength = buf.getMissingBodyLength();

				if (missingLength > 0) {
					ok = true;

					if (in.remaining() >= missingLength) {
						ok = true;
					} else {
						missingLength = in.remaining();
						ok = false;
					}

					byte[] bs = new byte[missingLength];
					in.get(bs, 0, missingLength);
					buf.readBody(bs);

					if (!ok) {
						// keep the partial message until more data arrives
						outproxy.setMessage(buf);
						return;
					}
				}

				// Do the call back.
				try {
					// A decode error goes to the chain, and the loop still goes on to any later
					// frames in the buffer.
					processMessage(nextFilter, session, buf.getFullMessage());
				} catch (DecoderException e) {
					nextFilter.exceptionCaught(session, e);
				}

				buf.dispose();
				outproxy.setMessage(null);
				buf = null;
			}
		} while (in.hasRemaining());
	}

	/**
	 * Copies the first 10 bytes and reads the big-endian int at offsets 6 to 9 as the command, so
	 * the frame needs at least 10 bytes. Commands for which MessageCodec returns null fall back to
	 * CommonMessage.
	 */
	private void processMessage(NextFilter nextFilter, IoSession session,
			byte[] buf) throws DecoderException {
		ByteBuffer bb = ByteBuffer.allocate(10);
		bb.put(buf, 0, 10);
		((Buffer) bb).position(6);
		int command = bb.getInt();
		AbstractMessage pm = MessageCodec.decode(command, buf);
		if (pm != null) {
			nextFilter.messageReceived(session, pm);
		} else {
			CommonMessage msg = new CommonMessage();
			msg.decode(buf);
			nextFilter.messageReceived(session, msg);
		}
	}

	/**
	 * A write request that tags its message as already encoded.
	 */
	private static class EncodedWriteRequest extends DefaultWriteRequest {
		public EncodedWriteRequest(Object encodedMessage,
				WriteFuture writeFuture, SocketAddress destination) {
			super(encodedMessage, writeFuture, destination);
		}

		@Override
		public boolean isEncoded() {
			return true;
		}
	}

	/**
	 * A write request that wraps another write request. Each method in the
	 * {@link WriteRequest} interface is forwarded to the wrapped request.
	 * 
	 */
	private static class MessageWriteRequest extends WriteRequestWrapper {
		/**
		 * Creates a new wrapper for the specified <tt>writeRequest</tt>.
		 */
		public MessageWriteRequest(WriteRequest writeRequest) {
			super(writeRequest);
		}

		/**
		 * @return IoFilter use an empty buffer here
		 */
		@Override
		public Object getMessage() {
			return EMPTY_BUFFER;
		}
	}

	/**
	 * Accumulates one frame: head bytes up to headMaxLength, then body bytes up to bodyMaxLength,
	 * which processHead derives from the head.
	 */
	private static class ProtocolMessage {

		protected int headMaxLength = ImBaseConstants.PK_HEAD_LENGTH;

		private int bodyMaxLength;

		protected byte[] head;

		protected byte[] body;

		public ProtocolMessage() {

		}

		public void dispose() {

			bodyMaxLength = 0;

			head = null;

			body = null;
		}

		public int getMissingHeadLength() {
			return head == null ? headMaxLength : headMaxLength
					- head.length;
		}

		/**
		 * Appends by copying into a new array; readBody does the same for body bytes.
		 */
		public void readHead(byte[] data) {

			if (head == null) {

				head = data;

			} else {

				byte[] head_ = new byte[head.length + data.length];

				System.arraycopy(head, 0, head_, 0, head.length);
				System.arraycopy(data, 0, head_, head.length, data.length);

				head = head_;
			}

		}

		public int getMissingBodyLength() {

			return body == null ? bodyMaxLength : bodyMaxLength
					- body.length;
		}

		public void readBody(byte[] data) {

			if (body == null) {
				body = data;

			} else {

				byte[] body_ = new byte[body.length + data.length];

				System.arraycopy(body, 0, body_, 0, body.length);
				System.arraycopy(data, 0, body_, body.length, data.length);
				body = body_;
			}
		}

		/**
		 * Joins head and body into headMaxLength + bodyMaxLength bytes. With bodyMaxLength 0 no
		 * body is ever read, and the result is just the head.
		 */
		public byte[] getFullMessage() {

			byte[] fullmsg = new byte[headMaxLength + bodyMaxLength];

			if (head != null) {

				if (head.length != headMaxLength) {
					logger.error(
							"Head length error! headMaxLength["
									+ headMaxLength + "],headLength["
									+ head.length + "]");
				}

				System.arraycopy(head, 0, fullmsg, 0, headMaxLength);
			} else {
				logger.error("Head is null,headLength["
						+ head.length + "]");
			}

			if (body != null) {
				System.arraycopy(body, 0, fullmsg, headMaxLength,
						bodyMaxLength);
			}

			return fullmsg;
		}

		/**
		 * Needs a complete head. Reads the first four head bytes as a big-endian total frame
		 * length that includes the head, and accepts values from headMaxLength to MAX_PACKAGE_SIZE
		 * + 1024. For example, a field of 100 gives a body of 100 - PK_HEAD_LENGTH bytes, and a
		 * field equal to the head length gives an empty body.
		 */
		public boolean processHead() {

			boolean ok = false;

			ByteBuffer bb = ByteBuffer.allocate(4);

			bb.put(head, 0, 4);
			((Buffer) bb).position(0);

			int bodyLength = bb.getInt();

			// room for a body of MAX_PACKAGE_SIZE (what senders allow), the head and the name fields
			// before the body (a forward carries two names of up to 255 bytes)
			if (bodyLength > ImBaseConstants.MAX_PACKAGE_SIZE + 1024 || bodyLength < headMaxLength) {
				logger.error("Body length error[" + bodyLength + "]");
				ok = false;
			} else {
				bodyMaxLength = bodyLength - ImBaseConstants.PK_HEAD_LENGTH;

				if (logger.isDebugEnabled()) {
					logger.debug("bodyLength[" + bodyLength + "]");
				}

				ok = true;
			}

			return ok;
		}

	}

	/**
	 * Mutable per-session holder, so the attribute is set once and only its content changes
	 * between reads.
	 */
	private static class ProtocolMessageWrap {

		private ProtocolMessage message = null;

		public ProtocolMessage getMessage() {
			return message;
		}

		public void setMessage(ProtocolMessage message) {
			this.message = message;
		}

		public void dispose() {

			if (message != null) {
				message.dispose();
			}

		}

	}
}
