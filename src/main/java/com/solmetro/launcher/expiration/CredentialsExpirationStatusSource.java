/*
 * Turns credential-profile broadcasts into badge statuses and pushes them to the listeners of
 * every live instance of this source. Each constructed instance adds itself to a static list of
 * weak references, so instances can be collected without unregistering. Until onAuthorized runs,
 * status is NONE and no profiles count as assigned. That call works only once: it registers the
 * keystore profile type and the broadcast receiver, then pushes the current status to all
 * instances, and later broadcasts fan out the same way.
 */
package com.solmetro.launcher.expiration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.solmetro.gd.GDAndroid;
import com.solmetro.gd.pki.CredentialsProfile;
import com.solmetro.gd.pki.ui.CredentialManagerUI;
import com.solmetro.launcher.util.Logger;

import status.BadgeStatus;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CredentialsExpirationStatusSource
        extends ExpirationStatusSource {

    private static boolean initialized = false;

    /**
     * Shared by all instances; dead entries are pruned during each notification pass.
     */
    private static final List instances = new LinkedList<WeakReference<CredentialsExpirationStatusSource>>();

    CredentialsExpirationStatusSource() {
        instances.add(new WeakReference<>(this));
    }

    /**
     * Returns null for any action other than the credential profile event, and onStatusReceived
     * treats null as no status.
     */
    private static BadgeStatus statusFromIntent(Intent intent) {
        if ("com.solmetro.gd.pki.CREDENTIAL_PROFILE_EVENT".equals(intent.getAction())) {
            return currentStatus();
        }
        return null;
    }

    private static void notifyAllSources(final BadgeStatus st) {
        Iterator i = instances.iterator();
        // Removal goes through the iterator, since removing through the list while iterating would
        // throw ConcurrentModificationException.
        while (i.hasNext()) {
            final WeakReference wr = (WeakReference) i.next();
            final CredentialsExpirationStatusSource source = (CredentialsExpirationStatusSource) wr.get();

            // clear all obsolete references from the list
            if (source == null) {
                i.remove();
            } else {
                source.onStatusReceived(st);
            }
        }
    }

    private static BadgeStatus currentStatus() {
        // Before authorization the credential manager is not queried at all.
        if (!initialized)
            return BadgeStatus.NONE;

        if (CredentialManagerUI.profilesRequireAttention()) {
            return BadgeStatus.MEDIUM;
        }
        return BadgeStatus.NONE;
    }

    private static void onBroadcastReceived(Intent intent) {
        Logger.debug("CertificatesLibraryApiAdapter", "LAUNCHER_LIB LCERT", "Received certificates expiration time update notification");
        notifyAllSources(statusFromIntent(intent));
    }

    private void onStatusReceived(BadgeStatus status) {
        // A null status is replaced with a fresh query, so listeners get a non-null status.
        if (status == null) {
            Logger.warn(this, "LAUNCHER_LIB LCERT", "There is no new expiration status received from broadcast.");
            status = getStatus();
        }
        notifyListeners(status);
    }

    public static void onAuthorized() {
        Logger.debug("CertificatesLibraryApiAdapter", "LAUNCHER_LIB LCERT", "onAuthorized");
        // Repeat calls return here, so the profile type and the receiver are registered only once.
        if (initialized) return;
        initialized = true;
        CredentialsProfile.register(CredentialsProfile.Type.DeviceKeystore);

        registerReceiver();
        // Instances created before authorization reported NONE until now, so the real status is
        // pushed to them here.
        notifyAllSources(currentStatus());

    }


    private static void registerReceiver() {
        Logger.debug("CertificatesLibraryApiAdapter", "LAUNCHER_LIB LCERT", "Registering broadcast receiver...");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.solmetro.gd.pki.CREDENTIAL_PROFILE_EVENT");
        // The receiver holds no instance reference; it routes through the static handler to all
        // live sources.
        GDAndroid.getInstance().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBroadcastReceived(intent);
            }
        }, intentFilter);
    }

    @Override
    public BadgeStatus getStatus() {
        return currentStatus();
    }

    @Override
    public boolean hasAssignedProfiles() {
        if (!initialized) return false;
        return CredentialManagerUI.profilesAreAssigned();
    }
}
