/*
 * Callback that receives the ICC manager's state object on each update.
 */
package com.solmetro.gt.icc;

public interface IccManagerStateListener {
    void onStateUpdate(IccManagerState iccManagerState);
}
