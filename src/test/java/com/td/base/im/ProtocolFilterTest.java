/*
 * The first test gives ProtocolFilter a proxy NextFilter that collects written buffers into one
 * byte stream and records each decoded message. It then feeds the stream back in 1000-byte pieces.
 * Comparing class and encoded bytes checks that every kind in messages() round-trips in order,
 * including an empty body, a top-bit command and a 30 KB body. The second test decodes single
 * messages with 200-character user names directly.
 */
package com.td.base.im;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.td.base.im.filter.ProtocolFilter;
import com.td.base.im.message.*;
import com.td.base.im.util.UUIDGenerator;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.filterchain.IoFilter.NextFilter;
import org.apache.mina.core.session.DummySession;
import org.apache.mina.core.write.DefaultWriteRequest;
import org.apache.mina.core.write.WriteRequest;
import org.junit.Test;

/**
 * Every message kind is written through ProtocolFilter, read back from the byte stream in small
 * pieces, and decodes (MessageCodec) to the same class and the same bytes.
 */
public class ProtocolFilterTest {

	@Test
	public void everyMessageSurvivesEncodeAndDecode() throws Exception {
		List<AbstractMessage> sent = messages();
		final ByteArrayOutputStream wire = new ByteArrayOutputStream();
		final List<Object> received = new ArrayList<Object>();
		// filterWrite appends the outgoing bytes and messageReceived keeps the decoded object.
		// exceptionCaught rethrows so a decode error fails the test, and every other call returns
		// null.
		NextFilter next = (NextFilter) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { NextFilter.class }, (proxy, method, args) -> {
					if (method.getName().equals("filterWrite")) {
						IoBuffer b = (IoBuffer) ((WriteRequest) args[1]).getMessage();
						// Copies only the bytes from the buffer's current position to its limit.
						byte[] bytes = new byte[b.remaining()];
						b.get(bytes);
						wire.write(bytes);
					} else if (method.getName().equals("messageReceived")) {
						received.add(args[1]);
					} else if (method.getName().equals("exceptionCaught")) {
						throw (Throwable) args[1];
					}
					return null;
				});
		ProtocolFilter filter = new ProtocolFilter((byte) 0);
		DummySession session = new DummySession();
		// Called first, as for a new session, before any write or read.
		filter.sessionCreated(next, session);
		for (AbstractMessage m : sent) {
			filter.filterWrite(next, session, new DefaultWriteRequest(m));
		}
		byte[] all = wire.toByteArray();
		// The 30 KB message alone spans about 31 pieces of 1000 bytes, so the filter must join
		// partial frames across calls.
		for (int i = 0; i < all.length; i += 1000) {
			filter.messageReceived(next, session, IoBuffer.wrap(Arrays.copyOfRange(all, i, Math.min(all.length, i + 1000))));
		}

		assertEquals(sent.size(), received.size());
		for (int i = 0; i < sent.size(); i++) {
			AbstractMessage s = sent.get(i);
			AbstractMessage r = (AbstractMessage) received.get(i);
			assertEquals(s.getClass(), r.getClass());
			// Compares encoded bytes, not equals; the sent message's toString is the failure text.
			assertArrayEquals(s.toString(), s.encode(), r.encode());
		}
		// head: total length, version 20, command, sequence
		assertArrayEquals(new byte[] { 0, 0, 0, 26, 0, 20, 0, 0, 0, 3 }, Arrays.copyOf(sent.get(4).encode(), 10));
		// The last message is the 30 KB chat, so its addressee and full body length survive
		// reassembly.
		CommonMessage chat = (CommonMessage) received.get(received.size() - 1);
		assertEquals("李雷", chat.getToUserName());
		assertEquals(30 * 1024, chat.getBody().length);
	}

	@Test
	public void userNamesUpTo255BytesSurviveEncodeAndDecode() throws Exception {
		// 200 ASCII letters, which is 200 bytes, below the 255-byte bound given in the method
		// name.
		String name = new String(new char[200]).replace('\0', 'u');
		FindEntryMessage find = new FindEntryMessage();
		find.setUserName(name);
		find.setTimestamp("20260101120000");
		find.setUserSigh(find.generateUserSign());
		LoginMessage login = new LoginMessage();
		login.setLoginType(2);
		login.setToken("tok");
		login.setUserName(name);
		login.setTimestamp("20260101120000");
		// The extended information also ends with the long name, so a 211-byte field is checked
		// too.
		login.setExtendedInformation(("x|android|0" + name).getBytes());
		login.setUserSigh(login.generateUserSign("secret"));
		ForwardMessage forward = new ForwardMessage();
		forward.setOriginalCommand(0x1100);
		forward.setFromUserName("alice");
		forward.setToUserName(name);
		forward.setOriginalBody(new byte[] { 1 });
		CommonMessage chat = common(0x1100, name, new byte[] { 1 });

		// The command number passed to MessageCodec.decode picks the class: 0x10 gives find, 0x1
		// login and 0x5 forward.
		assertEquals(name, ((FindEntryMessage) MessageCodec.decode(0x10, find.encode())).getUserName());
		LoginMessage loginRead = (LoginMessage) MessageCodec.decode(0x1, login.encode());
		assertEquals(name, loginRead.getUserName());
		assertArrayEquals(login.getExtendedInformation(), loginRead.getExtendedInformation());
		assertEquals(name, ((ForwardMessage) MessageCodec.decode(0x5, forward.encode())).getToUserName());
		// CommonMessage is read through a fresh instance's decode, not through MessageCodec.
		CommonMessage chatRead = new CommonMessage();
		chatRead.decode(chat.encode());
		assertEquals(name, chatRead.getToUserName());
		assertArrayEquals(new byte[] { 1 }, chatRead.getBody());
	}

	private static List<AbstractMessage> messages() {
		List<AbstractMessage> l = new ArrayList<AbstractMessage>();
		LoginMessage byPassword = new LoginMessage();
		byPassword.setUserName("alice");
		byPassword.setTimestamp("20260101120000");
		byPassword.setUserSigh(byPassword.generateUserSign("secret"));
		l.add(byPassword);
		LoginMessage byToken = new LoginMessage();
		byToken.setLoginType(2);
		byToken.setToken("tok");
		byToken.setUserName("bob");
		byToken.setTimestamp("20260101120000");
		byToken.setExtendedInformation("x|android|0".getBytes());
		l.add(byToken);
		LoginRespMessage loginResp = new LoginRespMessage();
		// Status 4 is the value ImServerTest gets for a rejected token.
		loginResp.setStatus(4);
		l.add(loginResp);
		QuitMessage quit = new QuitMessage();
		quit.setReason(1);
		l.add(quit);
		l.add(new ActiveMessage());
		l.add(new ActiveRespMessage());
		l.add(new QuitRespMessage());
		ForwardMessage forward = new ForwardMessage();
		forward.setOriginalCommand(0x1100);
		forward.setFromUserName("alice");
		forward.setToUserName("bob");
		forward.setOriginalBody(new byte[] { 1, 2, 3 });
		l.add(forward);
		ForwardRespMessage forwardResp = new ForwardRespMessage();
		forwardResp.setStatus(0);
		l.add(forwardResp);
		RemoveDistMapKeyMessage remove = new RemoveDistMapKeyMessage();
		remove.setMapName("rooms");
		remove.setKey("r1");
		l.add(remove);
		RemoveDistMapKeyRespMessage removeResp = new RemoveDistMapKeyRespMessage();
		removeResp.setStatus(0);
		l.add(removeResp);
		FindEntryMessage find = new FindEntryMessage();
		find.setUserName("alice");
		find.setTimestamp("20260101120000");
		find.setUserSigh(find.generateUserSign());
		l.add(find);
		FindEntryRespMessage findResp = new FindEntryRespMessage();
		findResp.setAddress("127.0.0.1:5100");
		l.add(findResp);
		l.add(common(0x20, null, new byte[] { 9 }));
		// 0x80001100 is negative as a Java int, so this checks that the top bit survives; the body
		// is empty.
		l.add(common(0x80001100, null, new byte[0]));
		l.add(common(0x1100, "李雷", new byte[30 * 1024]));
		for (AbstractMessage m : l) {
			// Every message gets its own generated sequence, which is part of the head.
			m.setSequence(UUIDGenerator.generateBytes());
		}
		return l;
	}

	private static CommonMessage common(int command, String to, byte[] body) {
		CommonMessage m = new CommonMessage();
		m.setCommand(command);
		m.setToUserName(to);
		m.setBody(body);
		return m;
	}
}
