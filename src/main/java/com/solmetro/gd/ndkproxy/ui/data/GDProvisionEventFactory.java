/*
 * Maps an integer provisioning state to a UI provision update event holding the state's ordinal, a
 * progress percentage and its localized message, or returns null when no localized message exists
 * for that state.
 */
package com.solmetro.gd.ndkproxy.ui.data;

import com.solmetro.gd.machines.activation.ActivationStates;
import com.solmetro.gd.ndkproxy.PMState;
import com.solmetro.gd.ndkproxy.ui.event.BBDUIProvisionUpdateEvent;

/**
 * Builds provision update events from provisioning states.
 */

public class GDProvisionEventFactory {
    public static BBDUIProvisionUpdateEvent makeProvisionUpdateInstruction(int stateI) {
        ActivationStates.StateOutput outState = new ActivationStates().getStateLocalizedMessageKey(PMState.convertFromIntegerValue(stateI));
        String stateText = null;
        if (outState != null) {
            stateText = outState.mLocalizedMessage;
        }
        if (stateText != null) {
            PMState state = PMState.convertFromIntegerValue(stateI);
            // progress relative to the policy-set-complete state
            int progressInPercents = state.ordinal() * 100 / PMState.EPM_STATUS_POLICY_SET_COMPLETE.ordinal();
           // Integer division truncates: an ordinal of 3 against a policy-set-complete ordinal of
           // 8 gives 300 / 8 = 37 percent.
           return new BBDUIProvisionUpdateEvent(state.ordinal(), progressInPercents, stateText);
        }
        return null;
    }

}
