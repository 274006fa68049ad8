package com.sydera.myids.network.tandc

/**
 * Body of the terms and conditions call.
 */
class TermsAndConditionsRequest {
    var orgId: String? = null
    var language: String? = null
}
