// Stand-in for the secure container runtime's activation state texts: the key of the localized
// message shown for a provisioning state, none for the idle state.
package com.solmetro.gd.machines.activation;

import com.solmetro.gd.ndkproxy.PMState;
import com.solmetro.gd.utils.GDLocalizer;

public class ActivationStates {

    public static class StateOutput {
        public String mLocalizedMessage;
    }

    public StateOutput getStateLocalizedMessageKey(PMState state) {
        if (state == PMState.EPM_STATUS_IDLE) {
            return null;
        }
        StateOutput output = new StateOutput();
        output.mLocalizedMessage = GDLocalizer.getLocalizedString(state == PMState.EPM_STATUS_POLICY_SET_COMPLETE ? "Activation complete" : "Activating");
        return output;
    }
}
