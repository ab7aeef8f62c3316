/*
 * Keeps ImBaseClient instances in a thread-safe map keyed by server name, from which removeClient
 * drops one.
 */
package com.td.base.im.session;

import com.td.base.im.core.ImBaseClient;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Clients of this process, one per server name.
 */
public class ClientSessionManager {

    private final ConcurrentHashMap<String, ImBaseClient> clients = new ConcurrentHashMap<String, ImBaseClient>();

    public void removeClient(String serverName) {
        // ConcurrentHashMap.remove throws on a null key, so a null name is ignored instead.
        if (serverName != null) {
            clients.remove(serverName);
        }
    }
}
