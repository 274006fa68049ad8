package com.garrobex.security.mtd;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum type for threat-detection scan requests
 */
public enum MTDScan$Type {
    /**
     * INVALID is a real mapping for -1. Other unmatched codes return null from fromCode.
     */
    INVALID(-1),
    APK_SCAN(0),
    URL_SCAN(1),
    IOS_SIDELOAD(2);

    /**
     * Each code must stay unique, or the later constant overwrites the earlier one.
     */
    private static final Map<Integer, MTDScan$Type> BY_CODE = new HashMap<Integer, MTDScan$Type>();

    static {
        for (MTDScan$Type type : MTDScan$Type.values()) {
            BY_CODE.put(type.getCode(), type);
        }
    }

    private final int code;
    MTDScan$Type(int code) {
        this.code = code;
    }

    public static MTDScan$Type fromCode(int code) {
        return BY_CODE.get(code);
    }

    public int getCode() {
        return code;
    }
}
