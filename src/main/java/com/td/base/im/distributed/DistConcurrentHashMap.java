/*
 * A concurrent map that records its keys in a shared hash through its factory. put always
 * registers the key before storing it, and putIfAbsent registers it only when it actually
 * inserted. remove either deletes the shared record for a key held here, or asks the factory to
 * notify the server that owns the key. setFactory and setDistMapName must both be called before
 * any of these methods, since all three use them.
 */
package com.td.base.im.distributed;

import java.util.concurrent.ConcurrentHashMap;

public class DistConcurrentHashMap<K, V> extends ConcurrentHashMap<K, V> {

    private static final long serialVersionUID = 5844217328073718634L;

    private String distMapName;

    private DistConcurrentHashMapFactory factory;


    public void setDistMapName(String distMapName) {
        this.distMapName = distMapName;
    }

    public void setFactory(DistConcurrentHashMapFactory factory) {
        this.factory = factory;
    }

    protected DistConcurrentHashMap() {
        super();
    }

    @Override
    public V put(K key, V value) {
        // key.toString() runs before the store, so a null key fails here and the local map is
        // never touched.
        factory.hsetMapKey(distMapName, key.toString());
        return super.put(key, value);
    }

    @Override
    public V putIfAbsent(K key, V value) {
        // A null result means this call inserted the value; otherwise the existing value is
        // returned and the key is not registered again.
        V v = super.putIfAbsent(key, value);
        if (v == null) {
            factory.hsetMapKey(distMapName, key.toString());
        }
        return v;
    }

    @Override
    public V remove(Object key) {
        V v = super.remove(key);
        if (v == null) {
            // 非当前服务器创建
            factory.localRemoveMapKey(distMapName, key.toString());
        } else {
            factory.simpleRemoveMapKey(distMapName, key.toString());
        }
        return v;
    }

}
