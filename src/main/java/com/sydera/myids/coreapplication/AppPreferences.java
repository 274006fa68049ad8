/*
 * Wraps one private SharedPreferences file in typed getters and setters, with one string key per
 * value. Each setter opens and applies its own edit, so a write lands in memory at once and
 * reaches disk in the background. The getters fall back to null, false, -1 or 0 when a key was
 * never written. The derived checks isSignedIn and shouldLock both rest on the token getter.
 */
package com.sydera.myids.coreapplication;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The values the app keeps between runs (device number, tokens, the selected identity, the EMM
 * flags), held in the app's private preferences. MyIDsApplication.settings is the one instance.
 */
public class AppPreferences {
    /**
     * Changing this file name would leave every stored value behind in the old file.
     */
    private static final String PREFS_NAME = "com.sydera.myids.util.Preferences";

    private final SharedPreferences preferences;

    public AppPreferences(Context context) {
        // MODE_PRIVATE limits the file to this app's user id.
        preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // Returns null when the key was never written; this is also the way to read string keys
        // that have no getter of their own.
        return preferences.getString(key, null);
    }

    private void putString(String key, String value) {
        // apply() updates the in-memory map at once and writes to disk asynchronously, so a read
        // right after sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public String getDeviceNumber() {
        return getString("deviceNumber");
    }

    public void setDeviceNumber(String deviceNumber) {
        putString("deviceNumber", deviceNumber);
    }

    public String getToken() {
        return getString("token");
    }

    public void setToken(String token) {
        putString("token", token);
    }

    /** Signed in once the server has handed out a token. */
    public boolean isSignedIn() {
        // A null token and an empty token both count as signed out.
        return !TextUtils.isEmpty(getToken());
    }

    public String getUserId() {
        return getString("userId");
    }

    public void setUserId(String userId) {
        putString("userId", userId);
    }

    public String getWebPassword() {
        return getString("webPassword");
    }

    public void setWebPassword(String webPassword) {
        putString("webPassword", webPassword);
    }

    public String getErrorMessage() {
        return getString("errorMessage");
    }

    public void setErrorMessage(String errorMessage) {
        putString("errorMessage", errorMessage);
    }

    public String getMyIdNumber() {
        return getString("myIdNumber");
    }

    public void setMyIdNumber(String myIdNumber) {
        putString("myIdNumber", myIdNumber);
    }

    public String getAccessCode() {
        return getString("accessCode");
    }

    public void setAccessCode(String accessCode) {
        putString("accessCode", accessCode);
    }

    public String getForwardingNumber() {
        return getString("forwardingNumber");
    }

    public void setForwardingNumber(String forwardingNumber) {
        putString("forwardingNumber", forwardingNumber);
    }

    public int getPreviousContactProvider() {
        // Returns -1 when no provider has been stored yet.
        return preferences.getInt("previousContactProvider", -1);
    }

    public void setPreviousContactProvider(int provider) {
        preferences.edit().putInt("previousContactProvider", provider).apply();
    }

    /** The identity (line) the user picked last; -1 when none was picked. */
    public long getSelectedIdentityId() {
        return preferences.getLong("selectedIdentityId", -1L);
    }

    public void setSelectedIdentityId(long id) {
        preferences.edit().putLong("selectedIdentityId", id).apply();
    }

    public int getOldDbVersion() {
        // Returns 0 until a version is stored.
        return preferences.getInt("oldDbVersion", 0);
    }

    public void setOldDbVersion(int version) {
        preferences.edit().putInt("oldDbVersion", version).apply();
    }

    public boolean isEmmCredentialsAvailable() {
        return preferences.getBoolean("emmCredentialsAvailable", false);
    }

    public void setEmmCredentialsAvailable(boolean available) {
        putBoolean("emmCredentialsAvailable", available);
    }

    public boolean isEmmAuthorized() {
        return preferences.getBoolean("emmAuthorized", false);
    }

    public void setEmmAuthorized(boolean authorized) {
        putBoolean("emmAuthorized", authorized);
    }

    public boolean isPinVerified() {
        return preferences.getBoolean("pinVerified", false);
    }

    public void setPinVerified(boolean verified) {
        putBoolean("pinVerified", verified);
    }

    public boolean isUserNameTypeCode() {
        return preferences.getBoolean("userNameTypeCode", false);
    }

    public void setUserNameTypeCode(boolean typeCode) {
        putBoolean("userNameTypeCode", typeCode);
    }

    public boolean isPasswordTypeCode() {
        return preferences.getBoolean("passwordTypeCode", false);
    }

    public void setPasswordTypeCode(boolean typeCode) {
        putBoolean("passwordTypeCode", typeCode);
    }

    /** A PIN has been asked for by SMS and not yet received (SmsBroadcastReceiver passes it on). */
    public boolean isPinPending() {
        // Stored under the key pinRequested, the same key that setPinRequested writes.
        return preferences.getBoolean("pinRequested", false);
    }

    public void setPinRequested(boolean requested) {
        putBoolean("pinRequested", requested);
    }

    public void setPin(String pin) {
        // There is no getter here; getString("pin") reads this value.
        putString("pin", pin);
    }

    /** The screen lock applies once the user is signed in. */
    public boolean shouldLock(AppPreferences settings) {
        // The result depends on the settings argument's token. Every instance opens the same file,
        // so this equals isSignedIn() on any instance.
        return settings.isSignedIn();
    }
}
