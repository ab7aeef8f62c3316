package net.td.ap.message.common;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import net.td.ap.message.FromClientLogoutMessage;
import net.td.ap.message.FromClientMsgMessage;
import net.td.ap.message.ReadyMessage;
import net.td.ap.message.ToClientLogoutMessage;
import net.td.ap.message.ToClientMsgMessage;
import net.td.ap.message.ToClientSysMsgMessage;
import net.td.ap.message.resp.FromClientLogoutRespMessage;
import net.td.ap.message.resp.ReadyRespMessage;
import net.td.ap.message.resp.ToClientLogoutRespMessage;
import net.td.ap.message.resp.ToClientMsgRespMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * An app payload carried in the body of a CommonMessage under its command.
 */
public abstract class AbstractMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final Map<Integer, Class<? extends AbstractMessage>> TYPES = new HashMap<Integer, Class<? extends AbstractMessage>>();

	static {
		register(new ReadyMessage(), new ReadyRespMessage(), new FromClientMsgMessage(), new ToClientMsgMessage(),
				new ToClientMsgRespMessage(), new ToClientSysMsgMessage(), new SplitedMessage(),
				new FromClientLogoutMessage(), new FromClientLogoutRespMessage(), new ToClientLogoutMessage(),
				new ToClientLogoutRespMessage());
	}

	private static void register(AbstractMessage... messages) {
		for (AbstractMessage m : messages) {
			TYPES.put(m.getCommand(), m.getClass());
		}
	}

	protected transient Logger log = LoggerFactory.getLogger(getClass());

	public abstract int getCommand();

	public abstract byte[] getBytes();

	public abstract AbstractMessage valueOf(byte[] data);

	/**
	 * Decodes data as the message of that command. A command with no class of its own (such as the
	 * server's reply to a sent message) gives a Raw holding the bytes, never null.
	 */
	public static AbstractMessage fromBytes(int command, byte[] data) {
		Class<? extends AbstractMessage> type = TYPES.get(command);
		if (type == null) {
			return new Raw(command, data);
		}
		try {
			return type.newInstance().valueOf(data);
		} catch (InstantiationException e) {
			throw new IllegalStateException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * A payload of a command that has no class of its own.
	 */
	public static class Raw extends AbstractMessage {

		private static final long serialVersionUID = 1L;

		private final int command;

		private byte[] data;

		public Raw(int command, byte[] data) {
			this.command = command;
			this.data = data;
		}

		@Override
		public int getCommand() { return command; }

		@Override
		public byte[] getBytes() { return data; }

		@Override
		public AbstractMessage valueOf(byte[] data) {
			this.data = data;
			return this;
		}
	}
}
