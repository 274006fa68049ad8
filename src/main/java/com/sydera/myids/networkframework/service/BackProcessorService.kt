package com.sydera.myids.networkframework.service

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.JobIntentService
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.coreapplication.network.ConnectivityReceiver
import com.sydera.myids.model.FaqList
import com.sydera.myids.model.Identity
import com.sydera.myids.model.UserProfile2
import com.sydera.myids.networkframework.request.OnboardingRequest
import com.sydera.myids.networkframework.service.proclets.Proclet
import com.sydera.myids.networkframework.service.proclets.ProcletService
import com.sydera.myids.util.AppUtils
import com.sydera.myids.util.FileManager
import brandingmodel.Organization
import apimodel.CurrencyInfo
import app.events.IdEvent
import app.events.NamedEvent
import app.events.WarmupEvent
import logging2.Logger2
import org.greenrobot.eventbus.EventBus

/**
 * Service that dispatches queued actions to registered Proclet handlers on a background thread
 */
class BackProcessorService : JobIntentService() {

    override fun onCreate() {
        super.onCreate()
        ProcletService.initialize()
    }

    /**
     * Post a WarmupEvent event to the event bus in a different Thread
     */
    private fun postEventAsync() {
        // Throws if the application has no executor service.
        MyIDsApplication.executor!!.execute {
            val warmupEvent = WarmupEvent()
            EventBus.getDefault().post(warmupEvent)
        }
    }

    /**
     * Everything here is process-wide, so the proclet table is shared by every service instance
     * and every caller.
     */
    companion object {

        // Unique job ID for this service.
        protected const val BACKGROUND_JOB_ID = 1002

        /**
         * Log TAG
         */
        private const val TAG = "BackProcessorService"

        private const val DEFAULT_CUSTOMER_CARE_PHONE = "1-555-010-0100"

        private const val DEFAULT_CUSTOMER_CARE_EMAIL = "support@helpdesk.example"

        /**
         * Uses the same "|"-separated format that saveCallFeedbackValues writes.
         */
        const val hardCodedConfiguredValues: String =
            "One side couldn’t hear|Delayed speech in call|Unexpected call drop off|Marketing or Spam call"

        /**
         * Table of proclets
         */
        private var proclets: HashMap<String?, Proclet>? = null

        /**
         * Flag that controls the service busy state: true while the service is performing some
         * work, false if it's idle
         */
        @Volatile
        var isUpdating = false

        /**
         * Stores the value as the profile's overview text. Does nothing when there is no session
         * or profile.
         */
        fun setIpAddress(ip: String?) {
            MyIDsApplication.userSession?.getProfile()?.overviewText = ip
        }

        /**
         * Apply default outbound type that was set globally
         *
         * @param id              Identity instance
         * @param defaultOutbound Default outbound type
         */
        fun applyDefaultOutbound(id: Identity, defaultOutbound: String) {
            // If the customer allows us to specify the outgoing call mechanism
            if (id.outboundCallsAllowChooseOnDialer) {
                // 2 lets the user choose on the dialer, 1 is wifi or data, and 0 is minutes.
                id.callMechanismOut = 2L

                // Otherwise follow the server's default outbound type
            } else {
                // Any other value, including an empty string, leaves the current outbound
                // mechanism unchanged.
                if (defaultOutbound == "wifi" || defaultOutbound == "data") id.callMechanismOut = (
                    1L
                ) else if (defaultOutbound == "minutes") id.callMechanismOut = (
                    0L
                )
            }
            // Runs on every path, so the identity is re-linked to its own row even when the
            // mechanism is unchanged.
            id.save(id.rowId)
        }

        /**
         * Check if the specified action has a corresponding Proclet class defined
         *
         * @param key The action to test
         * @return Boolean to indicate whether there is a matching Proclet class
         */
        fun hasProclet(key: String?): Boolean {
            // Returns false before any proclet has been registered.
            return proclets != null && proclets!!.containsKey(key)
        }

        /**
         * Post a IdEvent event to the event bus with a count of 1
         *
         * @param id Identifier to put into the event
         */
        fun postIdEvent(id: Int) {
            val idEvent = IdEvent()
            idEvent.id = id
            idEvent.count = 1
            // Posted on the calling thread, unlike the named events, which go through the
            // executor.
            EventBus.getDefault().post(idEvent)
        }

        /**
         * Post a IdEvent event to the event bus
         *
         * @param id       Identifier to put into the event
         * @param duration Value to put into the event's count
         */
        fun postDurationEvent(id: Int, duration: Int) {
            val idEvent = IdEvent()
            idEvent.id = id
            // The count field carries the duration here, while postIdEvent always sends 1.
            idEvent.count = duration
            EventBus.getDefault().post(idEvent)
        }

        /**
         * Register a Proclet class for a specified action
         *
         * @param key  Action keyword
         * @param proc Proclet instance to be used when the action is requested
         */
        fun registerProclet(key: String?, proc: Proclet) {
            if (proclets == null) proclets = HashMap()
            // The first proclet registered for a key wins, and later registrations for the same
            // key are ignored. A null key is accepted because HashMap allows it.
            if (proclets != null && !proclets!!.containsKey(key)) {
                proclets!![key] = proc
            }
        }

        /**
         * Synchronizes an identity using ContactId and lookup id.
         *
         * @param id Identity to be sync, could be null.
         */
        fun processIdentity(id: Identity?) {
            val where = "number=?"
            // With a null identity the query still runs with a single null argument. The result is
            // then only read and closed.
            var args: Array<String?> = arrayOfNulls(1)
            if (id != null) {
                args = arrayOf(id.number)
            }
            val storedIdentity = Identity()
            try {
                // A stored row with the same number wins: its row id is copied and contact-based
                // linking is skipped.
                if (storedIdentity.query(where, args, null)) {
                    id?.rowId = storedIdentity.rowId
                    id?.changedFields?.add("myid_token")
                    id?.changedFields?.add("name")
                    id?.save(storedIdentity.rowId)
                } else if (id != null && id.rowId <= 0) {
                    if (AppUtils.hasContactPermission()) {
                        Logger2.debug(TAG, "Contact permission is granted, add the identity in database")
                        // Update ContactId, we link contacts by ContactId
                        id.dialerMinutesOn = TextUtils.isEmpty(MyIDsApplication.settings.getString("accessNumber"))
                        id.rowId = id.insert()
                    } else {
                        Logger2.debug(TAG, "There is no contact permisison to access the database")
                    }
                }
            } catch (ex: Exception) {
                Logger2.e(TAG, "processIdentity Exception : ${ex.message}")
            } finally {
                storedIdentity.close()
                // The passed identity is closed here as well, so callers must not rely on it
                // staying open.
                id?.close()
            }
        }

        /**
         * Queues an identity whose relation range changed: it is linked to its stored row and saved.
         */
        fun enqueue(id: Identity?) {
            processIdentity(id)
        }

        /** Stores the account's currency (code and symbol) in the global settings. */
        fun updateSettings(currencyInfo: CurrencyInfo, globalSettings: UserProfile2) {
            globalSettings.setCurrencyCode(currencyInfo.getCurrencyCode())
            globalSettings.setCurrencySymbol(currencyInfo.getCurrencySymbol())
        }

        fun updateFromOrganization(branding: Organization, globalSettings: UserProfile2) {
            var settingsUpdated = false

            // If the Branding element defines an operator icon
            if (branding.getOperatorIcon() != null) {
                // Get the actual image data
                val img = branding.getOperatorIcon()

                // Save the image into a local file
                globalSettings.setOperatorIconPath(FileManager.decodeStringToFile(img!!, "operator_icon.png"))
                settingsUpdated = true

            } else {
                Logger2.debug(TAG, "There is no Operator icon")
                // The stored path is blanked only when one exists, so nothing is written when no
                // icon was ever saved.
                if (globalSettings.getOperatorIconPath() != null) {
                    Logger2.debug(TAG, "Removed local stored operator icon from shared preference")
                    globalSettings.setOperatorIconPath("")
                }
            }

            //If the Branding element defines an "about us" image
            if (branding.getAboutUsImage() != null) {
                // Get the actual image data
                val img = branding.getAboutUsImage()

                // Save the image into a local file
                globalSettings.setAboutUsImagePath(FileManager.decodeStringToFile(img!!, "about_us_image.png"))
                settingsUpdated = true
            }

            // Absent text fields are stored as empty strings, so values from an earlier branding
            // are cleared. The about-us image and support phone are not cleared when absent.
            if (branding.getPrivacyUrl() != null) {
                globalSettings.setPrivacyUrl(branding.getPrivacyUrl())
                settingsUpdated = true
            } else {
                globalSettings.setPrivacyUrl("")
            }
            if (branding.getTermsUrl() != null) {
                globalSettings.setTermsUrl(branding.getTermsUrl())
                settingsUpdated = true
            } else {
                globalSettings.setTermsUrl("")
            }
            if (branding.getHelpUrl() != null) {
                globalSettings.setHelpUrl(branding.getHelpUrl())
                settingsUpdated = true
            } else {
                globalSettings.setHelpUrl("")
            }
            if (branding.getCustomerCarePhone() != null) {
                // Throws if there is no user session or build flavor.
                val buildFlavor = MyIDsApplication.userSession!!.getBuildFlavor()!!
                // Restricted flavors always store an empty customer care phone, whether or not
                // branding supplies one.
                if (!buildFlavor.isRestrictedFlavor) {
                    globalSettings.setCustomerCarePhone(branding.getCustomerCarePhone())
                } else {
                    globalSettings.setCustomerCarePhone("")
                }
                settingsUpdated = true

            } else {
                val buildFlavor = MyIDsApplication.userSession!!.getBuildFlavor()!!
                if (!buildFlavor.isRestrictedFlavor) {
                    globalSettings.setCustomerCarePhone(DEFAULT_CUSTOMER_CARE_PHONE)
                } else {
                    globalSettings.setCustomerCarePhone("")
                }

            }

            if (branding.getCustomerCareEmail() != null) {
                globalSettings.setCustomerCareEmail(branding.getCustomerCareEmail())
                settingsUpdated = true
            } else {
                globalSettings.setCustomerCareEmail(
                    DEFAULT_CUSTOMER_CARE_EMAIL
                )
            }
            if (branding.getSupportPhone() != null) {
                globalSettings.setSupportPhone(branding.getSupportPhone())
                settingsUpdated = true
            }

            if (branding.getAccessibilityText() != null) {
                globalSettings.setAccessibilityText(branding.getAccessibilityText())
                settingsUpdated = true
            } else {
                globalSettings.setAccessibilityText("")
            }
            if (branding.getWelcomeText() != null) {
                globalSettings.setWelcomeText(branding.getWelcomeText())
                settingsUpdated = true
            } else {
                globalSettings.setWelcomeText("")
            }
            if (branding.getLegalText() != null) {
                globalSettings.setLegalText(branding.getLegalText())
                settingsUpdated = true
            } else {
                globalSettings.setLegalText("")
            }
            if (branding.getFooterText() != null) {
                globalSettings.setFooterText(branding.getFooterText())
                settingsUpdated = true
            } else {
                globalSettings.setFooterText("")
            }
            if (branding.getBrandingHeader() != null) {
                globalSettings.setBrandingHeader(branding.getBrandingHeader())
                settingsUpdated = true
            } else {
                globalSettings.setBrandingHeader("")
            }

            // This must run before parseFaqsFromBranding. The flag first reflects whether any
            // branding field was present, and the FAQ parsing may then turn it on, but it never
            // turns it off.
            globalSettings.setFaqEnabled(settingsUpdated)

            parseFaqsFromBranding(branding, globalSettings)
            postNamedEvent("theme")
        }

        private fun parseOnboarding(name: Bundle) {
            var languageIndex = 1

            // Retrieve the OnboardingSettings class instance
            val ts = OnboardingRequest

            // Loop through all known onboarding languages
            var key: String
            // The branding and onboarding indexes are always 1. Language indexes start at 1 and
            // stop at the first missing one, for example
            // "branding[1].onboarding[1].language[2].value".
            while (name.containsKey(
                    String.format(
                        "branding[%d].onboarding[1].language[%d].value",
                        1,
                        languageIndex
                    ).also { key = it })
            ) {
                val lang = name.getString(key)

                // Loop through all known onboarding categories
                for (i in OnboardingRequest.Sections.getNames().indices) {
                    val section =
                        OnboardingRequest.Sections.getNames()[i]

                    // If there is new onboarding title for this category
                    if (name.containsKey(
                            String.format(
                                "branding[%d].onboarding[1].language[%d].%s[1].title[1]",
                                1,
                                languageIndex,
                                section
                            ).also { key = it })
                    ) {
                        // Store this string in the settings
                        val title = name.getString(key)
                        // Titles and bodies are stored only under a non-null language value.
                        if (lang != null) {
                            ts.setTitle(lang, section, title)
                        }
                    }


                    // If there is a new onboarding body text for this category
                    if (name.containsKey(
                            String.format(
                                "branding[%d].onboarding[1].language[%d].%s[1].body[1]",
                                1,
                                languageIndex,
                                section
                            ).also { key = it })
                    ) {
                        // Store this string in the settings
                        val body = name.getString(key)
                        if (lang != null) {
                            ts.setBody(lang, section, body)
                        }
                    }
                }

                // Next language
                languageIndex++
            }
        }

        private fun parseFaqs(name: Bundle, globalSettings: UserProfile2) {
            var languageIndex = 1

            // Create a settings object
            val faqList = FaqList()

            // Loop through all languages present in the bundle
            while (true) {
                Logger2.debug(TAG, "languageIndex:$languageIndex")
                val key = String.format(
                    "branding[1].faqs[1].android[1].language[%d].value",
                    languageIndex
                )
                // No further language: store what was collected and stop
                if (!name.containsKey(key)) {
                    Logger2.debug(TAG, "Languange contains value is true:$key")
                    if (faqList.getLanguageCount() > 0) {
                        globalSettings.setFaqEnabled(true)
                        globalSettings.setFaqs(faqList.toPayload())
                    } else {
                        Logger2.debug(
                            TAG,
                            "faqs.getLanguageCount() = 0 need to load onboarding default faqs"
                        )
                        val userSession = MyIDsApplication.userSession
                        val profile = userSession?.getProfile()
                        profile?.faqs = ""
                    }
                    return
                }
                val language = name.getString(key)
                Logger2.debug(TAG, "Languange setted: $language")
                var faqIndex = 1
                while (true) {
                    var question = String.format(
                        "branding[1].faqs[1].android[1].language[%d].question[%d]",
                        languageIndex,
                        faqIndex
                    )
                    var answer = String.format(
                        "branding[1].faqs[1].android[1].language[%d].answer[1]",
                        languageIndex,
                        faqIndex
                    )
                    // The flat layout (question[n] with answer[1]) is tried first. If either key
                    // is missing, the nested faq[n].question[1]/faq[n].answer[1] layout is tried.
                    // If that is also incomplete, this language is finished and the outer loop
                    // moves on. Example: with language[2].faq[1] and faq[2] present but faq[3]
                    // absent, two entries are read for language 2.
                    if (!name.containsKey(question) || !name.containsKey(answer)) {
                        // Fall back to the nested faq[n] layout
                        question = String.format(
                            "branding[1].faqs[1].android[1].language[%d].faq[%d].question[1]",
                            languageIndex,
                            faqIndex
                        )
                        answer = String.format(
                            "branding[1].faqs[1].android[1].language[%d].faq[%d].answer[1]",
                            languageIndex,
                            faqIndex
                        )
                        if (!name.containsKey(question) || !name.containsKey(answer)) {
                            // Next language
                            languageIndex++
                            break
                        }
                    }
                    val q = name.getString(question)
                    val a = name.getString(answer)
                    // An entry whose language value is null is dropped, but faqIndex still
                    // advances, so the following entries are still read.
                    if (language != null) {
                        faqList.addEntry(language, q, a)
                    }
                    ++faqIndex
                }
            }
        }

        private fun parseFaqsFromBranding(branding: Organization, globalSettings: UserProfile2) {
            val faqList = FaqList()
            // With no FAQ element at all, the stored FAQs and the enabled flag are left exactly as
            // set before this call.
            if (branding.getFaqs() != null) {
                if (branding.getFaqs()?.getAndroid()?.getLanguages()?.indices != null) {
                    val languages = branding.getFaqs()!!.getAndroid()!!.getLanguages()!!
                    for (language in languages) {
                        // A language with no code stops the whole loop, so every later language is
                        // skipped, not just this one.
                        val l = language.getLanguage() ?: break
                        // Throws if a language has a code but no entry list; the caller does not
                        // catch it.
                        for (faq in language.getEntries()!!) {
                            val q = faq.getQuestion()
                            val a = faq.getAnswer()
                            faqList.addEntry(l, q, a)
                        }
                    }
                }
                if (faqList.getLanguageCount() > 0) {
                    globalSettings.setFaqEnabled(true)
                    globalSettings.setFaqs(faqList.toPayload())
                } else {
                    Logger2.info(
                        TAG,
                        "faqs.getLanguageCount() = 0 need to load onboarding default faqs"
                    )
                    val userSession = MyIDsApplication.userSession
                    val profile = userSession!!.getProfile()
                    profile!!.faqs = ""
                }
            }
        }


        /**
         * Post a event to the event bus, type of event is NamedEvent
         *
         * @param name Value to put into Named event
         */
        fun postNamedEvent(name: String?) {
            // If no executor is available, the event is silently not posted.
            MyIDsApplication.executor?.execute {
                val namedEvent = NamedEvent()
                namedEvent.name = name
                EventBus.getDefault().post(namedEvent)
            }
        }

        /**
         * Enqueue a prepared Intent for this service. The service will schedule the task
         * and execute onHandleWork() to dispatch it
         *
         * @param context The context of the caller
         * @param intent  Prepared Intent instance for processing
         */
        fun startAction(context: Context?, intent: Intent?) {
            try {
                // With a null context nothing is enqueued. A null intent throws inside the try and
                // is only logged.
                if (context != null) {
                    // context can be null
                    JobIntentService.enqueueWork(
                        context,
                        BackProcessorService::class.java,
                        BACKGROUND_JOB_ID,
                        intent!!
                    )
                }
            } catch (e: Exception) {
                Logger2.debug(TAG, "startAction Exception : " + e.message)
            }
        }

        /**
         *  Save the configured call feeback values in String format seperated by |
         *
         * @param globalSettings             Settings to store the values in
         * @param callFeedbackValuesList     Values to join and store
         */
        fun saveCallFeedbackValues(globalSettings: UserProfile2, callFeedbackValuesList: List<String>) {
            var configuredValues: String? = null
            // Joins the values with "|", so ["A", "B", "C"] becomes "A|B|C". A value that itself
            // contains "|" cannot be told apart from two values once joined.
            for (i in callFeedbackValuesList.indices) {
                configuredValues =
                    if (configuredValues != null) configuredValues + "|" + callFeedbackValuesList[i] else callFeedbackValuesList[i]
            }

            Logger2.info(
                TAG,
                "configured values:  $configuredValues"
            )

            // An empty list leaves the stored configured values unchanged.
            if (configuredValues != null) {
                globalSettings.setConfiguredValues(configuredValues)
            }
        }
    }


    /**
     * Process one queued action by dispatching it to the Proclet registered for it.
     *
     * @param intent The Intent instance passed to startService
     */
    override fun onHandleWork(intent: Intent) {
        try {

            val action = intent.action

            // If we are handling an action that has a corresponding Proclet class defined
            if (proclets != null && proclets!!.containsKey(action)) {
                // Extract parameters from the Intent
                val params = intent.extras ?: Bundle()
                // Look up the registered Proclet and execute it
                val proc = proclets!![action]
                if (proc == null) {
                    return
                }
                proc.handle(params)
            } else {
                // Actions with no registered proclet are logged and dropped.
                Logger2.e(TAG, "Unknown request: $action")
            }
        } catch (e: Exception) {
            Logger2.debug(TAG, "onHandleWork Exception : ${e.message}")
        }
    }

    /**
     * Evaluated on each read, so two reads may disagree if connectivity changes.
     */
    val isConnected: Boolean
        get() = ConnectivityReceiver.ConnectivityHelper.ensureNetworkAvailable(this, false)


}
