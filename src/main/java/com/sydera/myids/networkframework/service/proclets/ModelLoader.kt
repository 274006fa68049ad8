/*
 * Holds the last search, selArgs and sort so that reload can repeat the same query. startLoad
 * queries the model on a new thread, registers the content observer on it and then reports it to
 * the load observer. close detaches the observer from the model's cursor and closes the model.
 */
package com.sydera.myids.networkframework.service.proclets

import android.database.ContentObserver
import com.sydera.myids.localdb.LocalDatabase
import app.contacts.ContactResultCallback

open class ModelLoader(protected var model: LocalDatabase,
                       protected var loadObserver: ContactResultCallback?,
                       protected var contentObserver: ContentObserver?) {
    protected var sort: String? = null
    protected var selArgs: Array<String?>? = null
    protected var search: String? = null

    private fun loadAndNotify(params: ModelLoader) {
        val model = params.model
        model.query(params.search, params.selArgs, params.sort)
        params.contentObserver?.let { model.registerObserver(it) }
        // This callback runs on the worker thread, not on the thread that called startLoad.
        params.loadObserver?.onLoadComplete(model)
    }
    open fun startLoad(search: String?, selArgs: Array<String?>?, sort: String?) {
        this.search = search
        this.selArgs = selArgs
        this.sort = sort
        Thread {
            loadAndNotify(this)
        }.start()
    }

    fun reload() {
        startLoad(search, selArgs, sort)
    }

    fun close() {
        contentObserver?.let { model.cursor?.unregisterContentObserver(it) }
        model.close()
    }

}
