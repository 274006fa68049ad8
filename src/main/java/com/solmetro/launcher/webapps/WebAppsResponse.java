/*
 * Holds a parsed web apps response: store type, change key, app list and unseen count. The
 * constructor turns the store type string into an enum, mapping a null value to MISSING and an
 * unknown name to INVALID.
 */
package com.solmetro.launcher.webapps;

import java.util.List;
import java.util.Locale;

public class WebAppsResponse {
    private AppStoreType storeType;
    private String changeKey;
    private List webApps;
    private int unseenAppsCount;

    public WebAppsResponse(String storeType, String changeKey, List webApps, int unseenAppsCount) {
        this.storeType = AppStoreType.fromString(storeType);
        this.changeKey = changeKey;
        this.webApps = webApps;
        this.unseenAppsCount = unseenAppsCount;
    }

    public AppStoreType getStoreType() {
        return storeType;
    }

    public String getChangeKey() {
        return changeKey;
    }

    public int getUnseenAppsCount() {
        return unseenAppsCount;
    }

    public List getWebApps() {
        return webApps;
    }

    @Override
    public String toString() {
        return "GetWebAppsResponse{" +
                "mAppStoreType=" + storeType +
                ", changeKey='" + changeKey + '\'' +
                ", mWebApps=" + webApps +
                ", mUnseenAppsCount=" + unseenAppsCount +
                '}';
    }

    public enum AppStoreType {
        MISSING, INVALID, UEM, GPLAY, ACCESS, NONE;

        public static AppStoreType fromOrdinal(int value) {
            // An ordinal outside 0 to 5 throws ArrayIndexOutOfBoundsException.
            return values()[value];
        }

        public static AppStoreType fromString(String value) {
            try {
                // Uppercasing makes the match case-insensitive, so "gplay" gives GPLAY. Locale.US
                // avoids locale-specific case rules such as the Turkish dotted i, and a null value
                // fails here with the NullPointerException caught below.
                return valueOf(value.toUpperCase(Locale.US));
            } catch (NullPointerException exception) {
                return MISSING;
            } catch (IllegalArgumentException exception) {
                return INVALID;
            }
        }
    }
}
