/*
 * Base for the PKI screens: onCreate initialises the native layer and then registers this activity
 * for events, and each subclass must supply refreshData to reload its content. It also holds the
 * intent extra keys and the deleted-credential result code that the screens share. The
 * GDStateListener callbacks get empty bodies, so subclasses need not implement them.
 */
package com.solmetro.gd.pki.ui;

import com.solmetro.gd.pki.ui.ndkproxy.PKINative;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.solmetro.gd.GDStateListener;

import java.util.Map;

public abstract class GDPKIFragmentActivity extends FragmentActivity implements GDStateListener {

    // These are the keys used to pass values in an Intent between views.
    public static final String ActivityTitleKey = "ActivityTitleKey";
    public static final String CredentialSerialKey = "CredentialSerialKey";
    public static final String CredentialIssuerKey = "CredentialIssuerKey";
    public static final String CredentialTypeKey = "CredentialTypeKey";
    public static final String ProfileIDKey = "ProfileIDKey";

    /**
     * A details screen returns this after a deletion; CredentialsInAssignedProfileActivity
     * finishes when it receives it.
     */
    public static final int RESULT_CREDENTIAL_DELETED = 0;

    private void listenForEvents() { PKINative.listenForEvents(this); }

    private static void ndkInit() { PKINative.ndkInit(); }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ndkInit();
        listenForEvents();
    }

    // Allow the child to specify.
    protected abstract void refreshData();

    // Method implementations required by GDStateListener.
    @Override public void onAuthorized(){}
    @Override public void onLocked(){}
    @Override public void onUpdateConfig(Map<String, Object> map){}
    @Override public void onUpdateEntitlements(){}
    @Override public void onUpdatePolicy(Map<String, Object> map){}
    @Override public void onUpdateServices(){}
    @Override public void onWiped(){}
}
