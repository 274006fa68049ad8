/*
 * Loads call groups for the active identity into a fresh CallGroupsData on the calling thread,
 * replacing the inherited threaded load. startLoad closes the current model, has queryCallGroups
 * build a filtered selection and run it, then makes the new data the model, passes it to the load
 * observer and attaches the content observer. The identity, missed-calls setting and search text
 * all feed the selection.
 */
package com.sydera.myids.networkframework.service.proclets

import android.database.ContentObserver
import android.text.TextUtils
import com.sydera.myids.contacts.utils.TextSanitizer
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.model.CallGroupsData
import com.sydera.myids.localdb.LocalDatabase
import com.sydera.myids.model.Identity
import app.contacts.ContactResultCallback
import logging.Logger

/**
 * The model argument must be non-null, since the !! throws at construction otherwise.
 */
class CallGroupsModelLoader(
    model: LocalDatabase?,
    loadObserver: ContactResultCallback?,
    contentObserver: ContentObserver?
) : ModelLoader(model!!, loadObserver, contentObserver) {

    /**
     * Returns the result of cg.query, or false when cg is null or any step throws. Conditions are
     * joined with AND in a fixed order and each value goes into args in that same order. For
     * identity 7, missed-calls-only and search "55" the selection is "call_groups.identity = ? AND
     * call_groups.missed = ? AND ((phone_number like ? or display_name like ?) and phone_number
     * not like ?)" with args 7, 1, %55%, %55% and the identity's rangeStart wrapped in %.
     */
    private fun queryCallGroups(
        search: String,
        selArgs: Array<String?>?,
        sort: String,
        cg: CallGroupsData?
    ): Boolean {
        var found = false
        var identity: Identity? = null
        if (cg != null) {
            try {
                val selection = StringBuilder()
                val identityId: Long = MyIDsApplication.currentIdentityId
                identity = MyIDsApplication.currentIdentity
                // Only the values bound below go into args; the built selection has no "?" for
                // the caller's selArgs.
                val args = ArrayList<String?>()
                // An id of zero or below adds no identity condition, so call groups of every
                // identity match.
                if (identityId > 0) {
                    // This check puts " AND " only between conditions, never before the first one.
                    if (selection.length > 0) {
                        selection.append(" AND ")
                    }
                    selection.append("call_groups.identity").append(" = ").append("?")
                    args.add("$identityId")
                }
                val session = MyIDsApplication.userSession
                if (session?.getProfile()?.isMissedCallsOnly() == true) {
                    if (selection.length > 0) {
                        selection.append(" AND ")
                    }
                    selection.append("call_groups.missed").append(" = ").append("?")
                    args.add("1")
                }
                // An empty search adds no text condition, so the active identity's own numbers are
                // not left out either.
                if (!TextUtils.isEmpty(search)) {
                    if (selection.length > 0) {
                        selection.append(" AND ")
                    }
                    selection.append("(")
                    selection.append("(")
                    selection.append("phone_number").append(" like ?")
                    selection.append(" or ")
                    selection.append("display_name").append(" like ?")
                    args.add("%$search%")
                    args.add("%$search%")

                    // leave out numbers that belong to the active identity
                    selection.append(")")
                        .append(" and ").append("phone_number").append(" not like ?")
                        .append(")")
                    // With no active identity this throws; the catch below logs it and found stays
                    // false.
                    args.add("%" + identity!!.rangeStart + "%")
                }
                Logger.verbose(TAG, "onCreateLoader() Calls Selection: $selection")
                found = cg.query(selection.toString(), TextSanitizer.toArray(args), sort)
                Logger.verbose(TAG, "get result: " + found + " for query: " + selection)
            } catch (ex: Exception) {
                Logger.error(TAG, "Exception :" + ex.message)
            } finally {
                // The identity is fetched even when no search needs it, and it is closed here on
                // both success and failure.
                identity?.close()
            }
        }
        return found
    }

    /**
     * Unlike the base class, the query, the callback and the observer registration all run on the
     * caller's thread.
     */
    override fun startLoad(search: String?, selArgs: Array<String?>?, sort: String?) {
        this.search = search
        this.selArgs = selArgs
        this.sort = sort
        val lock = Any()

        // The previous model is closed before the new data is built, so it is unusable from here
        // on.
        synchronized(model) {
            if (model != null) {
                model.close()
            }
        }
        var found: Boolean? = null
        var callGroupsData: CallGroupsData? = null
        try {
            callGroupsData = CallGroupsData()
            try {
                callGroupsData.setAutoRequery(false)
                // The query runs only when both search and sort are non-null; otherwise found
                // stays null and the unqueried data is still published below.
                found = this.search?.let { currentSearch ->
                    this.sort?.let { currentSort ->
                        queryCallGroups(
                            currentSearch,
                            this.selArgs,
                            currentSort,
                            callGroupsData
                        )
                    }
                }
                Logger.debug(TAG, "mSearch :" + this.search)
                Logger.debug(TAG, "Got get result :" + found)
            } catch (e: Exception) {
                Logger.debug(TAG, "Exception :" + e.message)
            }
        } catch (e: Exception) {
            Logger.debug(TAG, "Exception :" + e.message)
        }
        // This is null only if the CallGroupsData constructor threw; the closed previous model
        // then stays as the model.
        if (callGroupsData != null) {
            synchronized(lock) {
                model = callGroupsData
                if (loadObserver != null) {
                    Logger.debug(TAG, "load Complete start")
                    loadObserver?.onLoadComplete(callGroupsData)
                    Logger.debug(TAG, "load Complete done")
                }
                Logger.debug(TAG, "set the model value")
            }
        }
        if (contentObserver != null) {
            Logger.debug(TAG, "Registering content observer")
            // At this point model is the new data whenever construction succeeded, so the observer
            // follows the latest load.
            if (model != null) {
                model.registerObserver(contentObserver)
                Logger.debug(TAG, "Registering content observer done")
            }
        }
    }


    companion object {
        private const val TAG = "CallGroupsModelLoader"
    }

}
