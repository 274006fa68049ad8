/*
 * Holds a parsed error reply: a status, a nested Error with a code and its text, and a nested Data
 * with its own code. No constructor or setter sets any field, so each reads null unless filled
 * from outside the class.
 */
package com.sydera.myids.network;

/**
 * Error body of the password and device-number calls: the failing code and its text.
 */
public class DeviceNumberResponse {
    private String status;
    private Error error;
    private Data data;

    public String getStatus() {
        return status;
    }

    public Error getError() {
        return error;
    }

    public Data getData() {
        return data;
    }

    public static class Error {
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class Data {
        private String code;

        public String getCode() {
            return code;
        }
    }
}
