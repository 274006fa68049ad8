package app.errors;

import codes.ErrorCode;

public class TimedException extends Exception {

    private final ErrorCode code;
    private final long timestamp;

    /**
     * Defaults the timestamp to 0L; the exception message stays null.
     */
    public TimedException(ErrorCode code) {
        this(code, 0L);
    }

    public TimedException(ErrorCode code, long timestamp) {
        this.code = code;
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public ErrorCode getCode() {
        return code;
    }
}
