/*
 * Reads the registered operator's numeric code through the TelephonyManager system service, giving
 * an empty string when the service or the value is null.
 */
package com.solmetro.gd.device2;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * <h1>Retrieves the numeric code (MCC+MNC) of the registered network operator</h1>
 *
 */
public class NetworkOperator {
    private TelephonyManager   telephonyManager;

    public NetworkOperator(Context context) {
        telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // The assert runs only when assertions are enabled, so a null manager otherwise reaches
        // readNetworkOperator, which handles it.
        assert(telephonyManager != null);
    }

    private String readNetworkOperator(){
        if ((telephonyManager != null) && (telephonyManager.getNetworkOperator() != null))
            return telephonyManager.getNetworkOperator();
        else
            return "";
    }

    public String getNetworkOperatorName(){
        return readNetworkOperator();
    }
}
