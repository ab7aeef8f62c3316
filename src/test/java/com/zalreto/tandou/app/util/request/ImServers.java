package com.zalreto.tandou.app.util.request;

import com.td.base.im.ImTestSupport;
import com.td.base.im.entry.EntryServer;
import com.zalreto.tandou.app.activity.MainActivity;

import net.td.ap.main.ImApClient;
import net.td.ap.server.ApRelayServer;

/**
 * An IM server and an entry server on free ports, the cluster's Redis state cleared, and MainActivity's
 * entry address pointed at them; close logs the app's client out, stops the IM server and restores the address.
 */
public class ImServers implements AutoCloseable {
    public final int entryPort;
    private final ApRelayServer relay;
    private final String entry = MainActivity.imEntry;

    public ImServers() throws Exception {
        ImTestSupport.clearCluster();
        int port = ImTestSupport.freePort();
        relay = new ApRelayServer("im1", port);
        ImTestSupport.awaitServer(port);
        entryPort = ImTestSupport.freePort();
        new EntryServer().init(entryPort);
        MainActivity.imEntry = "127.0.0.1:" + entryPort;
    }

    @Override
    public void close() {
        MainActivity.imEntry = entry;
        ImApClient.getInstance().dispose();
        relay.close();
    }
}
