/*
 * An eagerly created singleton that owns its own DistributedDispatcher, built with (0, null) and
 * initRedis(false). It exposes the distributed user count and an online check. isUserOnline
 * returns false without querying whenever the dispatcher reports distribution disabled. main
 * prints both for a sample name.
 */
package com.td.base.im.distributed;

public class DistributedUtil {

    private static DistributedUtil instance = new DistributedUtil();

    private DistributedDispatcher dispatcher;

    public static DistributedUtil getInstance() {
        return instance;
    }

    private DistributedUtil() {
        dispatcher = new DistributedDispatcher(0, null);
        dispatcher.initRedis(false);
    }

    public int getDistUserCount() {
        return dispatcher.getDistUserCount();
    }

    public boolean isUserOnline(String userName) {
        if (dispatcher.isDistributedEnabled()) {
            return dispatcher.isUserOnline(userName, null);
        }
        return false;
    }

    public static void main(String[] args) {
        System.out.println(DistributedUtil.getInstance().getDistUserCount());
        System.out.println(DistributedUtil.getInstance().isUserOnline("DistClient1"));
    }

}
