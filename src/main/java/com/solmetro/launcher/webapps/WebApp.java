/*
 * Value object for one web app: type code, id, name, icon change key and extra launch data.
 * Equality and hashing cover all five fields with null-safe comparisons, so separately built
 * instances are equal when every field matches.
 */
package com.solmetro.launcher.webapps;

public class WebApp {

    private String iconChangeKey;
    private String id;
    private String name;
    private int appType;
    private WebAppExtras extras;

    public WebApp(int appType, String id, String name, String iconChangeKey, WebAppExtras extras) {
        this.appType = appType;
        this.id = id;
        this.name = name;
        this.iconChangeKey = iconChangeKey;
        this.extras = extras;
    }

    public String getIconChangeKey() {
        return iconChangeKey;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getAppType() {
        return appType;
    }

    public WebAppExtras getExtras() {
        return extras;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass instead of using instanceof means a subclass instance never equals a
        // plain WebApp.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WebApp webApp = (WebApp) o;
        if (appType != webApp.appType) {
            return false;
        }
        if (id != null ? !id.equals(webApp.id) : webApp.id != null) {
            return false;
        }
        if (name != null ? !name.equals(webApp.name) : webApp.name != null) {
            return false;
        }
        if (iconChangeKey != null ? !iconChangeKey.equals(webApp.iconChangeKey) : webApp.iconChangeKey != null) {
            return false;
        }
        // Extras are compared with WebAppExtras.equals, so their URL, flags, app to launch and
        // extra flags all matter.
        return extras != null ? extras.equals(webApp.extras) : webApp.extras == null;
    }

    @Override
    public int hashCode() {
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (iconChangeKey != null ? iconChangeKey.hashCode() : 0);
        result = 31 * result + (extras != null ? extras.hashCode() : 0);
        // The type is hashed last but checked first in equals; the order differs, but both use the
        // same fields, so they stay consistent.
        result = 31 * result + appType;
        return result;
    }

    @Override
    public String toString() {
        // The type is left out of the text, so apps that differ only in type print the same.
        return "WebApp{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", iconChangeKey='" + iconChangeKey + '\'' +
                ", webAppExtras=" + extras +
                '}';
    }
}
