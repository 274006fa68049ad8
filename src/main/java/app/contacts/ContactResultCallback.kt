package app.contacts

import com.sydera.myids.localdb.LocalDatabase

/** Receives the model a loader has filled; called on the loader's thread. */
interface ContactResultCallback {
    fun onLoadComplete(model: LocalDatabase?)
}
