/*
 * Reloads a contact list backed by LocalDatabase models. Each load method records the query text,
 * arguments and sort order, closes the current model, builds a fresh model of the same kind and
 * runs the query on that new model. The kind is picked by the runtime type of the current model:
 * an ExchangeContactCursor, a ContactListModel or any other model yields a new
 * ExchangeContactCursor, ContactListModel or Contact respectively. After the query has run or
 * failed, the new model replaces the current one, loadObserver receives it, and contentObserver,
 * when present, is registered on it. The four load methods differ in which query each model kind
 * runs and whether an identity id or uri is passed along.
 */
package com.sydera.myids.networkframework.service.proclets

import android.database.ContentObserver
import android.net.Uri
import android.text.TextUtils
import app.contacts.ContactResultCallback
import com.sydera.myids.contacts.model.Contact
import com.sydera.myids.contacts.model.ExchangeContactCursor
import com.sydera.myids.contacts.model.ContactListModel
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.LocalDatabase
import com.sydera.myids.util.ImageLoader
import logging2.Logger2

class ContactModelLoader @JvmOverloads constructor(
    model: LocalDatabase?,
    observer: ContactResultCallback?,
    contentObserver : ContentObserver?,
    isFromBlockListScreen: Boolean = false

) : ModelLoader(model!!, observer, contentObserver){

    companion object {
        /**
         * Tag used by every Logger2 call in this class.
         */
        private const val TAG = "ContactModelLoader"
    }

    /**
     * Sort order of the latest load; every load method overwrites it before querying.
     */
    private var mSortMethod: Int = 0
    /**
     * Fixed at construction and passed unchanged to every query below.
     */
    private var misFromBlockListScreen: Boolean = isFromBlockListScreen

    /**
     * launches query on database
     * */
    fun loadContacts(search: String?, selArgs: Array<String?>?, userSearch: String?, sortMethod: Int, inVisibleGroup: Boolean) {
        // Search and arguments are reset from the parameters at the start of every call, so the
        // display_name clause appended in the native branch never piles up across repeated loads.
        this.search = search
        this.selArgs = selArgs
        this.mSortMethod = sortMethod
        val lock = Any()

        var contactType = ""
        var newModel: LocalDatabase? = null
        synchronized(lock) {
            // The current model is closed before its replacement is built, so until the swap below
            // the model field holds a closed model.
            model?.close()
        }
        var resultLoad = false
        if(model != null){
            try {
                // The first matching type check decides the branch, and each branch builds a new
                // instance; the old model is used only for this type test.
                when (model) {
                    is ExchangeContactCursor -> {
                        contactType = "Exchange"
                        ExchangeContactCursor().apply {
                            // the new model is kept even if the load below fails
                            newModel = this
                            setNotifyOnChange(false)
                            // inVisibleGroup is passed only to the Exchange query; the native and
                            // local branches never receive it, here or in the other load methods.
                            resultLoad = matchesGroupFilter(this@ContactModelLoader.search, this@ContactModelLoader.selArgs, userSearch, sortMethod, inVisibleGroup, misFromBlockListScreen)
                        }
                    }
                    is ContactListModel -> {
                        contactType = "Native"
                        ContactListModel().apply {
                            newModel = this
                            setNotifyOnChange(false)

                            // Example: search "starred = ?" becomes "starred = ? AND display_name
                            // != ?", while a null or empty search becomes just "display_name !=
                            // ?".
                            this@ContactModelLoader.search = if(TextUtils.isEmpty(this@ContactModelLoader.search)){
                                "display_name != ?"
                            }else{
                                "${this@ContactModelLoader.search} AND display_name != ?"
                            }

                            // one extra slot at the end for the display name filter argument
                            var selArgs = arrayOfNulls<String>(1)
                            // Example: selArgs ["1"] becomes the two-slot array ["1", filter];
                            // null or empty selArgs leave the one-slot array holding only the
                            // filter, which binds to the appended display_name placeholder.
                            this@ContactModelLoader.selArgs?.let {
                                if(it.isNotEmpty()){
                                    selArgs = arrayOfNulls(it.size+1)
                                    for(index in it.indices){
                                        selArgs[index] = it[index]
                                    }
                                }
                            }
                            // context and currentIdentity are asserted non-null. A
                            // NullPointerException here lands in the catch below after newModel is
                            // set and search has been rewritten, so a model that was never queried
                            // is still swapped in.
                            selArgs[selArgs.size-1] = ImageLoader.buildPictureFilter(MyIDsApplication.context!!, MyIDsApplication.currentIdentity!!)
                            this@ContactModelLoader.selArgs = selArgs
                            resultLoad = matchesSearch(this@ContactModelLoader.search, this@ContactModelLoader.selArgs, userSearch, sortMethod, misFromBlockListScreen)
                        }
                    }
                    else -> {
                        contactType = "Local"
                        Contact().apply {
                            newModel = this
                            setNotifyOnChange(false)
                            resultLoad = matchesSearch(this@ContactModelLoader.search, this@ContactModelLoader.selArgs, userSearch, sortMethod, misFromBlockListScreen)
                        }
                    }
                }
            }catch (e: Exception){
                // Any exception from building or querying is only logged; newModel keeps whatever
                // instance was assigned before the failure.
                Logger2.error(TAG, "ContactModelLoader load exception : ${e.message}")
            }
        }

        // count() is called on the new model whether or not its query succeeded; 0 is logged only
        // when no replacement was created.
        val sizeInfo = "count ${newModel?.count() ?: 0}"

        Logger2.debug(TAG, "load result: $resultLoad $sizeInfo")
        Logger2.debug(TAG, "contact type: $contactType")

        // resultLoad is only logged. Whenever a replacement exists, it becomes the model and
        // loadObserver receives it, loaded or not.
        newModel?.let {
            synchronized(lock) {
                model = it
                loadObserver?.onLoadComplete(it)
            }
        }
        // Registration happens after the swap, so contentObserver watches the new model rather
        // than the closed one.
        if (contentObserver != null && model != null) model!!.registerObserver(contentObserver)
    }

    /**
     * launches query on database
     * */
    fun loadContacts2(search: String?, selArgs: Array<String?>?, userSearch: String?, sortMethod: Int, inVisibleGroup: Boolean, currentIdentityId : Long) {
        // Same flow as loadContacts, with currentIdentityId also passed to the Exchange and local
        // queries.
        this.search = search
        this.selArgs = selArgs
        this.mSortMethod = sortMethod
        val lock = Any()

        var contactType = ""
        var newModel: LocalDatabase? = null
        synchronized(lock) {
            model?.close()
        }
        var resultLoad = false
        if(model != null){
            try {
                when (model) {
                    is ExchangeContactCursor -> {
                        contactType = "Exchange"
                        ExchangeContactCursor().apply {
                            newModel = this
                            setNotifyOnChange(false)
                            resultLoad = matchesWithId(this@ContactModelLoader.search, this@ContactModelLoader.selArgs, userSearch, sortMethod, inVisibleGroup, misFromBlockListScreen, currentIdentityId)
                        }
                    }
                    is ContactListModel -> {
                        contactType = "Native"
                        ContactListModel().apply {
                            newModel = this
                            setNotifyOnChange(false)
                            // Unlike loadContacts, no display_name clause or picture filter
                            // argument is added, so search and selArgs reach matchesSearch exactly
                            // as passed.
                            resultLoad = matchesSearch(this@ContactModelLoader.search, this@ContactModelLoader.selArgs, userSearch, sortMethod, misFromBlockListScreen)
                        }
                    }
                    else -> {
                        contactType = "Local"
                        Contact().apply {
                            newModel = this
                            setNotifyOnChange(false)
                            // The local model runs matchesFilter here, which takes the identity id
                            // in addition to the arguments used in loadContacts.
                            resultLoad = matchesFilter(this@ContactModelLoader.search, this@ContactModelLoader.selArgs, userSearch, sortMethod, misFromBlockListScreen, currentIdentityId)
                        }
                    }
                }
            }catch (e: Exception){
                Logger2.error(TAG, "ContactModelLoader load3 exception : ${e.message}")
            }
        }

        val sizeInfo = "count ${newModel?.count() ?: 0}"

        Logger2.debug(TAG, "load result: $resultLoad $sizeInfo")
        Logger2.debug(TAG, "contact type: $contactType")

        // As in loadContacts, the swap and notification happen even when the query failed.
        newModel?.let {
            synchronized(lock) {
                model = it
                loadObserver?.onLoadComplete(it)
            }
        }

        // contentObserver is registered on the model in place after the swap; when a replacement
        // was built, that is the new instance.
        if (contentObserver != null) model!!.registerObserver(contentObserver)
    }

    /**
     * launches query on database
     * */
    fun loadContacts3(search: String?, selArgs: Array<String?>?, userSearch: String?, sortMethod: Int, inVisibleGroup: Boolean, currentIdentityId : Long, uri : Uri?) {
        // Same flow as loadContacts2, with uri also passed to the Exchange and local queries; the
        // native branch receives neither the identity id nor uri.
        this.search = search
        this.selArgs = selArgs
        this.mSortMethod = sortMethod
        val lock = Any()

        var contactType = ""
        var newModel: LocalDatabase? = null
        synchronized(lock) {
            model?.close()
        }
        var resultLoad = false
        if(model != null){
            try {
                when (model) {
                    is ExchangeContactCursor -> {
                        contactType = "Exchange"
                        ExchangeContactCursor().apply {
                            newModel = this
                            setNotifyOnChange(false)
                            resultLoad = matchesWithIdAndUri(this@ContactModelLoader.search, this@ContactModelLoader.selArgs, userSearch, sortMethod, inVisibleGroup, misFromBlockListScreen, currentIdentityId, uri)
                        }
                    }
                    is ContactListModel -> {
                        contactType = "Native"
                        ContactListModel().apply {
                            newModel = this
                            setNotifyOnChange(false)
                            // The device contacts' own uri is used; uri is not needed here.
                            resultLoad = matchesSearch(this@ContactModelLoader.search, this@ContactModelLoader.selArgs, userSearch, sortMethod, misFromBlockListScreen)
                        }
                    }
                    else -> {
                        contactType = "Local"
                        Contact().apply {
                            newModel = this
                            setNotifyOnChange(false)
                            // uri is passed through here without a non-null assertion, unlike the
                            // local branch of loadContacts4.
                            resultLoad = matchesFilterWithUri(this@ContactModelLoader.search, this@ContactModelLoader.selArgs, userSearch, sortMethod, misFromBlockListScreen, currentIdentityId, uri)
                        }
                    }
                }
            }catch (e: Exception){
                Logger2.error(TAG, "ContactModelLoader load4 exception : ${e.message}")
            }
        }

        val sizeInfo = "count ${newModel?.count() ?: 0}"

        Logger2.debug(TAG, "load result: $resultLoad $sizeInfo")
        Logger2.debug(TAG, "contact type: $contactType")

        // The swap and observer callback run regardless of resultLoad, as in the other load
        // methods.
        newModel?.let {
            synchronized(lock) {
                model = it
                loadObserver?.onLoadComplete(it)
            }
        }

        if (contentObserver != null && model != null) model!!.registerObserver(contentObserver)
    }

    /**
     * launches query on database
     * */
    fun loadContacts4(search: String?, selArgs: Array<String?>?, userSearch: String?, sortMethod: Int, inVisibleGroup: Boolean, uri: Uri?) {
        // Same flow as loadContacts, but the Exchange and local queries take a uri instead of an
        // identity id, and here that uri is asserted non-null for both.
        this.search = search
        this.selArgs = selArgs
        this.mSortMethod = sortMethod
        val lock = Any()

        var contactType = ""
        var newModel: LocalDatabase? = null
        synchronized(lock) {
            model!!.close()
        }
        var resultLoad = false
        if(model != null){
            try {
                when (model) {
                    is ExchangeContactCursor -> {
                        contactType = "Exchange"
                        ExchangeContactCursor().apply {
                            newModel = this
                            setNotifyOnChange(false)
                            // The directory and local branches require uri; a null uri throws, is
                            // logged, and the unloaded model is still swapped in.
                            resultLoad = loadWithUri(this@ContactModelLoader.search, this@ContactModelLoader.selArgs, userSearch, sortMethod, inVisibleGroup, misFromBlockListScreen, uri!!)
                        }
                    }
                    is ContactListModel -> {
                        contactType = "Native"
                        ContactListModel().apply {
                            newModel = this
                            setNotifyOnChange(false)
                            // The native branch runs the same matchesSearch call as in
                            // loadContacts2 and loadContacts3, without uri.
                            resultLoad = matchesSearch(this@ContactModelLoader.search, this@ContactModelLoader.selArgs, userSearch, sortMethod, misFromBlockListScreen)
                        }
                    }
                    else -> {
                        contactType = "Local"
                        Contact().apply {
                            newModel = this
                            setNotifyOnChange(false)
                            resultLoad = queryWithUri(this@ContactModelLoader.search, this@ContactModelLoader.selArgs, userSearch, sortMethod, misFromBlockListScreen, uri!!)
                        }
                    }
                }
            }catch (e: Exception){
                Logger2.error(TAG, "ContactModelLoader load2 exception : ${e.message}")
            }
        }

        val sizeInfo = "count ${newModel?.count() ?: 0}"

        Logger2.debug(TAG, "load result: $resultLoad $sizeInfo")
        Logger2.debug(TAG, "contact type: $contactType")

        // The replacement is swapped in and reported whether or not resultLoad is true.
        newModel?.let {
            synchronized(lock) {
                model = it
                loadObserver?.onLoadComplete(it)
            }
        }
        // Registered on the model now in place, which is the replacement whenever one was built.
        if (contentObserver != null)
            model!!.registerObserver(contentObserver)
    }
}
