/*
 * Looks up a value for a key through the static readPreference method. The value comes from
 * GTUtils test data when GTUtils reports a test context, and from the native method dO otherwise.
 * Each private instance method fetches the UserDataProvider singleton again on every call,
 * forwards its arguments unchanged and returns the provider's answer as it is. No state is kept in
 * this class.
 */
package com.garrobex.dynamics.ndkproxy.utils;

import com.solmetro.gt.ndkproxy.util.GTUtils;

public class UserPreferences {

    public native boolean nI();

    /**
     * The test-context check runs on every call and nothing is cached, so the same key can resolve
     * to test data at one moment and to dO at another.
     */
    public static String readPreference(String key) {
        return GTUtils.hasTestContext() ? GTUtils.getTestDataFor(key) : dO(key);
    }

    public static native String dO(String key);

    /**
     * Unlike the other state queries, this returns the provider's int state, not a boolean.
     */
    private int isUserActive() {
        return com.solmetro.gd.userdata.UserDataProvider.getInstance().getUserActiveState();
    }

    private boolean isUserEnrolled() {
        return com.solmetro.gd.userdata.UserDataProvider.getInstance().isUserEnrolled();
    }

    private boolean isScrollingEnabled() {
        return com.solmetro.gd.userdata.UserDataProvider.getInstance().isScrollingEnabled();
    }

    private String getZoomTap() {
        return com.solmetro.gd.userdata.UserDataProvider.getInstance().getZoomTap();
    }

    private String[] getListZoomTaps() {
        return com.solmetro.gd.userdata.UserDataProvider.getInstance().getListZoomTaps();
    }

    private boolean isPinchZoomEnabled() {
        return com.solmetro.gd.userdata.UserDataProvider.getInstance().isPinchZoomEnabled();
    }

    private String getPinchZoomLocation(String locationEnabled) {
        return com.solmetro.gd.userdata.UserDataProvider.getInstance().getPinchZoomLocation(locationEnabled);
    }

    /**
     * Both coordinates go through untouched, and the provider alone decides the answer for that
     * point.
     */
    private boolean isSwipeEnabled(double x, double y) {
        return com.solmetro.gd.userdata.UserDataProvider.getInstance().isSwipeEnabled(x, y);
    }

    private String[] getListViewVisibleItems() {
        return com.solmetro.gd.userdata.UserDataProvider.getInstance().getListViewVisibleItems();
    }

    private String[] getListViewLastItem() {
        return com.solmetro.gd.userdata.UserDataProvider.getInstance().getListViewLastItem();
    }

    private String getListItemContents() {
        return com.solmetro.gd.userdata.UserDataProvider.getInstance().getListItemContents();
    }

    private String getListViewFirstItem(String isFirst) {
        return com.solmetro.gd.userdata.UserDataProvider.getInstance().getListViewFirstItem(isFirst);
    }

    private String getGalleryViewMatrixItemContent(String column, String row) {
        return com.solmetro.gd.userdata.UserDataProvider.getInstance().getGalleryViewMatrixItemContent(column, row);
    }

    private boolean isStateSaved() {
        return com.solmetro.gd.userdata.UserDataProvider.getInstance().isStateSaved();
    }

    /**
     * This goes one level deeper than the other forwarders: it asks the provider for its FS
     * settings object and returns that object's int enabled state.
     */
    private int isFSEnabled() {
        return com.solmetro.gd.userdata.UserDataProvider.getInstance().getFsSettings().getEnabledState();
    }

    public enum  AdcTrKey {
        ADC_TR_KEY1, ADC_TR_KEY2
    }
}
