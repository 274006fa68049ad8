package com.solmetro.gd.icc;

import com.solmetro.gt.icc.GTServicesException;

/**
 * Thrown by the service client when a request cannot be sent; the message is that of the
 * transport error.
 */
public class GDServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    public GDServiceException(String message) {
        super(message);
    }

    public GDServiceException(GTServicesException cause) {
        super(cause.getMessage(), cause);
    }
}
