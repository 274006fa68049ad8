/*
 * Event bean for a data-channel read or write. The outcome flags (flagged, error, success,
 * timedOut, received and fallbackApplied) are primitives that start false. The two mechanism
 * values are boxed Longs that stay null until set. Each flag is set on its own, so a reader checks
 * the one it needs rather than inferring one from another.
 */
package app.events;

/**
 * Posted when the data channel of an identity has been read or set.
 */
public class DataChannelEvent {
    private boolean flagged;
    private String number;
    /**
     * Boxed Long, null until set; assigning it to a long without a check throws
     * NullPointerException.
     */
    private Long callMechanism;
    private boolean error;
    private String status;
    private Long mechanismId;
    private boolean success;
    private String responseId;
    /**
     * Stored as text in whatever form the sender supplied; nothing here parses it.
     */
    private String timestamp;
    private boolean timedOut;
    private boolean received;
    private boolean fallbackApplied;
    /**
     * A separate string from status; setting one leaves the other unchanged.
     */
    private String responseCode;

    public boolean getFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Long getCallMechanism() {
        return callMechanism;
    }

    public void setCallMechanism(Long callMechanism) {
        this.callMechanism = callMechanism;
    }

    public boolean getError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getMechanismId() {
        return mechanismId;
    }

    public void setMechanismId(Long mechanismId) {
        this.mechanismId = mechanismId;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public boolean isTimedOut() {
        return timedOut;
    }

    public void setTimedOut(boolean timedOut) {
        this.timedOut = timedOut;
    }

    public boolean isReceived() {
        return received;
    }

    public void setReceived(boolean received) {
        this.received = received;
    }

    public boolean isFallbackApplied() {
        return fallbackApplied;
    }

    public void setFallbackApplied(boolean fallbackApplied) {
        this.fallbackApplied = fallbackApplied;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

}
