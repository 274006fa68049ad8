package com.garrobex.security.mtd;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum type for MTD status
 */
public enum MTDScan$Status {
    /**
     * Codes are not contiguous. Nothing maps to 3, so fromCode(3) returns null.
     */
    UNKNOWN(-1),
    LITE(0),
    FULL(1),
    DORMANT(2),
    INITIAL_SCAN_ONLY(4);

    /**
     * Filled after all constants exist. A duplicate code would make the later constant replace the
     * earlier one.
     */
    private static final Map<Integer, MTDScan$Status> BY_CODE = new HashMap<Integer, MTDScan$Status>();

    static {
        for (MTDScan$Status type : MTDScan$Status.values()) {
            BY_CODE.put(type.getCode(), type);
        }
    }

    private final int code;
    MTDScan$Status(int code) {
        this.code = code;
    }

    public static MTDScan$Status fromCode(int code) {
        return BY_CODE.get(code);
    }

    public int getCode() {
        return code;
    }
}
