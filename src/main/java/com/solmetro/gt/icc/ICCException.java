package com.solmetro.gt.icc;

/**
 * Base of the errors of the inter-container communication layer.
 */
public class ICCException extends Exception {
    private static final long serialVersionUID = 1L;
}
