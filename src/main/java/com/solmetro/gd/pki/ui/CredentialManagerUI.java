package com.solmetro.gd.pki.ui;

import android.app.Activity;

import com.solmetro.gd.pki.ui.ndkproxy.CredentialManagerUIImpl;

/***
 * The CredentialManagerUI class has static methods to facilitate with
 * the management of credentials.
 */
public class CredentialManagerUI {

    /***
     * @return a boolean which indicates whether any profiles are assigned to
     * this application.
     */
    public static boolean profilesAreAssigned() {
        // All three methods delegate to the CredentialManagerUIImpl singleton; this class keeps no
        // state of its own.
        return CredentialManagerUIImpl.getInstance().profilesAreAssigned();
    }

    /***
     * @return a boolean which indicates whether any of the assigned profiles
     * require attention.
     */
    public static boolean profilesRequireAttention() {
        // AssignedProfilesActivity also uses this to enable Discover Device Keystore.
        return CredentialManagerUIImpl.getInstance().profilesRequireAttention();
    }

    /***
     * Starts UI relating to credential management with the activity provided.
     * @param context is the current activity that credential management will
     *                start from.
     */
    public static void showCredentials(Activity context) {
        // Credential management screens start from the given activity.
        CredentialManagerUIImpl.getInstance().showCredentials(context);
    }
}
