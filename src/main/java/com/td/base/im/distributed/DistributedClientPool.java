/*
 * Opens 20 DistributedClients to one server and hands them out round-robin. Each client is logged
 * in under the base user name plus a shared counter. Clients whose connect fails are printed and
 * left out of the list, so it can hold fewer than 20.
 */
package com.td.base.im.distributed;

import com.td.base.im.ImcfException;
import com.td.base.im.core.ImBaseConstants;
import com.td.base.im.entity.CommServer;
import com.td.base.im.entity.CommUser;

import java.util.ArrayList;
import java.util.List;

public class DistributedClientPool {

    private int currIndex = 0;

    private List<DistributedClient> resourceList = new ArrayList<DistributedClient>();

    public DistributedClientPool(CommServer commServer, CommUser commUser, DistributedDispatcher dispatcher) {
        CommUser commCUser;
        for (int i = 0; i < 20; i++) {
            commCUser = new CommUser();
            // The static counter makes names unique across pools: base "node" with the counter at
            // 4 gives "node5", and the password equals the name.
            commCUser.setName(commUser.getName() + (++ImBaseConstants.SERVER_CLIENT_NO));
            commCUser.setPassword(commCUser.getName());

            try {
                DistributedClient imClient = new DistributedClient(commServer, commCUser, dispatcher);
                imClient.connect();
                resourceList.add(imClient);
            } catch (ImcfException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The index counts attempts. With 20 clients, getResource(0) tries at most 20 entries in
     * rotation, skipping clients that are not logged in, and returns null at index 20. An empty
     * list returns null at once. When currIndex is 19, it resets to -1 so the increment lands on
     * 0.
     */
    public synchronized DistributedClient getResource(int index) {

        if (index > resourceList.size() - 1) {
            return null;
        }
        if (currIndex >= (resourceList.size() - 1)) {
            currIndex = -1;
        }
        DistributedClient currClient = resourceList.get(++currIndex);

        if (currClient == null || !currClient.isLogined()) {
            return getResource(index + 1);
        }

        return currClient;
    }

    public void destroy() {
        if (resourceList != null) {
            for (DistributedClient c : resourceList) {
                c.close();
            }
        }
    }
}
