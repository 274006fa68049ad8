/*
 * Fetches one identity by its id through GetIdentityClient, then switches to the main dispatcher
 * and hands the result to GetIdentityResultCoroutine, which updates the fragment.
 */
package com.sydera.myids.onboarding.fragments

import com.sydera.myids.network.client.GetIdentityClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetIdentityCoroutine
constructor(
    private val identityId: String,
    private val fragment: OnBoardParentFragment
) {
    public suspend operator fun invoke() {
        val getIdentityClient = GetIdentityClient()
        // Only the id is passed; the first and third arguments are null.
        val identityResult = getIdentityClient.getIdentity(null, identityId, null)
        withContext(Dispatchers.Main) {
            GetIdentityResultCoroutine(identityResult, fragment)()
        }
    }

}
