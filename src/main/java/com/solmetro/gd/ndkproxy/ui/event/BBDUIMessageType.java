package com.solmetro.gd.ndkproxy.ui.event;

/**
 * Defines the UI event types used for communication between UI and Core engine.
 *
 */
public enum BBDUIMessageType
{
    /**
     * The {@code MSG_UI_START_PROVISIONING} UI event type.
     */
    MSG_UI_START_PROVISIONING( 1004, "MSG_UI_START_PROVISIONING" ),
    
    /**
     * The {@code MSG_UI_SET_NEW_PASSWORD} UI event type.
     */
    MSG_UI_SET_NEW_PASSWORD( 1002, "MSG_UI_SET_NEW_PASSWORD" ),
    
    /**
     * The {@code MSG_UI_CANCEL_SET_PASSWORD} UI event type.
     */
    MSG_UI_CANCEL_SET_PASSWORD( 1003, "MSG_UI_CANCEL_SET_PASSWORD" ),
    
    /**
     * The {@code MSG_UI_LOGIN_REQUEST} UI event type.
     */
    MSG_UI_LOGIN_REQUEST( 1007, "MSG_UI_LOGIN_REQUEST" ),
    
    /**
     * The {@code MSG_UI_REMOTE_UNLOCK} UI event type.
     */
    MSG_UI_REMOTE_UNLOCK( 1008, "MSG_UI_REMOTE_UNLOCK" ),
    
    /**
     * The {@code MSG_UI_QR_CODE} UI event type.
     */
    MSG_UI_QR_CODE( 1009, "MSG_UI_QR_CODE" ),
    
    /**
     * The {@code MSG_UI_WEB_VIEW} UI event type.
     */
    MSG_UI_WEB_VIEW( 1010, "MSG_UI_WEB_VIEW" ),
    
    /**
     * The {@code MSG_UI_ACTIVATION} UI event type.
     */
    MSG_UI_ACTIVATION( 1011, "MSG_UI_ACTIVATION" ),
    
    /**
     * The {@code MSG_UI_ACTIVATION_REQUEST} UI event type.
     */
    MSG_UI_ACTIVATION_REQUEST( 1025, "MSG_UI_ACTIVATION_REQUEST" ),
    
    /**
     * The {@code MSG_UI_SETUP_MANUALLY} UI event type.
     */
    MSG_UI_SETUP_MANUALLY( 1027, "MSG_UI_SETUP_MANUALLY" ),
    
    /**
     * The {@code MSG_CLIENT_SET_NOC_SELECTED} UI event type.
     */
    MSG_CLIENT_SET_NOC_SELECTED( 1028, "MSG_CLIENT_SET_NOC_SELECTED" ),
    
    /**
     * The {@code MSG_UI_CORE_UPDATE} UI event type.
     */
    MSG_UI_CORE_UPDATE( 1069, "MSG_UI_CORE_UPDATE" ),
    
    /**
     * The {@code MSG_UI_BOTTOM_BUTTON} UI event type.
     */
    MSG_UI_BOTTOM_BUTTON( 1070, "MSG_UI_BOTTOM_BUTTON" ),
    
    /**
     * The {@code MSG_UI_CANCEL} UI event type.
     */
    MSG_UI_CANCEL( 1071, "MSG_UI_CANCEL" ),
    
    /**
     * The {@code MSG_UI_OK} UI event type.
     */
    MSG_UI_OK( 1072, "MSG_UI_OK" ),
    
    /**
     * The {@code MSG_AUTH_DELEGATION_UNLOCK} UI event type.
     */
    MSG_AUTH_DELEGATION_UNLOCK( 1073, "MSG_AUTH_DELEGATION_UNLOCK" ),
    
    /**
     * The {@code MSG_UI_HELP} UI event type.
     */
    MSG_UI_HELP( 1074, "MSG_UI_HELP" ),
    
    /**
     * The {@code MSG_SHOW_FINGERPRINT_DIALOG} UI event type.
     */
    MSG_SHOW_FINGERPRINT_DIALOG( 1075, "MSG_SHOW_FINGERPRINT_DIALOG" ),
    
    /**
     * The {@code MSG_HIDE_FINGERPRINT_DIALOG} UI event type.
     */
    MSG_HIDE_FINGERPRINT_DIALOG( 1076, "MSG_HIDE_FINGERPRINT_DIALOG" ),
    
    /**
     * The {@code MSG_FINGERPRINT_ACTIVATE} UI event type.
     */
    MSG_FINGERPRINT_ACTIVATE( 1077, "MSG_FINGERPRINT_ACTIVATE" ),
    
    /**
     * The {@code MSG_FINGERPRINT_DEACTIVATE} UI event type.
     */
    MSG_FINGERPRINT_DEACTIVATE( 1078, "MSG_FINGERPRINT_DEACTIVATE" ),
    
    /**
     * The {@code MSG_FINGERPRINT_CANCEL_ACTIVATE} UI event type.
     */
    MSG_FINGERPRINT_CANCEL_ACTIVATE( 1079, "MSG_FINGERPRINT_CANCEL_ACTIVATE" ),
    
    /**
     * The {@code MSG_BIOMETRY_TYPE_NOT_ALLOWED} UI event type.
     */
    MSG_BIOMETRY_TYPE_NOT_ALLOWED( 1080, "MSG_BIOMETRY_TYPE_NOT_ALLOWED" ),
    
    /**
     * The {@code MSG_BIOMETRY_TOO_MANY_ATTEMPT} UI event type.
     */
    MSG_BIOMETRY_TOO_MANY_ATTEMPT( 1080, "MSG_BIOMETRY_TOO_MANY_ATTEMPT" ),
    
    /**
     * The {@code MSG_BIOMETRY_TYPE_NOT_SUPPORTED} UI event type.
     */
    MSG_BIOMETRY_TYPE_NOT_SUPPORTED( 1081, "MSG_BIOMETRY_TYPE_NOT_SUPPORTED" ),
    
    /**
     * The {@code MSG_BIOMETRY_INTERNAL_ERROR} UI event type.
     */
    MSG_BIOMETRY_INTERNAL_ERROR( 1082, "MSG_BIOMETRY_INTERNAL_ERROR" ),
    
    /**
     * The {@code MSG_CLIENT_PKCS_PASSWORD_REQUEST} UI event type.
     */
    MSG_CLIENT_PKCS_PASSWORD_REQUEST( 1030, "MSG_CLIENT_PKCS_PASSWORD_REQUEST" ),
    
    /**
     * The {@code MSG_CLIENT_PKCS_PASSWORD_LATER} UI event type.
     */
    MSG_CLIENT_PKCS_PASSWORD_LATER( 1029, "MSG_CLIENT_PKCS_PASSWORD_LATER" ),
    
    /**
     * The {@code MSG_DISCLAIMER_COMPLETE} UI event type.
     */
    MSG_DISCLAIMER_COMPLETE( 1040, "MSG_DISCLAIMER_COMPLETE" ),
    
    /**
     * The {@code MSG_DISCLAIMER_ADDITIONAL_SETUP} UI event type.
     */
    MSG_DISCLAIMER_ADDITIONAL_SETUP( 1041, "MSG_DISCLAIMER_ADDITIONAL_SETUP" ),
    
    /**
     * The {@code MSG_DISCLAIMER_MAYBE_LATER} UI event type.
     */
    MSG_DISCLAIMER_MAYBE_LATER( 1042, "MSG_DISCLAIMER_MAYBLE_LATER" ),
    
    /**
     * The {@code MSG_BIS_STATUS_RESET} UI event type.
     */
    MSG_BIS_STATUS_RESET( 1043, "MSG_BIS_STATUS_RESET" );
    
    /**
     * Codes are not in declaration order and have gaps, so ordinal() does not match getCode().
     * Look constants up by code, never by position. Two constants here share the code 1080, so a
     * code alone may not pick out one constant.
     */
    private int    code;
    /**
     * This string is kept apart from Enum.name() and is what getName() returns. Use name() or
     * valueOf() when the Java constant name itself is needed.
     */
    private String name;

    /**
     * Both values are fixed per constant at declaration. Adding a constant means choosing its code
     * here, and the code has to match the numbering the Core engine uses.
     */
    private BBDUIMessageType( int code, String name )
    {
        this.code = code;
        this.name = name;
    }

    /**
     * Returns UI event code.
     * 
     * @return UI event code
     */
    public int getCode()
    {
        // Numeric code exchanged with the Core engine; it is not derived from ordinal().
        return code;
    }

    /**
     * Returns UI event name.
     * 
     * @return UI event name
     */
    public String getName()
    {
        // Returns the declared string, not Enum.name(), so the two are not interchangeable.
        return name;
    }
}
