// Stand-in for the secure container runtime's entitlement answer callback.
package com.solmetro.gd;

import java.util.List;

public interface GDEntitlementVersionsRequestCallback {
    void onReceivedEntitlementVersions(int requestId, int resultCode, List versions);
}
