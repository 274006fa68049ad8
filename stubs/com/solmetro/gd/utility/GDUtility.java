// Stand-in for the secure container runtime's GDUtility: its auth token, which the management
// server would issue for an enterprise server to check. The stand-in hands out a token of its own
// per server name, the same one for the life of the process, on the calling thread.
package com.solmetro.gd.utility;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class GDUtility {

    private static final Map<String, String> tokens = new ConcurrentHashMap<>();

    public void getGDAuthToken(String challenge, String serverName, GDAuthTokenCallback callback) {
        if (serverName == null) {
            callback.onGDAuthTokenFailure(-1, "No server name");
            return;
        }
        String token = tokens.computeIfAbsent(serverName, name -> UUID.randomUUID().toString());
        callback.onGDAuthTokenSuccess(token);
    }
}
