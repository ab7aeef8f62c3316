/*
 * Keeps one DistConcurrentHashMap per name and records key ownership in dispatcher hashes named
 * "distMap-" plus the map name. Each new map's name also goes into the "distMapList" hash.
 * getDistMap creates maps lazily under a read-write lock. For removal, simpleRemoveMapKey deletes
 * the shared entry, and localRemoveMapKey looks up the server recorded for the key and sends it a
 * RemoveDistMapKeyMessage. remoteRemoveMapKey deletes the shared entry and then removes the key
 * from the local map.
 */
package com.td.base.im.distributed;

import com.td.base.im.message.RemoveDistMapKeyMessage;
import com.td.base.im.util.UUIDGenerator;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DistConcurrentHashMapFactory {

    private final Logger logger = LoggerFactory.getLogger(getClass());

    private static final String WPCF_DIST_MAP_NAME_PREFIX = "distMap-";

    private static final String WPCF_DIST_MAP_NAME_LIST = "distMapList";

    private final DistributedDispatcher dispatcher;

    private ConcurrentHashMap<String, DistConcurrentHashMap<String, Object>> distMaps
            = new ConcurrentHashMap<String, DistConcurrentHashMap<String, Object>>();

    /**
     * Guards creation in getDistMap; lookups share the read lock and creation takes the write
     * lock.
     */
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    public DistConcurrentHashMapFactory(DistributedDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public DistConcurrentHashMap<String, Object> getDistMap(String name) {
        lock.readLock().lock();
        DistConcurrentHashMap<String, Object> map = distMaps.get(name);
        if (map == null) {
            try {
                // ReentrantReadWriteLock cannot upgrade a held read lock, so the read lock is
                // released before asking for the write lock; otherwise this thread would deadlock.
                lock.readLock().unlock();
                lock.writeLock().lock();
                try {
                    // another thread may have created the map while waiting for the write lock
                    map = distMaps.get(name);
                    if (map == null) {
                        map = new DistConcurrentHashMap<String, Object>();
                        // The map is published before its factory and name are set. This is fine
                        // because readers block on the read lock until the write lock is released
                        // below.
                        distMaps.put(name, map);
                        map.setFactory(this);
                        map.setDistMapName(name);
                        dispatcher.hsetWithImServerName(WPCF_DIST_MAP_NAME_LIST, WPCF_DIST_MAP_NAME_PREFIX + name);
                    }
                } finally {
                    // Taking the read lock before dropping the write lock downgrades the lock, so
                    // the unlock after the if block always has a read lock to release.
                    lock.readLock().lock();
                    lock.writeLock().unlock();
                }
            } catch (Throwable e) {
                // Exceptions are rethrown after the read lock that the finally block reacquired is
                // released.
                lock.readLock().unlock();
                throw e;
            }
        }
        lock.readLock().unlock();
        return map;
    }

    public void hsetMapKey(String name, String key) {
        dispatcher.hsetWithImServerName(WPCF_DIST_MAP_NAME_PREFIX + name, key);
    }

    public void localRemoveMapKey(String name, String key) {
        RemoveDistMapKeyMessage message = new RemoveDistMapKeyMessage();
        message.setMapName(name);
        message.setKey(key);
        message.setSequence(UUIDGenerator.generateBytes());
        message.setVersion(20);
        // The stored value is the server name recorded by hsetWithImServerName for this key, and
        // the message is routed there.
        String servername = dispatcher.hget(WPCF_DIST_MAP_NAME_PREFIX + name, key);
        dispatcher.sendMessageToServer(message, servername);
    }

    public void remoteRemoveMapKey(String name, String key) {
        dispatcher.hremove(WPCF_DIST_MAP_NAME_PREFIX + name, key);
        // This goes through DistConcurrentHashMap.remove, which calls back into this factory.
        Object o = getDistMap(name).remove(key);
        if (logger.isDebugEnabled()) {
            logger.trace("remoteRemoveMapKey:{},{},{}", new Object[]{name, key, o});
        }
    }

    public void simpleRemoveMapKey(String name, String key) {
        dispatcher.hremove(WPCF_DIST_MAP_NAME_PREFIX + name, key);
    }
}
