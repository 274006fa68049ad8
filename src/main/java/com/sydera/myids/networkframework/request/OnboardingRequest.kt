package com.sydera.myids.networkframework.request

/**
 * Onboarding content that branding can override, per language and section.
 */
object OnboardingRequest {

    /** Sections of the onboarding screens, as named in the branding keys. */
    object Sections {
        private val names = arrayOf("welcome", "work", "permissions")

        @JvmStatic
        fun getNames(): Array<String> = names
    }

    private val titles = HashMap<String, String?>()
    private val bodies = HashMap<String, String?>()

    @JvmStatic
    fun setTitle(language: String, section: String, title: String?) {
        titles["$language/$section"] = title
    }

    @JvmStatic
    fun setBody(language: String, section: String, body: String?) {
        bodies["$language/$section"] = body
    }
}
