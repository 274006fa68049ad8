/*
 * Gives each sensor a fixed integer code from 1 to 25 and maps codes back to constants through a
 * lookup table.
 */
package com.garrobex.security.mtd.datacollection;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum that represents the different sensors and their codes
 * */
public enum SensorType {
    ANALYTICS_IDENTITY(1),
    BATTERY_SENSOR(2),
    APPLICATIONS_SENSOR(3),
    MALICIOUS_APPLICATIONS_SENSOR(4),
    DOCUMENTS_SENSOR(5),
    FILES_SENSOR(6),
    SYSTEM_PROPERTIES_SENSOR(7),
    LOGS_SENSOR(8),
    PROC_DATA_SENSOR(9),
    LIBRARIES_SENSOR(10),
    THREADS_SENSOR(11),
    NETWORKING_SENSOR(12),
    TRUSTED_SIGNING_IDENTITIES_SENSOR(13),
    DEVICE_ATTESTATION_SENSOR(14),
    SE_LINUX_STATUS_SENSOR(15),
    USB_STORAGE_SENSOR(16),
    GOOGLE_PLAY_SERVICES_VALIDITY_SENSOR(17),
    DEVICE_ADMIN_VALIDITY_SENSOR(18),
    STRONG_BOX_AVAILABILITY_SENSOR(19),
    DYNAMICS_INTEGRITY_SENSOR(20),
    KEY_CHAIN_STORE_SENSOR(21),
    BIDE_STATUS_SENSOR(22),
    BOOT_UPTIME_SENSOR(23),
    RUNTIME_INTEGRITY_SENSOR(24),
    CA_CERTIFICATES_SENSOR(25);


    private final int code;
    /**
     * Filled by the static block, which runs after every constant is built; each code is unique,
     * so no entry overwrites another.
     */
    private static Map sensorsById = new HashMap<Integer, SensorType>();

    SensorType(int code) {
        this.code = code;
    }

    static {
        for (SensorType type : SensorType.values()) {
            sensorsById.put(type.code, type);
        }
    }

    /**
     * The int argument is boxed to Integer to match the table's keys. An unknown code such as 0 or
     * 26 returns null.
     */
    static SensorType fromCode(int code) {
        return (SensorType) sensorsById.get(code);
    }

    int getCode() {
        return code;
    }
}
