/*
 * Logs each event as a warning under the sender, appending the current policy's eco ID in a
 * bracketed suffix after the message.
 */
package com.solmetro.gd.http3;

import com.solmetro.gd.logging2.AnalyticsLog;
import com.solmetro.gd.network.EventListener;
import com.solmetro.gd.services.PolicyHolder;

public class SecurityExceptionLogger implements EventListener {

    /**
     * The policy is looked up per event; a null eco ID is formatted by %s as the text null.
     */
    @Override
    public void onEvent(Object sender, String message) {
        // Appends the eco ID to every warning.
        AnalyticsLog.logWarning(sender, message
                + String.format(
                        ", [Security team temporary exception : %s]",
                        PolicyHolder.getPolicy()
                                .getEcoId()));
    }

}
