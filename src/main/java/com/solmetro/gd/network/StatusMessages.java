package com.solmetro.gd.network;

/**
 * Text for the status codes the SDK reports to result listeners.
 */
public final class StatusMessages {
    private StatusMessages() {}

    public static String forCode(int code) {
        switch (code) {
            case 200: return "Success";
            case 400: return "Bad request";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not found";
            case 500: return "Internal server error";
            default: return "Status " + code;
        }
    }
}
