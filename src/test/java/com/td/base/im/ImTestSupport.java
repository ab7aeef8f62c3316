package com.td.base.im;

import java.io.IOException;
import java.net.ServerSocket;

import redis.clients.jedis.Jedis;

/**
 * Free loopback ports and the Redis on 127.0.0.1:6379 (started by .ci/run) for the IM tests.
 */
public class ImTestSupport {

	public static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	/** Starts from a cluster with no server and no user. */
	public static void clearCluster() {
		try (Jedis j = new Jedis("127.0.0.1", 6379)) {
			j.del("im-Servers", "im-UserCount", "im-Users", "masterServer");
		}
	}

	public static String hget(String key, String field) {
		try (Jedis j = new Jedis("127.0.0.1", 6379)) {
			return j.hget(key, field);
		}
	}

	/** Waits until the IM server on the port has registered its lease. */
	public static void awaitServer(int port) throws InterruptedException {
		try (Jedis j = new Jedis("127.0.0.1", 6379)) {
			for (int i = 0; i < 100 && !j.exists("127.0.0.1:" + port + "-usersSet"); i++) {
				Thread.sleep(100);
			}
		}
	}

	/** Polls the condition for up to 10 s. */
	public static boolean eventually(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			if (condition.getAsBoolean()) {
				return true;
			}
			Thread.sleep(100);
		}
		return condition.getAsBoolean();
	}
}
