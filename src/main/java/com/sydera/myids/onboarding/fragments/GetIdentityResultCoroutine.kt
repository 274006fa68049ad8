/*
 * Turns a get-identity ApiResult into calls on the onboarding fragment. A success either takes the
 * suspended-account path or hands the identity to the fragment, and a failure with a non-null
 * error hands that error over instead.
 */
package com.sydera.myids.onboarding.fragments

import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.network.ApiResult
import getidentity.GetIdentityResponse
import logging.Logger

/**
 * Coroutine for updating the UI after the get identity api result.
 */
class GetIdentityResultCoroutine
constructor(
        private val result: ApiResult<GetIdentityResponse>,
        private val fragment: OnBoardParentFragment
) {
    public suspend operator fun invoke() {
        val status = result.status
        if (status == ApiResult.ResultStatus.SUCCESS) {
            // The cast throws if the status is SUCCESS but data is null or of another type.
            val identity = result.data as GetIdentityResponse
            Logger.log(fragment.TAG, "onSuccessResult " + identity.details())
            val userSession = MyIDsApplication.userSession
            // Defaults to not suspended when there is no user session or no profile.
            var accountSuspended = false
            val profile = userSession?.profile
            if (profile != null) {
                accountSuspended = profile.isAccountSuspended
            }
            if (accountSuspended) {
                Logger.log(fragment.TAG, "onSuccessResult isAccountSuspended true")
                fragment.onAccountSuspended()
                // proceed runs only after onAccountSuspended, and handleIdentityResult is not
                // called in this branch.
                fragment.proceed()
            } else {
                fragment.handleIdentityResult(identity)
            }
        } else if (result.error != null) {
            val error = result.error
            if (error != null) {
                Logger.error(fragment.TAG, "onFailureResult " + error)
                fragment.handleIdentityResult(error = error)
            }
        }
    }

}
