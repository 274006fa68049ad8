package com.sydera.myids.model

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import logging2.Logger2
import java.net.URL

/**
 * The FAQ the organisation publishes at its FAQ URL: a JSON object from locale ("en_US") to its
 * list of {"question", "answer"} items. The document is read on first use.
 */
class FaqList {
    private var faqUrl: String? = null
    private var items: Map<String, List<FaqItem>>? = null

    fun setFaqUrl(url: String?) {
        faqUrl = url
        items = null
    }

    fun getCount(language: String): Int = load()[language]?.size ?: 0

    fun getItem(language: String, index: Int): FaqItem? = load()[language]?.getOrNull(index)

    private fun load(): Map<String, List<FaqItem>> {
        items?.let { return it }
        val loaded: Map<String, List<FaqItem>> = try {
            val text = URL(faqUrl).readText()
            Gson().fromJson(text, object : TypeToken<Map<String, List<FaqItem>>>() {}.type) ?: emptyMap()
        } catch (e: Exception) {
            Logger2.error("FaqList", "FAQ not read from $faqUrl: ${e.message}")
            emptyMap()
        }
        items = loaded
        return loaded
    }
}
