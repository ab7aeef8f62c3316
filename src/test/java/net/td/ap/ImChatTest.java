/*
 * Runs real ImApClient instances against ApRelayServer instances on free loopback ports, with one
 * EntryServer for the whole class through which each client logs in. Each User builds its own
 * client and keeps incoming ToClientMsgMessage objects in a queue and a kick in a latch. Tests
 * clear the cluster state first, start servers, create users, then send messages and check
 * delivery. After each test, stop disposes every client and closes every server. hget reads the
 * cluster's im-Users hash to check which server a user was registered on.
 */
package net.td.ap;

import static com.td.base.im.ImTestSupport.*;
import static org.junit.Assert.*;

import com.td.base.im.distributed.DistributedUtil;
import com.td.base.im.entry.EntryServer;
import com.td.base.im.util.UUIDUtils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import net.td.ap.entity.MsgType;
import net.td.ap.main.ImApClient;
import net.td.ap.main.MsgListener;
import net.td.ap.main.MsgObject;
import net.td.ap.message.FromClientMsgMessage;
import net.td.ap.message.ToClientMsgMessage;
import net.td.ap.server.ApRelayServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The app's client (ImApClient) logs in through the entry server to IM servers on loopback and chats.
 */
public class ImChatTest {

	private static int entryPort;

	/**
	 * Filled by startServer, and users is filled by the User constructor, so stop can release
	 * everything a test made even after a failed assertion.
	 */
	private final List<ApRelayServer> servers = new ArrayList<ApRelayServer>();

	private final List<User> users = new ArrayList<User>();

	@BeforeClass
	public static void startEntryServer() throws Exception {
		entryPort = freePort();
		new EntryServer().init(entryPort);
	}

	@After
	public void stop() {
		for (User u : users) {
			u.client.dispose();
		}
		for (ApRelayServer s : servers) {
			s.close();
		}
	}

	/** One user of the app: ImApClient is a singleton there, one per process. */
	class User implements MsgListener {
		final ImApClient client;
		final BlockingQueue<ToClientMsgMessage> received = new LinkedBlockingQueue<ToClientMsgMessage>();
		final CountDownLatch kicked = new CountDownLatch(1);

		User(String name) throws Exception {
			// Reflection opens the private constructor, so each User gets a separate client.
			Constructor<ImApClient> c = ImApClient.class.getDeclaredConstructor();
			c.setAccessible(true);
			client = c.newInstance();
			// Registered before init, so stop still disposes this client if the login assertion
			// fails.
			users.add(this);
			client.init(name, "127.0.0.1:" + entryPort, this);
			assertTrue(name + " logged in", client.isLogined());
		}

		public void receivedMessage(MsgObject m) {
			// Any other message type is ignored, so received holds only chat messages.
			if (m.getMessage() instanceof ToClientMsgMessage) {
				received.add((ToClientMsgMessage) m.getMessage());
			}
		}

		public void messageResponsed(MsgObject m) {
		}

		public void kickedOutByServer() {
			kicked.countDown();
		}

		/** Sends as the app's chat screen does and waits until it is written. */
		String send(String to, byte[] content) throws InterruptedException {
			final String id = UUIDUtils.createId();
			final BlockingQueue<Boolean> result = new LinkedBlockingQueue<Boolean>();
			// The callback queues true only when the write succeeded and its transaction number
			// matches this message's id. If no callback comes, poll returns null after 10 s and
			// the assert fails.
			client.sendMsg(id, new FromClientMsgMessage(to, MsgType.TEXT, content, "{}"), null,
					(transactionNo, ok) -> result.add(ok && id.equals(transactionNo)));
			assertEquals(Boolean.TRUE, result.poll(10, TimeUnit.SECONDS));
			return id;
		}

		void assertReceives(String from, String id, byte[] content) throws InterruptedException {
			// Waits up to 20 s. A null result fails with the message below.
			ToClientMsgMessage m = received.poll(20, TimeUnit.SECONDS);
			assertNotNull("message for the receiver", m);
			assertEquals(from, m.getFromUserId());
			assertEquals(id, m.getMsgId());
			assertEquals(MsgType.TEXT.getValue(), m.getMsgType());
			assertArrayEquals(content, m.getContent());
			assertEquals("{}", m.getExt());
		}
	}

	private int startServer(String name) throws Exception {
		int port = freePort();
		servers.add(new ApRelayServer(name, port));
		awaitServer(port);
		return port;
	}

	private static byte[] text(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	@Test
	public void chatOnOneServer() throws Exception {
		clearCluster();
		startServer("im1");
		User alice = new User("alice");
		User bob = new User("bob");
		String id = alice.send("bob", text("你好 bob"));
		bob.assertReceives("alice", id, text("你好 bob"));
		id = bob.send("alice", text("hi alice"));
		alice.assertReceives("bob", id, text("hi alice"));
	}

	@Test
	public void chatAcrossTwoServers() throws Exception {
		clearCluster();
		int port1 = startServer("im1");
		// bob logs in while only im1 is running. The assertions below expect alice, who logs in
		// once im2 is up, to be registered on im2, so the messages must cross servers.
		User bob = new User("bob");
		int port2 = startServer("im2");
		User alice = new User("alice");
		assertEquals("127.0.0.1:" + port1, hget("im-Users", "bob"));
		assertEquals("127.0.0.1:" + port2, hget("im-Users", "alice"));
		String id = alice.send("bob", text("hi bob, from the other server"));
		bob.assertReceives("alice", id, text("hi bob, from the other server"));
		id = bob.send("alice", text("hi alice"));
		alice.assertReceives("bob", id, text("hi alice"));
	}

	@Test
	public void secondLoginKicksTheFirst() throws Exception {
		clearCluster();
		startServer("im1");
		User first = new User("carol");
		// Same name as the first user. The server is expected to log the earlier session out and
		// fire first's kickedOutByServer latch.
		User second = new User("carol");
		assertTrue(first.kicked.await(10, TimeUnit.SECONDS));
		assertFalse(first.client.isLogined());
		assertTrue(second.client.isLogined());
		User dave = new User("dave");
		String id = dave.send("carol", text("still there?"));
		second.assertReceives("dave", id, text("still there?"));
		// After the kick, waits 1 s for any stray message to the old session; none may arrive.
		assertNull(first.received.poll(1, TimeUnit.SECONDS));
	}

	@Test
	public void longMessageArrivesWhole() throws Exception {
		clearCluster();
		startServer("im1");
		User alice = new User("alice");
		User bob = new User("bob");
		// Fills 40000 bytes with a repeating a to z pattern, so content that was cut, padded or
		// reordered in transit would fail the byte-for-byte check.
		byte[] content = new byte[40000];
		for (int i = 0; i < content.length; i++) {
			content[i] = (byte) ('a' + i % 26);
		}
		String id = alice.send("bob", content);
		bob.assertReceives("alice", id, content);
	}

	@Test
	public void distributedUtilPrintsTheOnlineCount() throws Exception {
		clearCluster();
		startServer("im1");
		new User("alice");
		new User("bob");
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			DistributedUtil.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// With alice and bob logged in, the printed whitespace-separated output must be exactly
		// the tokens 2 and false.
		assertEquals(Arrays.asList("2", "false"), Arrays.asList(printed.toString().trim().split("\\s+")));
	}
}
