/*
 * Service request failures, from general ones through a missing application, service, version or
 * method, to custom codes.
 */
package com.solmetro.gd.icc;

/**
 * Error codes of a GDServiceError.
 */
public enum GDServiceErrorCode {
    GDServicesErrorGeneral,
    GDServicesErrorApplicationNotFound,
    GDServicesErrorServiceNotFound,
    GDServicesErrorServiceVersionNotFound,
    GDServicesErrorMethodNotFound,
    GDServicesErrorNotAllowed,
    GDServicesErrorInvalidParams,
    GDServicesErrorInUse,
    GDServicesErrorCustom
}
