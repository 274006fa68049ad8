/*
 * Holds the details of one identity and, when invoked, passes all eight of them unchanged to the
 * createIdentity call of a new CreateIdentityClient.
 */
package com.sydera.myids.onboarding.fragments

import com.sydera.myids.network.onboardingclient.createIdentity.CreateIdentityClient

class CreateIdentityCoroutine
constructor(
    private val identityId: Long,
    private val identityNumber: String,
    private val organization: String,
    private val smsCapable: String,
    private val pin: String,
    private val icon: Int,
    private val name: String,
    private val webPassword: String
) {
    // This runs in whatever coroutine context the caller uses. It does not switch to
    // Dispatchers.Main afterwards and returns nothing.
    public suspend operator fun invoke() {
        val createIdentityClient = CreateIdentityClient()
        createIdentityClient.createIdentity(
                identityId,
                identityNumber,
                organization,
                smsCapable,
                pin,
                icon,
                name,
                webPassword
        )
    }
}
