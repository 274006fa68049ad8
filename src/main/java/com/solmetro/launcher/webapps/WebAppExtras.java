/*
 * Holds the launch details for a web app: a URL, an app to launch and two integer flag fields.
 * Only the URL can change after construction. Equality and hashing cover all four fields and
 * compare the strings null-safely.
 */
package com.solmetro.launcher.webapps;

public class WebAppExtras {

    private String url;
    private int flags;
    private String appToLaunch;
    private int extraFlags;

    public WebAppExtras(String url, int flags, String appToLaunch, int extraFlags) {
        this.url = url;
        this.flags = flags;
        this.appToLaunch = appToLaunch;
        this.extraFlags = extraFlags;
    }

    public String getAppToLaunch() {
        return appToLaunch;
    }

    /**
     * Changing the URL changes equals and hashCode, so do not change it while this instance, or a
     * WebApp holding it, is a key in a hash-based collection.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public int getFlags() {
        return flags;
    }

    public int getExtraFlags() {
        return extraFlags;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        WebAppExtras that = (WebAppExtras) o;

        if (flags != that.flags) {
            return false;
        }
        if (extraFlags != that.extraFlags) {
            return false;
        }
        if (url != null ? !url.equals(that.url) : that.url != null) {
            return false;
        }
        return appToLaunch != null ? appToLaunch.equals(that.appToLaunch) : that.appToLaunch == null;
    }

    @Override
    public int hashCode() {
        int result = url != null ? url.hashCode() : 0;
        result = 31 * result + flags;
        result = 31 * result + (appToLaunch != null ? appToLaunch.hashCode() : 0);
        result = 31 * result + extraFlags;
        return result;
    }

    @Override
    public String toString() {
        // The flag fields are left out, so instances that differ only in flags print the same
        // text.
        return "WebAppExtras{" +
                "url='" + url + '\'' +
                ", appToLaunch='" + appToLaunch + '\'' +
                '}';
    }
}
