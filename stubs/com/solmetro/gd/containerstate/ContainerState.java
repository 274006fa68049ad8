// Stand-in for the secure container runtime's container state: authorized once the runtime
// stand-in (GDAndroid) has authorized the app.
package com.solmetro.gd.containerstate;

import com.solmetro.gd.GDAndroid;

public class ContainerState {
    public boolean isAuthorized() {
        return GDAndroid.getInstance().isAuthorized();
    }
}
