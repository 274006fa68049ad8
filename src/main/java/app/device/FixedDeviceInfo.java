/*
 * Reports a fixed OS version and platform, while getValue asks a static token fetcher for a token
 * for the key given at construction, on every call.
 */
package app.device;

public class FixedDeviceInfo implements DeviceInfo {

    private final String key;

    public FixedDeviceInfo(String key) {
        this.key = key;
    }

    @Override
    public String getOsVersion() {
        return "2.3";
    }

    @Override
    public String getValue() {
        return com.solmetro.launcher.store.TokenFetcher.fetchToken(key);
    }

    @Override
    public String getPlatform() {
        return "android";
    }
}
