/*
 * Builds the FAQ list shown in settings, preferring entries from a profile-configured FAQ source
 * for the device locale and otherwise falling back to questions and answers bundled as string
 * resources. getFaqItems decides which path applies, addFaqItems picks the bundled set by the
 * lite-user flag, and buildFaqItem resolves each question and answer pair against the given
 * context's resources.
 */
package com.sydera.myids.setting.util

import android.content.Context
import android.text.TextUtils
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.FaqItem
import com.sydera.myids.model.FaqList
import logging2.Logger2
import java.util.Locale

object FaqUtil {

    private fun addFaqItems(context: Context, faqItems: ArrayList<FaqItem>) {
        val userSession = MyIDsApplication.userSession
        val userProfile = userSession?.getUserProfile()
        // A missing session or profile counts as not lite; lite users get three of the eleven
        // bundled entries.
        val isLiteUser = userSession != null && userProfile != null && userProfile.getConfigValue("liteUser").toBoolean()
        if (isLiteUser) {
            faqItems.add(buildFaqItem(context, R.string.faq_moviusnumber_header, R.string.faq_moviusnumber_info))
            faqItems.add(buildFaqItem(context, R.string.faq_statusdot_header, R.string.faq_statusdot_info))
            faqItems.add(buildFaqItem(context, R.string.faq_personalize_header, R.string.faq_personalize_info))
        } else {
            faqItems.add(buildFaqItem(context, R.string.faq_moviusnumber_header, R.string.faq_moviusnumber_info))
            faqItems.add(buildFaqItem(context, R.string.faq_wifi_header, R.string.faq_wifi_info))
            faqItems.add(buildFaqItem(context, R.string.faq_cellular_header, R.string.faq_cellular_info))
            faqItems.add(buildFaqItem(context, R.string.faq_data_header, R.string.faq_data_info))
            faqItems.add(buildFaqItem(context, R.string.faq_cellularreceive_header, R.string.faq_cellularreceive_info))
            faqItems.add(buildFaqItem(context, R.string.faq_datareceive_header, R.string.faq_datareceive_info))
            faqItems.add(buildFaqItem(context, R.string.faq_statusdot_header, R.string.faq_statusdot_info))
            faqItems.add(buildFaqItem(context, R.string.faq_vm_header, R.string.faq_vm_info))
            faqItems.add(buildFaqItem(context, R.string.faq_voiceover_header, R.string.faq_voiceover_info))
            faqItems.add(buildFaqItem(context, R.string.faq_personalize_header, R.string.faq_personalize_info))
            faqItems.add(buildFaqItem(context, R.string.faq_log_header, R.string.faq_log_info))
        }
    }

    fun getFaqItems(context: Context): ArrayList<FaqItem> {

        val items = ArrayList<FaqItem>()
        val faqList = FaqList()
        val userSession = MyIDsApplication.userSession
        val faqUrl: String? = userSession?.getUserProfile()?.getConfigValue("faqUrl")

        // Locale.toString() yields a form such as "es_MX" or "en", with an underscore, and that
        // string is the key passed to FaqList.
        val localLanguage: String = Locale.getDefault()
            .toString()
        var localeLanguage: String
        Logger2.log("FAQUTIL", "localLanguage: $localLanguage")
        if (!TextUtils.isEmpty(faqUrl)) {
            faqList.setFaqUrl(faqUrl)
            // The non-zero check uses the raw locale string, while the items below are read with
            // the mapped one.
            if (faqList.getCount(localLanguage) != 0) {
                localeLanguage = localLanguage
                // Maps any Spanish, English or Portuguese variant to one regional key, e.g.
                // "es_MX" becomes "es_US"; other locales pass through unchanged.
                if (localLanguage.startsWith("es")) {
                    localeLanguage = "es_US"
                }
                if (localLanguage.startsWith("en")) {
                    localeLanguage = "en_US"
                }
                if (localLanguage.startsWith("pt")) {
                    localeLanguage = "pt_BR"
                }

                Logger2.log("FAQUTIL", "localeLanguage$localeLanguage")
                Logger2.log("FAQUTIL", " value" + faqList.getCount(localeLanguage))
                // The range is empty when the count is 0, and null items are skipped, so the
                // returned list may be shorter than the count or empty.
                for (i in 0..faqList.getCount(localeLanguage) - 1) {
                    val item: FaqItem? = faqList.getItem(localeLanguage, i)
                    if (item != null) {
                        items.add(item)
                    }
                }
                // Returns here even if no item was added, so the bundled fallback is used only
                // when no URL is set or the raw locale has no entries.
                return items
            }
        }
        addFaqItems(context, items)
        return items
    }

    /**
     * Strings come from the context's resources, so they follow that context's current locale.
     */
    private fun buildFaqItem(context: Context, questionStringId: Int, answerStringId: Int): FaqItem {
        val answer = context.resources.getString(answerStringId)
        val question = context.resources.getString(questionStringId)
        return FaqItem(question, answer)
    }
}
