package com.sydera.myids.onboarding.fragments

import com.sydera.myids.network.onboardingclient.getslsnumbers.GetSLSNumbersClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class GetSlsNumbersCoroutine
constructor(
    private val organization: String,
    private val device: String,
    private val pin: String,
    private val username: Ref.ObjectRef<String>,
    private val fragment: OnBoardParentFragment
) {
    public suspend operator fun invoke() {
        val getSLSNumbersClient = GetSLSNumbersClient()
        // username.element is read when the coroutine runs, not at construction, so the latest
        // value set on the shared Ref is sent.
        val slsNumberResult = getSLSNumbersClient.getSlsNumbers(
                organization,
                device,
                pin,
                username.element
        )
        withContext(Dispatchers.Main) {
            GetSlsNumbersResultCoroutine(slsNumberResult, fragment)()
        }
    }
}
