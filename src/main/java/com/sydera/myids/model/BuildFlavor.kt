package com.sydera.myids.model

import com.sydera.myids.coreapplication.MyIDsApplication

/**
 * Which build this is, read from the application id (the running app's package name): the
 * container ("good") build, customer-branded ("custom") builds and builds for a customer's
 * device management.
 */
class BuildFlavor(private val applicationId: String = MyIDsApplication.context.packageName) {
    val isGood: Boolean
        get() = applicationId.contains("good")

    val isCustomFlavor: Boolean
        get() = applicationId.contains("custom")

    /** Builds for a customer's own device management (Intune-managed, UBS-branded). */
    val isIntune: Boolean
        get() = applicationId.contains("intune")

    val isUbs: Boolean
        get() = applicationId.contains("ubs")

    /** Builds whose support comes from the customer's IT (container and device-management ones). */
    val isRestrictedFlavor: Boolean
        get() = isGood || isIntune || isUbs

    /** The Plus1 plan build, whose lines show the Plus1 plan icon. */
    val isPlus1: Boolean
        get() = applicationId.contains("plus1")

    /** Whether the organisation's alert-reference and DCC settings apply (the container build). */
    fun isOrgSettingsEnabled(): Boolean = isGood
    /** Builds for Microsoft Office (Intune app protection) management; "noe911" ones without E911. */
    val isMsOffice: Boolean
        get() = applicationId.contains("msoffice") && !isMsOfficeNoE911

    val isMsOfficeNoE911: Boolean
        get() = applicationId.contains("msofficenoe911")

    val isBlackBerry: Boolean
        get() = applicationId.contains("blackberry")

    /** Builds for Orbic devices. */
    val isOrbic: Boolean
        get() = applicationId.contains("orbic")
}
