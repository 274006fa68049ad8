/*
 * A mutable bean of six String fields, each null until its setter is called. This class requires
 * and checks none of them, so a partly filled request stays partly filled.
 */
package bridgecall;

/**
 * Parameters of the bridge-call call.
 */
public class BridgeCallRequest {
    /**
     * Numbers are kept as text, so leading plus signs or zeros are stored exactly as given.
     */
    private String userId;
    private String callerNumber;
    private String calleeNumber;
    private String bridgeNumber;
    /**
     * callType is free text here; this class does not limit it to any set of values.
     */
    private String callType;
    private String deviceNumber;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCallerNumber() {
        return callerNumber;
    }

    public void setCallerNumber(String callerNumber) {
        this.callerNumber = callerNumber;
    }

    public String getCalleeNumber() {
        return calleeNumber;
    }

    public void setCalleeNumber(String calleeNumber) {
        this.calleeNumber = calleeNumber;
    }

    public String getBridgeNumber() {
        return bridgeNumber;
    }

    public void setBridgeNumber(String bridgeNumber) {
        this.bridgeNumber = bridgeNumber;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

}
