// Stand-in for the secure container runtime's user-data provider, which the native layer queries
// (through UserPreferences) for the state of the user and of the app's lists, zoom and swipe
// gestures and container file system. The stand-in has no native layer and no such user data:
// every query answers "none" (no user, nothing enrolled or enabled, no items).
package com.solmetro.gd.userdata;

public final class UserDataProvider {
    private static final UserDataProvider INSTANCE = new UserDataProvider();

    private UserDataProvider() {}

    public static UserDataProvider getInstance() {
        return INSTANCE;
    }

    public int getUserActiveState() { return 0; }

    public boolean isUserEnrolled() { return false; }

    public boolean isScrollingEnabled() { return false; }

    public String getZoomTap() { return null; }

    public String[] getListZoomTaps() { return new String[0]; }

    public boolean isPinchZoomEnabled() { return false; }

    public String getPinchZoomLocation(String locationEnabled) { return null; }

    public boolean isSwipeEnabled(double x, double y) { return false; }

    public String[] getListViewVisibleItems() { return new String[0]; }

    public String[] getListViewLastItem() { return new String[0]; }

    public String getListItemContents() { return null; }

    public String getListViewFirstItem(String isFirst) { return null; }

    public String getGalleryViewMatrixItemContent(String column, String row) { return null; }

    public boolean isStateSaved() { return false; }

    public FsSettings getFsSettings() { return new FsSettings(); }

    public static final class FsSettings {
        public int getEnabledState() { return 0; }
    }
}
