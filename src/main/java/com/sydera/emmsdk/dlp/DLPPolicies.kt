/*
 * Answers three data-leak-prevention checks by reading Boolean keys from the GD application
 * configuration. Each check reads the config only once GoodEmmSdk reports authorization, and
 * returns false before that. The value is cast to Boolean? and compared with true, so an absent or
 * null key also gives false.
 */
package com.sydera.emmsdk.dlp

import com.solmetro.gd.GDAndroid
import com.sydera.emmsdk.GoodEmmSdk

class DLPPolicies private constructor() {
    companion object {

        /**
         * This is the only instance, since the constructor is private.
         */
        val instance: DLPPolicies = DLPPolicies()
    }

    fun isDictationPreventionEnabled(): Boolean {

        return if (GoodEmmSdk.isAuthorized()) {
            val preventDictation = GDAndroid.getInstance().applicationConfig.get("preventAndroidDictation")

            (preventDictation as Boolean?) == true
        } else{
            false
        }
    }

    fun isInboundDlpEnabled(): Boolean {

        return if (GoodEmmSdk.isAuthorized()) {
            val inboundPreventionEnabled = GDAndroid.getInstance().applicationConfig.get("preventPasteFromNonGDApps")

            (inboundPreventionEnabled as Boolean?) == true
        } else{
            false
        }
    }


    fun isOutboundDlpEnabled(): Boolean {
        return if (GoodEmmSdk.isAuthorized()) {
            val outboundPreventionEnabled = GDAndroid.getInstance().applicationConfig.get("copyPasteOn")

            (outboundPreventionEnabled as Boolean?) == true
        } else{
            false
        }
    }
}
