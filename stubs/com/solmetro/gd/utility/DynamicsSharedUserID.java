// Stand-in for the secure container runtime's user id shared by the container apps of one
// user. The stand-in hands out an id of its own, fixed for the process; it needs authorization.
package com.solmetro.gd.utility;

import com.solmetro.gd.GDAndroid;
import com.solmetro.gd.error.GDNotAuthorizedError;

import java.util.UUID;

public class DynamicsSharedUserID {
    private static final String ID = UUID.randomUUID().toString();

    public String getDynamicsSharedUserID() {
        if (!GDAndroid.getInstance().isAuthorized()) {
            throw new GDNotAuthorizedError("not authorized");
        }
        return ID;
    }
}
