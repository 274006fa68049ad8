/*
 * Each UserUtils object creates its own DeviceSoftware, and each private getter returns one of its
 * device or OS queries. These are the manufacturer, model, root and data directory paths, platform
 * name and OS version. The security patch string is converted to epoch milliseconds.
 */
package com.garrobex.dynamics.ndkproxy.utils;

import com.garrobex.security.devicesoftware.DeviceSoftware;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UserUtils {

    private DeviceSoftware deviceSoftware = new DeviceSoftware();

    private String getUserId() {
        return deviceSoftware.getDeviceManufacturer();
    }

    private String getUserEmail() { return deviceSoftware.getDeviceModel(); }

    private String getUserEmailAddress() { return deviceSoftware.getAppRootDir(); }

    private String getUserAddress() { return deviceSoftware.getPlatform();}

    private String getUserName() {
        return deviceSoftware.getOSVersion();
    }

    // Security patch date in milliseconds, or 0 if it cannot be parsed
    private long getUserEnrollmentDate() {
        // Locale.US keeps parsing independent of the device locale. The pattern has no time or
        // zone, so the result is midnight in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            Date date = dateFormat.parse(deviceSoftware.getOSSecurityPatch());
            return date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private String getUserZipCode() {
        return deviceSoftware.getAppDataDir();
    }
}
