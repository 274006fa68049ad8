/*
 * Describes a device by its OS version, its platform name and a string value.
 */
package app.device;

public interface DeviceInfo {

    String getOsVersion();

    String getValue();

    String getPlatform();

}
