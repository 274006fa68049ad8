/*
 * Holds a fixed list of contact data mime types and a table of account types with visibility
 * flags, both filled once when the object is first used. Two helpers turn these into query pieces:
 * buildMimeTypePlaceholders gives "?" placeholders and appends the matching arguments to the
 * caller's list, and buildIdInClause writes literal ids into an IN clause. isAccountTypeVisible
 * checks an account type against the table. openAncillaryActivity starts AncillaryActivity for a
 * given identity.
 */
package com.sydera.myids.contacts.utils

import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import android.text.TextUtils
import com.sydera.myids.home.main.AncillaryActivity
import java.util.ArrayList
import java.util.HashMap

/**
 * Holds the mime types and account type rules used when importing contacts.
 */
object ContactAccountFilter {

    private var importMimeTypes: MutableList<String>? = null
    private var importAccountRules: HashMap<String, Boolean>? = null

    /**
     * Runs once, before any method of the object is used, so both collections are non-null when
     * the methods dereference them with !!.
     */
    init {

        // Mime types of the data rows to import
        importMimeTypes = ArrayList()
        importMimeTypes!!.add(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
        importMimeTypes!!.add(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
        importMimeTypes!!.add(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
        importMimeTypes!!.add(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE)

        // Known account types: false means the account is always visible,
        // true means it is visible only when the caller asks for it
        importAccountRules = HashMap()
        importAccountRules!!["com.google"] = false
        importAccountRules!!["com.android.localphone"] = true
        importAccountRules!!["vnd.sec.contact.phone"] = true
        importAccountRules!!["vnd.sec.contact.sim"] = true

        importAccountRules!!["com.google.android.gm.exchange"] = false
        importAccountRules!!["com.android.sim"] = false
        importAccountRules!!["com.android.exchange"] = false
        importAccountRules!!["com.android.contacts.sim"] = false
        importAccountRules!!["com.skype.contacts.sync"] = false
        importAccountRules!!["com.lge.sync"] = false
    }

    fun openAncillaryActivity(context: Context, identityId: Long) {
        val ancillaryIntent = Intent(context, AncillaryActivity::class.java)
        ancillaryIntent.putExtra("SwapFragment", 14)
        ancillaryIntent.putExtra("Identity", identityId)
        context.startActivity(ancillaryIntent)
    }

    // Builds one '?' placeholder per mime type, like "?,?,?",
    // and adds the mime types to argsList
    fun buildMimeTypePlaceholders(argsList: MutableList<String>): String {
        var selection = ""
        // With the four mime types from init the result is "?,?,?,?" and argsList grows by four
        // entries in the same order, so placeholders and arguments stay aligned; existing entries
        // in argsList are kept, not cleared.
        for (value in importMimeTypes!!) {
            if (selection.isNotEmpty()) {
                selection += ","
            }
            selection += "?"
            argsList.add(value)
        }
        return selection
    }

    /**
     * An empty array returns null so the caller can leave the clause out; otherwise [3, 7] gives "
     * IN (3,7)", with a leading space and no column name, to be appended after one, and the ids go
     * into the text as numbers rather than as bound arguments.
     */
    fun buildIdInClause(ids: LongArray): String? {
        if (ids.isEmpty()) {
            return null
        }
        var isFirst = true
        var value = " IN ("
        for (i in ids.indices) {
            if (!isFirst) {
                value += ","
            }

            value += ids[i]
            isFirst = false
        }
        return "$value)"
    }

    /**
     * Null, empty or unlisted types return false; a type mapped to false returns true whatever
     * isVisible is, and one mapped to true returns isVisible, so "com.google" with false gives
     * true but "com.android.localphone" with false gives false.
     */
    fun isAccountTypeVisible(accountType: String?, isVisible: Boolean): Boolean {
        if (!TextUtils.isEmpty(accountType)) {

            if (importAccountRules!!.containsKey(accountType)) {

                val display = importAccountRules!![accountType]
                return if (!display!!) {
                    true
                } else isVisible
            }
        }
        return false
    }
}
