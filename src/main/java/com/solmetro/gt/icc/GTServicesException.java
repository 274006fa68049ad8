/*
 * Describes a services failure by a major Code plus an optional numeric minor code and text;
 * getMessage builds the text from the Code's table entry and appends the minor text when a minor
 * code is set.
 */
package com.solmetro.gt.icc;

public class GTServicesException extends ICCException {

	public enum Code {
        SERVICES_GENERAL                  ( 1),
		SERVICES_APP_NOT_FOUND            ( 2),
		SERVICES_NOT_ALLOWED              ( 3),
		SERVICES_INVALID_PARAMS           ( 4),
        SERVICES_METHOD_NOT_FOUND         ( 5),
        SERVICES_SERVICE_NOT_FOUND        ( 6),
        SERVICES_SERVICE_VERSION_NOT_FOUND( 7),
        SERVICES_CERTIFICATE_NOT_FOUND    ( 8),
        SERVICES_METHOD_DISABLED          ( 9),
        SERVICES_VERSION_DISABLED         (10),
        SERVICES_SERVICE_DISABLED         (11),
        SERVICES_ENTERPRISE_USER_NOT_MATCH(12),
        SERVICES_IN_USE                   (13),
        SERVICES_NULL_CONNECTION          (14),
        SERVICES_SENDING_APP_IN_BACKGROUND(15)
        ;

        private final int err;
        public int errValue() { return err; }

        private final static String[] messages = new String[] { "Generic error", "Requested application not found",
                "This service is not allowed", "Parameters are not correct", "Method not found",
                "Requested service not found", "Requested service version not found",
                "Certificate not found, is a signing request in progress ?", "Method disabled",
                "Version disabled", "Service disabled", "Enterprise user number does not match", "Service in use", "Connection is NULL",
                "Sending application in background"};
        /**
         * Looks up the message by position: code n reads messages[n-1], so
         * SERVICES_NULL_CONNECTION (14) yields "Connection is NULL"; a new constant needs its text
         * at the matching position.
         */
        public String getMsg() { return messages[err - 1]; }

        Code(int err) { this.err = err; }
    }
	
	private Code major;
	/**
	 * Zero doubles as the no-detail marker checked in getMessage.
	 */
	private int minor = 0;
	private String minorMessage = null;
	private static final long serialVersionUID = -4003752647920350244L;

	public GTServicesException(Code major)
	{
		this.major = major;
	}
	
	public GTServicesException(Code major, int minor, String minorMessage) {
        this.major = major;
        this.minor = minor;
        this.minorMessage = minorMessage;
    }


	public Code getMajor()
	{
		return major;
	}

	@Override
	public String getMessage()
	{
		// A minor of 0 means no mechanism detail, so minorMessage is dropped; with
		// SERVICES_INVALID_PARAMS, minor 5 and "x" the result is "Parameters are not correct
		// (Mechanism level: x)".
		if (minor == 0)
			return major.getMsg();
		return  major.getMsg() + " (Mechanism level: " + minorMessage + ")";
	}

	@Override
	public String toString()
	{
		return "GT_ICCException: " + this.getMessage();
	}
}
