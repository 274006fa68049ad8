// Stand-in for the secure container runtime's state listener interface (authorization, lock,
// wipe and update notices that the runtime sends to the app).
package com.solmetro.gd;

import java.util.Map;

public interface GDStateListener {
    void onAuthorized();

    void onLocked();

    void onWiped();

    void onUpdateConfig(Map<String, Object> config);

    void onUpdatePolicy(Map<String, Object> policy);

    void onUpdateServices();

    void onUpdateEntitlements();
}
