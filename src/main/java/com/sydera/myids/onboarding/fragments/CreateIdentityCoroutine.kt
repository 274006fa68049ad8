package com.sydera.myids.onboarding.fragments

import com.sydera.myids.network.onboardingclient.createIdentity.CreateIdentityClient

class CreateIdentityCoroutine
constructor(
    private val identityId: Long,
    private val firstName: String,
    private val middleName: String,
    private val lastName: String,
    private val dateOfBirth: String,
    private val gender: Int,
    private val email: String,
    private val phone: String
) {
    // Builds a new client on each call and discards what createIdentity returns, so callers cannot
    // tell whether creation succeeded.
    public suspend operator fun invoke() {
        val createIdentityClient = CreateIdentityClient()
        createIdentityClient.createIdentity(
                identityId,
                firstName,
                middleName,
                lastName,
                dateOfBirth,
                gender,
                email,
                phone
        )
    }
}
