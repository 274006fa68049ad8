package com.solmetro.gd.ndkproxy.ui.event;

/**
 * Defines the UI event types used for communication between UI and Core engine.
 *
 */
public enum UIEventType 
{
    /**
     * The event is used to update UI by information from provisioning engine.
     */
    UI_PROVISION_UPDATE,
    
    /**
     * The event is used to enable/disable UI controls depend on provisioning engine.
     */
    UI_PROVISION_ENABLE_CONTROLS,
    
    /**
     * The event is used to update progress bar depend on provisioning engine.
     */
    UI_PROVISION_PROGRESS_UPDATE,
    
    /**
     * The event is used to notify UI that password has been set.
     */
    UI_PASSWORD_SET_RESULT,
    
    /**
     * The event is used to notify UI that password has been checked.
     */
    UI_UNLOCK_RESULT,
    
    /**
     * The event is used to notify UI that remote unlock password has been checked.
     */
    UI_REMOTE_UNLOCK_RESULT,
    
    /**
     * The event is used to notify UI that something with PKCS has been happened.
     */
    UI_PKCS_UPDATE,
    
    /**
     * The event is used to update certificate sharing UI.
     */
    UI_CERTIFICATE_SHARING_UPDATE,
    
    /**
     * The event is used to update UI on activation failure.
     */
    UI_ACTIVATION_REQUEST_FAIL,
    
    /**
     * The event is used to update UI on inter-application communication lock.
     */
    UI_UPDATE_INTERAPP_LOCK,
    
    /**
     * The event is used to update UI on certificate import.
     */
    UI_UPDATE_CERT_IMPORT_UI,
    
    /**
     * The event is used to update UI on certificate sharing.
     */
    UI_UPDATE_CERT_SHARING_UI,
    
    /**
     * The event is used to notify UI that wipe or reset dialog should be open.
     */
    UI_OPEN_WIPE_OR_RESET_DIALOG,
    
    /**
     * The event is used to update UI on biometry state changing.
     */
    UI_UPDATE_BIOMETRY_STATE,
    
    /**
     * The event is used to update UI on biometry error.
     */
    UI_UPDATE_BIOMETRY_ERROR,
    
    /**
     * The event is used to update UI on biometry authentication type not allowed.
     */
    UI_UPDATE_BIOMETRY_NOT_ALLOWED,
    
    /**
     * The event is used to update UI on too many biometry attempts.
     */
    UI_UPDATE_BIOMETRY_TOO_MANY_ATTEMPT,
    
    /**
     * The event is used to update UI on fingerprint time expiration.
     */
    UI_FINGERPRINT_EXPIRED,
    
    /**
     * The event is used to notify UI about keyboard visibility state.
     */
    UI_KEYBOARD_VISIBILITY,
    
    /**
     * The event is used to notify UI about QR code provisioning state.
     */
    UI_QR_CODE_PROVISION_UPDATE,
    
    /**
     * The event is used to notify UI about Overlay Detection event.
     */
    UI_OVERLAY_DETECTED,
    
    /**
     * The event is used to notify UI about UI dialog has closed.
     */
    UI_DIALOG_DISMISSED,
}
