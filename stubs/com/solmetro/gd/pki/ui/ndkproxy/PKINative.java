// Stand-in for the secure container runtime's native credential manager (the PKI screens'
// native methods and CredentialManagerUIImpl's). It keeps the credential profiles assigned to
// the user and their certificates, as the management server would assign them, and calls the
// screens back the way the native layer does (their private @GDNativeUsage methods). A removed
// credential is reported with the com.solmetro.gd.pki.CREDENTIAL_PROFILE_EVENT notice.
package com.solmetro.gd.pki.ui.ndkproxy;

import android.app.Activity;
import android.content.Intent;

import com.solmetro.gd.GDAndroid;
import com.solmetro.gd.pki.ui.CredentialType;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class PKINative {

    public static final class Credential {
        final String issuer;
        final String serial;
        final String subject;
        final String endDate;
        final boolean valid;

        public Credential(String issuer, String serial, String subject, String endDate, boolean valid) {
            this.issuer = issuer;
            this.serial = serial;
            this.subject = subject;
            this.endDate = endDate;
            this.valid = valid;
        }
    }

    public static final class Profile {
        final String id;
        final String title;
        final String description;
        final CredentialType type;
        final boolean resettable;
        final List<Credential> credentials = new ArrayList<>();

        public Profile(String id, String title, String description, CredentialType type, boolean resettable) {
            this.id = id;
            this.title = title;
            this.description = description;
            this.type = type;
            this.resettable = resettable;
        }

        boolean isValid() {
            if (credentials.isEmpty()) {
                return false;
            }
            for (Credential credential : credentials) {
                if (!credential.valid) {
                    return false;
                }
            }
            return true;
        }
    }

    private static final Map<String, Profile> profiles = new LinkedHashMap<>();
    private static final Map<Activity, Boolean> listeners = new WeakHashMap<>();

    private PKINative() {}

    /** The management server's assignment of a profile to the user. */
    public static synchronized void assignProfile(Profile profile) {
        profiles.put(profile.id, profile);
    }

    public static synchronized void addCredential(String profileId, Credential credential) {
        profiles.get(profileId).credentials.add(credential);
    }

    private static void call(Object target, String name, Class<?>[] types, Object... args) {
        // The screen's own class or the PKI screen it extends (the launcher's profiles screen).
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Method method = type.getDeclaredMethod(name, types);
                method.setAccessible(true);
                method.invoke(target, args);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException(name + " not found on " + target.getClass());
    }

    public static void ndkInit() {
    }

    public static synchronized void listenForEvents(Activity activity) {
        listeners.put(activity, Boolean.TRUE);
    }

    public static synchronized boolean profilesAreAssigned() {
        return !profiles.isEmpty();
    }

    public static synchronized boolean profilesRequireAttention() {
        for (Profile profile : profiles.values()) {
            if (!profile.isValid()) {
                return true;
            }
        }
        return false;
    }

    public static synchronized void loadProfiles(Activity activity) {
        ArrayList<Object> rows = new ArrayList<>();
        Class<?>[] header = {ArrayList.class, String.class};
        Class<?>[] row = {ArrayList.class, String.class, String.class, String.class, boolean.class, int.class};
        CredentialType lastType = null;
        for (Profile profile : profiles.values()) {
            if (profile.type != lastType) {
                call(activity, "addProfileHeader", header, rows, profile.type.name());
                lastType = profile.type;
            }
            call(activity, "addProfile", row, rows, profile.title, profile.description, profile.id, profile.isValid(), profile.type.getValue());
        }
        call(activity, "updateUI", new Class<?>[]{ArrayList.class}, rows);
    }

    public static synchronized void discoverDeviceKeys(int credentialType) {
    }

    public static synchronized boolean canResetProfile(int credentialType) {
        for (Profile profile : profiles.values()) {
            if (profile.type.getValue() == credentialType && profile.resettable) {
                return true;
            }
        }
        return false;
    }

    public static synchronized void resetProfile(int credentialType) {
        for (Profile profile : profiles.values()) {
            if (profile.type.getValue() == credentialType && profile.resettable) {
                profile.credentials.clear();
            }
        }
        notifyChange();
    }

    public static synchronized void loadCredentials(Activity activity, String profileId, boolean landscape) {
        call(activity, "clearData", new Class<?>[0]);
        Profile profile = profiles.get(profileId);
        if (profile != null) {
            Class<?>[] section = {String.class, String.class, String.class, String.class, String.class, boolean.class};
            for (Credential credential : profile.credentials) {
                call(activity, "addSection", section, credential.subject, credential.issuer, credential.issuer, credential.serial, credential.endDate, credential.valid);
            }
        }
        call(activity, "updateUI", new Class<?>[0]);
    }

    private static Profile owner(String issuer, String serial) {
        for (Profile profile : profiles.values()) {
            for (Credential credential : profile.credentials) {
                if (credential.issuer.equals(issuer) && credential.serial.equals(serial)) {
                    return profile;
                }
            }
        }
        return null;
    }

    public static synchronized boolean loadCertificateInfo(Activity activity, String issuer, String serial) {
        Profile profile = owner(issuer, serial);
        if (profile == null) {
            return false;
        }
        call(activity, "clearData", new Class<?>[0]);
        Class<?>[] row = {String.class, String.class, boolean.class};
        for (Credential credential : profile.credentials) {
            if (credential.issuer.equals(issuer) && credential.serial.equals(serial)) {
                call(activity, "addRow", row, "Subject", credential.subject, credential.valid);
                call(activity, "addRow", row, "Issuer", credential.issuer, credential.valid);
                call(activity, "addRow", row, "Serial Number", credential.serial, credential.valid);
                call(activity, "addRow", row, "End", credential.endDate, credential.valid);
            }
        }
        call(activity, "updateMenu", new Class<?>[]{boolean.class}, profile.resettable);
        call(activity, "updateUI", new Class<?>[0]);
        return true;
    }

    public static synchronized void removeCredential(String issuer, String serial) {
        Profile profile = owner(issuer, serial);
        if (profile == null) {
            return;
        }
        Iterator<Credential> iterator = profile.credentials.iterator();
        while (iterator.hasNext()) {
            Credential credential = iterator.next();
            if (credential.issuer.equals(issuer) && credential.serial.equals(serial)) {
                iterator.remove();
            }
        }
        notifyChange();
    }

    private static void notifyChange() {
        GDAndroid.getInstance().sendNotice(new Intent("com.solmetro.gd.pki.CREDENTIAL_PROFILE_EVENT"));
    }
}
