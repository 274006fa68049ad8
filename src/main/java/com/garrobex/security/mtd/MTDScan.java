/*
 * Maps integer codes to threat-detection scan statuses and request types. Each enum fills a static
 * code-to-constant map once, when the class is initialised, and fromCode looks the code up in that
 * map.
 */
package com.garrobex.security.mtd;

import java.util.HashMap;
import java.util.Map;

/**
 * Threat-detection scan status and request types.
 */
public final class MTDScan {

    /**
     * Enum type for MTD status
     */
    public enum Status {
        UNKNOWN(-1),
        LITE(0),
        FULL(1),
        DORMANT(2),
        /**
         * No constant has code 3, so fromCode(3) returns null.
         */
        INITIAL_SCAN_ONLY(4);

        private static final Map<Integer, Status> BY_CODE = new HashMap<Integer, Status>();

        static {
            // The codes are distinct, so no put overwrites an earlier constant.
            for (Status type : Status.values()) {
                BY_CODE.put(type.getCode(), type);
            }
        }

        private final int code;
        Status(int code) {
            this.code = code;
        }

        public static Status fromCode(int code) {
            return BY_CODE.get(code);
        }

        public int getCode() {
            return code;
        }
    }

    /**
     * Enum type for threat-detection scan requests
     */
    public enum Type {
        INVALID(-1),
        APK_SCAN(0),
        URL_SCAN(1),
        IOS_SIDELOAD(2);

        private static final Map<Integer, Type> BY_CODE = new HashMap<Integer, Type>();

        static {
            for (Type type : Type.values()) {
                BY_CODE.put(type.getCode(), type);
            }
        }

        private final int code;
        Type(int code) {
            this.code = code;
        }

        /**
         * An unlisted code such as 5 returns null rather than INVALID. Only -1 maps to INVALID.
         */
        public static Type fromCode(int code) {
            return BY_CODE.get(code);
        }

        public int getCode() {
            return code;
        }
    }
}
