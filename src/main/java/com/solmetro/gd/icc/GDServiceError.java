package com.solmetro.gd.icc;

import com.solmetro.gt.icc.GTServicesException;

import java.util.ArrayList;
import java.util.Map;

/**
 * The GDServiceError Class provides a structure that includes service error code, description and details.
 * The definitions and meaning of the custom error should be known to the service provider and consumer applications.
 */
public final class GDServiceError {

    /*
     * Provides an error code of the service response error.
     */
    private final GDServiceErrorCode errCode;

    /**
     * Provides an optional application specific error code.
     */
    private int customErrorCode;

    /**
     * The details about the content object.
     *
     * <p>
     * Object can be null or of the types Boolean, Double, Integer, Map, ArrayList, String or byte[].
     * </p>
     */
    private Object details;

    /*
     * String that describes the error.
     */
    private String message;

    /**
     * Constructs a {@code GDServiceError} object with the arguments provided.
     *
     * @param localcustomErrorCode The optional application specific error code
     * @param localdetails         The details about the content object
     * @param localmessage         String that describes the error
     * @throws IllegalArgumentException is thrown when the details Object is of an unsupported type
     */
    public GDServiceError(final int localcustomErrorCode, final String localmessage, final Object localdetails) throws IllegalArgumentException {
        // Types are matched with instanceof, so any Map implementation passes. A LinkedList, a
        // Long, a Float or an int[] is rejected, because only ArrayList, Integer, Double and
        // byte[] are allowed. Null details are accepted.
        if (localdetails == null || localdetails instanceof Boolean
                                 || localdetails instanceof Double || localdetails instanceof Integer
                                 || localdetails instanceof Map
                                 || localdetails instanceof ArrayList<?>
                                 || localdetails instanceof String
                                 || localdetails instanceof byte[]) {

            message = localmessage;
            // This is the only constructor that sets the custom error code and details. The other
            // constructors leave customErrorCode at 0 and details at null.
            errCode = GDServiceErrorCode.GDServicesErrorCustom;
            customErrorCode = localcustomErrorCode;
            details = localdetails;
        } else {
              throw new IllegalArgumentException("Details Object is of an unsupported type");
        }
    }

    /**
     * Constructs a {@code GDServiceError} object with the errorCode provided.
     *
     * @param errorCode The GDServiceError code provided by the enumerator
     * @throws NullPointerException if the argument errorCode is {@code null}
     */
    public GDServiceError(final GDServiceErrorCode errorCode) {
        // Fails fast here so that errCode is never null. Message stays null.
        if (errorCode == null) {
            throw new NullPointerException();
        } else {
            errCode = errorCode;
        }
    }

    /**
     * Constructs a {@code GDServiceError} object with the arguments provided.
     *
     * @param errorCode The GDServiceError code provided by the application
     * @param messsage  The error message
     * @throws NullPointerException if the argument errorCode is {@code null}
     */
    GDServiceError(final GDServiceErrorCode errorCode, final String messsage) {
        // Same null rule as the public constructor. The message itself may be null.
        if (errorCode == null) {
            throw new NullPointerException();
        } else {
            errCode = errorCode;
            message = messsage;
        }
    }

    /**
     * Constructs a {@code GDServiceError} object from the {@code GTServicesException}.
     *
     * @param exception the {@code GTServicesException}
     */
    GDServiceError(final GTServicesException exception) {
        // Major values not listed below map to GDServicesErrorGeneral. A null exception, or a null
        // major value, throws NullPointerException here.
        switch (exception.getMajor()) {
            case SERVICES_APP_NOT_FOUND:
                errCode = GDServiceErrorCode.GDServicesErrorApplicationNotFound;
                break;
            case SERVICES_SERVICE_NOT_FOUND:
                errCode = GDServiceErrorCode.GDServicesErrorServiceNotFound;
                break;
            case SERVICES_SERVICE_VERSION_NOT_FOUND:
                errCode = GDServiceErrorCode.GDServicesErrorServiceVersionNotFound;
                break;
            case SERVICES_METHOD_NOT_FOUND:
                errCode = GDServiceErrorCode.GDServicesErrorMethodNotFound;
                break;
            case SERVICES_NOT_ALLOWED:
                errCode = GDServiceErrorCode.GDServicesErrorNotAllowed;
                break;
            case SERVICES_INVALID_PARAMS:
                errCode = GDServiceErrorCode.GDServicesErrorInvalidParams;
                break;
            case SERVICES_IN_USE:
                errCode = GDServiceErrorCode.GDServicesErrorInUse;
                break;
            default:
                errCode = GDServiceErrorCode.GDServicesErrorGeneral;
                break;
        }
        // The message is copied from the exception and may be null.
        message = exception.getMessage();
    }

    /**
     * Returns the application specific error code.
     *
     * @return The application specific error code
     */
    public int getCustomErrorCode() {
        // This is 0 unless the object was built with the custom-error constructor.
        return customErrorCode;
    }

    /**
     * <p>
     * The details about the content object.
     * </p>
     *
     * <p>
     * Object can be null or of the types Boolean, Double, Integer, Map, ArrayList, String or byte[].
     * </p>
     *
     * @return The details of the content object
     */
    public Object getDetails() {
        return details;
    }

    /**
     * Returns the error code that identifies the service error.
     *
     * @return The {@code GDServiceErrorCode}
     */
    public GDServiceErrorCode getErrorCode() {
        // Never null, because every constructor either sets errCode or throws.
        return errCode;
    }

    /**
     * Returns the error message describing the reason for the service error.
     *
     * @return The service error message, or null if none was given
     */
    public String getMessage() {
        return message;
    }
}
