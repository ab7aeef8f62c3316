/*
 * Each test starts from an empty Redis state, takes a free port, starts an ImcfServer and waits
 * for it to register in Redis before any client connects. The tests cover password and token login
 * with the status each failure leaves, and reconnection after the network flag goes off and on.
 * They also cover the Redis keys for servers, master, user routes and per-server counts, and their
 * removal on logout and close. Clients and servers are released in finally blocks.
 */
package com.td.base.im;

import static com.td.base.im.ImTestSupport.*;
import static org.junit.Assert.*;

import com.td.base.im.distributed.DistributedDispatcher;

import org.apache.mina.core.session.IoSession;
import org.junit.Before;
import org.junit.Test;

import redis.clients.jedis.Jedis;

/**
 * An ImcfServer with a handler that knows alice's password and the token "tk", and ImcfClients
 * logging in to it directly.
 */
public class ImServerTest {

	private final ImcfServerHandler handler = new ImcfServerHandler() {
		public void receivedMessage(IoSession session, String userName, String sequence, int command, byte[] body) {
		}

		public void messageResponsed(String userName, String sequence, int command, byte[] body) {
		}

		// Only alice has a password; any other name gets null, and carol's login then fails with
		// status 1.
		public String getUserPassword(String username, byte[] extendedInformation) {
			return "alice".equals(username) ? "pw" : null;
		}

		// Any user with token "tk" passes, whatever the name; bob logs in this way.
		public boolean verifyToken(String username, String token, byte[] extendedInformation) {
			return "tk".equals(token);
		}

		public void onUserSessionClosed(String userName) {
		}
	};

	private final ImcfClientHandler clientHandler = new ImcfClientHandler() {
		public void receivedMessage(IoSession session, String userName, String sequence, int command, byte[] body) {
		}

		public void messageResponsed(String userName, String sequence, int command, byte[] body) {
		}

		public void kickedOutByServer() {
		}
	};

	@Before
	public void setUp() {
		clearCluster();
	}

	private ImcfClient client(int port, String user, String password, String token) {
		// When a token is given it is set after construction; bob and dave pass a null password
		// with it.
		ImcfClient c = new ImcfClient("im", "127.0.0.1", port, user, password, clientHandler, 2, null);
		if (token != null) {
			c.setToken(token);
		}
		return c;
	}

	@Test
	public void loginByPasswordAndByToken() throws Exception {
		int port = freePort();
		ImcfServer server = new ImcfServer("im", port, handler, 4);
		awaitServer(port);
		ImcfClient alice = client(port, "alice", "pw", null);
		ImcfClient wrongPassword = client(port, "alice", "nope", null);
		ImcfClient unknown = client(port, "carol", "pw", null);
		ImcfClient bob = client(port, "bob", null, "tk");
		ImcfClient wrongToken = client(port, "dave", null, "nope");
		try {
			assertTrue(alice.connect());
			assertFalse(wrongPassword.connect());
			// A wrong password and an unknown user both leave status 1, while a rejected token
			// leaves 4.
			assertEquals(1, wrongPassword.getLoginStatus());
			assertFalse(unknown.connect());
			assertEquals(1, unknown.getLoginStatus());
			assertTrue(bob.connect());
			assertFalse(wrongToken.connect());
			assertEquals(4, wrongToken.getLoginStatus());
			assertTrue(alice.isLogined() && bob.isLogined());
		} finally {
			for (ImcfClient c : new ImcfClient[] { alice, wrongPassword, unknown, bob, wrongToken }) {
				c.destroy();
			}
			server.close();
		}
	}

	@Test
	public void reconnectsWhenTheNetworkComesBack() throws Exception {
		int port = freePort();
		ImcfServer server = new ImcfServer("im", port, handler, 4);
		awaitServer(port);
		ImcfClient alice = client(port, "alice", "pw", null);
		try {
			assertTrue(alice.connect());
			// Turning the flag off logs the client out at once; after turning it on, eventually
			// waits up to 10 s for the new login.
			alice.setSystemNetworkStatus(false);
			assertFalse(alice.isLogined());
			alice.setSystemNetworkStatus(true);
			assertTrue(eventually(alice::isLogined));
		} finally {
			alice.destroy();
			server.close();
		}
	}

	@Test
	public void dispatcherKeepsServersAndUsersInRedis() throws Exception {
		int port = freePort();
		String name = "127.0.0.1:" + port;
		ImcfServer server = new ImcfServer("im", port, handler, 4);
		awaitServer(port);
		ImcfClient alice = client(port, "alice", "pw", null);
		DistributedDispatcher query = new DistributedDispatcher(0, null);
		assertTrue(query.initRedis(false));
		try (Jedis j = new Jedis("127.0.0.1", 6379)) {
			assertEquals(name, j.hget("im-Servers", name));
			assertEquals(name, query.findRealServerAddr());
			// Writes the found server's address to masterServer, and the server then reports
			// itself as master.
			query.setMasterServer();
			assertEquals(name, j.get("masterServer"));
			assertTrue(server.isMasterServer());

			assertTrue(alice.connect());
			assertEquals(name, j.hget("im-Users", "alice"));
			// Counts are stored as strings per server address; one logged-in user gives "1".
			assertEquals("1", j.hget("im-UserCount", name));
			assertEquals(1, query.getDistUserCount());
			assertTrue(query.isUserOnline("alice", null));
			assertTrue(server.isUserOnline("alice"));

			alice.destroy();
			// the route goes first, then the count is written again
			assertTrue(eventually(() -> hget("im-Users", "alice") == null && "0".equals(hget("im-UserCount", name))));
			assertFalse(query.isUserOnline("alice", null));

			server.close();
			// Closing removes the server's lease key, so no server address is found and the total
			// user count falls to 0.
			assertFalse(j.exists(name + "-usersSet"));
			assertNull(query.findRealServerAddr());
			assertEquals(0, query.getDistUserCount());
		} finally {
			// Run again here so a failed assertion still releases everything; after a passing run
			// each is called twice.
			alice.destroy();
			server.close();
			query.destroy();
		}
	}
}
