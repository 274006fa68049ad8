package com.sydera.myids.onboarding.fragments

import com.sydera.myids.network.onboardingclient.getslsnumbers.GetSLSNumbersClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class GetSlsNumbersCoroutine
constructor(
    private val identityId: String,
    private val firstName: String,
    private val lastName: String,
    private val slsType: Ref.ObjectRef<String>,
    private val fragment: OnBoardParentFragment
) {
    public suspend operator fun invoke() {
        val getSLSNumbersClient = GetSLSNumbersClient()
        // slsType.element is read when the coroutine runs, not at construction, so the latest
        // value set on the shared Ref is sent.
        val slsNumberResult = getSLSNumbersClient.getSlsNumbers(
                identityId,
                firstName,
                lastName,
                slsType.element
        )
        withContext(Dispatchers.Main) {
            GetSlsNumbersResultCoroutine(slsNumberResult, fragment)()
        }
    }
}
