package com.sydera.myids.model

import org.json.JSONArray
import org.json.JSONObject

/**
 * FAQ entries per language (e.g. "en_US"). The branding FAQs are collected here and stored in the
 * profile as one payload (toPayload); the FAQ screen reads that payload back (setFaqUrl).
 */
class FaqList {

    private val languages = LinkedHashMap<String, MutableList<FaqItem>>()

    fun addEntry(language: String, question: String?, answer: String?) {
        languages.getOrPut(language) { ArrayList() }.add(FaqItem(question, answer))
    }

    fun getLanguageCount(): Int = languages.size

    fun getCount(language: String): Int = languages[language]?.size ?: 0

    fun getItem(language: String, index: Int): FaqItem? = languages[language]?.getOrNull(index)

    /** JSON object: language -> array of {question, answer}. */
    fun toPayload(): String {
        val json = JSONObject()
        for ((language, items) in languages) {
            val array = JSONArray()
            for (item in items) {
                array.put(JSONObject().put("question", item.question).put("answer", item.answer))
            }
            json.put(language, array)
        }
        return json.toString()
    }

    /** Replaces the entries with those of a stored payload; an empty or unreadable one leaves none. */
    fun setFaqUrl(payload: String?) {
        languages.clear()
        val json = try { JSONObject(payload ?: return) } catch (e: Exception) { return }
        for (language in json.keys()) {
            val array = json.optJSONArray(language) ?: continue
            for (i in 0 until array.length()) {
                val item = array.getJSONObject(i)
                addEntry(language, item.optString("question", null), item.optString("answer", null))
            }
        }
    }
}
