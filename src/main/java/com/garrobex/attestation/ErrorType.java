package com.garrobex.attestation;

/**
 * Kind of an attestation failure. No file names a constant, so none is declared.
 */
public enum ErrorType {
}
