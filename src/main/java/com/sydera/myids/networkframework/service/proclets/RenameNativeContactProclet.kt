package com.sydera.myids.networkframework.service.proclets

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.sydera.myids.contacts.utils.NativeContactHelper
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.networkframework.service.BackProcessorService
import logging2.Logger2

/**************************************************************************************
 * Class definition.
 **************************************************************************************/
class RenameNativeContactProclet : Proclet() {
    companion object {
        private val TAG = "RenameNativeContact"
        private val ACTION_RENAME_NATIVE_CONTACT =
            "com.sydera.myids.networkframework.service.action.renameNativeContact"

        /**************************************************************************************
         * Override the name of the associated local contact with the name of the identity.
         *
         * @param identity The identity to be used to rename the local native contact.
         * @return none.
         **************************************************************************************/
        private fun renameNativeContact(identity: Long) {
            val linkedIdentity = Identity()
            try {
                // The rename is attempted whether or not load finds the identity.
                linkedIdentity.load(identity)
                NativeContactHelper.renameNativeContact(linkedIdentity)
            } catch (e: Exception) { // unable to update the contact list, log the error
                // Any failure is logged and dropped, so the caller never learns that the rename
                // did not happen.
                Logger2.log(
                    TAG,
                    TAG + "exception : " + e.message
                )
            } finally {
                // The identity cursor is released on success and on failure.
                linkedIdentity.close()
            }
        }

        /**************************************************************************************
         * Starts the back-end service to indicate the change to the local contact's name.
         *
         * @param context  The Android application context to be used.
         * @param identity The identity to be used to rename the local native contact.
         * @return none.
         **************************************************************************************/
        public fun start(context: Context?, identity: Long) {
            // The identity travels as a Long extra and is read back with getLong in handle.
            val intent = Intent(context, BackProcessorService::class.java)
            // ACTION
            intent.action = ACTION_RENAME_NATIVE_CONTACT
            // IDENTITY
            intent.putExtra("com.sydera.myids.networkframework.service.extra.IDENTITY", identity)
            // Registration happens only once per action. It must come before startAction so the
            // service can find this handler.
            if (!BackProcessorService.hasProclet(ACTION_RENAME_NATIVE_CONTACT)) BackProcessorService.registerProclet(
                ACTION_RENAME_NATIVE_CONTACT, RenameNativeContactProclet()
            )
            BackProcessorService.startAction(context, intent)
        }
    }

    private fun runRenameAsync(identity: Long) {
        // With no executor the rename is skipped. Otherwise it runs after handle has returned.
        MyIDsApplication.executor?.execute { renameNativeContact(identity) }
    }

    /**************************************************************************************
     * Renames the native contact of the identity given in the bundle on the application's
     * executor.
     *
     * @param extras The extras of the started action.
     * @return none.
     **************************************************************************************/
    override fun handle(extras: Bundle?) {
        if (extras != null) { // IDENTITY
            // A null bundle schedules nothing. A missing extra still schedules a rename, with
            // identity 0.
            runRenameAsync(extras.getLong("com.sydera.myids.networkframework.service.extra.IDENTITY", 0))
        }
    }
}
