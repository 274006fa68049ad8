/*
 * Keeps favorite and locally added contacts in step across the favorite table (FavoriteContact),
 * the contacts content provider and GenericContact helpers. markFavorite either stars a contact on
 * its own row or stores its timestamp as a favorite's unique id. markAllStarred later reads those
 * favorite rows through queryLocalContactCursor and stars each provider row whose sync2 matches,
 * and deleteContactData undoes both. The cursor and single-contact queries return open objects, or
 * null when nothing matches, and the caller must close them.
 */
package com.sydera.myids.bems

import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import com.sydera.myids.bems.model.FavoriteContact
import com.sydera.myids.contacts.model.ContactItem
import com.sydera.myids.contacts.model.GenericContact
import com.sydera.myids.contacts.provider.ContactsContentProvider
import com.sydera.myids.contacts.utils.ColorGenerator
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.LocalDatabase
import logging2.Logger2

class BemsUtil {

    companion object {

        private const val TAG = "BemsUtil"

        /**
         * Also the flag value that the locally_added filter matches in getLocallyAddedContacts and
         * queryLocallyAddedCursor.
         */
        private const val SELECTED_AS_FAV = "1"
        private const val UNIQUE_ID = "unique_id"
        var mColorGenerator: ColorGenerator? =
            ColorGenerator.getInstance()

        /**
         * Copies every contact row flagged locally_added into a list. The list is empty when no
         * row matches, and after an exception it keeps the rows copied before the failure.
         */
        fun getLocallyAddedContacts(): List<ContactItem>{
            var result: MutableList<ContactItem> = mutableListOf()
            val queryHelper =
                ContactItem.createCurrent()
            try {
                if (queryHelper.exists("locally_added=?",
                        arrayOf(SELECTED_AS_FAV),
                        null)) {
                    // The do-while adds the row the helper sits on after exists() before calling
                    // moveNext, so the first match is not skipped.
                    do{
                        result.add(queryHelper.copy())
                    }while (queryHelper.moveNext())
                    queryHelper.close()
                }
            }catch (e: Exception){
                Logger2.error(TAG, "getContactDataForContact() - exception: ${e.message}")
            }finally {
                queryHelper.close()
            }

            return result
        }


        /**
         * Returns the current user's contact helper moved to contactId and still open, so the
         * caller must close it. When the id is missing or a call throws, the helper is closed and
         * null is returned.
         */
        fun getContactForId(contactId: Long): GenericContact?{

            var contactHelper: GenericContact? = null
            try {

                contactHelper = GenericContact.getCurrentUserContact()
                if (!contactHelper!!.moveToId(contactId)) {
                    contactHelper.close()
                    return null
                }
            }catch (e: Exception){
                Logger2.error(TAG, "getContactForId Exception :"+e.message)
                contactHelper?.close()
                contactHelper = null

            }
            return contactHelper
        }


        fun markFavorite(mContact: GenericContact?) {
            try {
                // A contact without a directory id (the app's own or a device contact) has no
                // favorite row for markAllStarred to match: it is starred on its own row.
                if (mContact != null && mContact.getTimeStamp() == null) {
                    mContact.setStarred(true)
                    mContact.getDatabase()?.save(mContact.getDataId())
                    return
                }
                // Otherwise a favorite row is built that holds the contact's data id as its row
                // id.
                val contactData = FavoriteContact()
                mContact?.let { contactData.updateRowId(it.getDataId()) }
                // The contact's timeStamp (its directory id) is stored as the favorite's unique id.
                // A null contact throws here, and the exception is only logged, so nothing is saved.
                contactData.updateUniqueId(mContact?.getTimeStamp()!!)
                // markAllStarred later stars the provider rows whose sync2 equals this unique id.
                contactData.save()
            }catch (e: Exception){
                Logger2.error(TAG, "Exception while marking Fav : ${e.message}")

            }

        }


        /**
         * Reads all rows of the favorite table, with no selection, and returns the cursor already
         * on its first row. An empty result is closed and gives null.
         */
        fun queryLocalContactCursor(context: Context?): Cursor? {

            var cursor: Cursor? = null

            try {
                val helper: LocalDatabase = FavoriteContact()

                if (helper.query(null, null, null)) {
                    cursor = helper.cursor
                    cursor?.let {
                        if (it.count > 0 && it.moveToFirst()) {
                            return it
                        }
                        it.close()
                    }
                }
            }catch (e: Exception){
                Logger2.error(TAG, "queryAnyContactForId Exception :"+e.message)
                cursor?.close()
            }


            return null


        }

        /**
         * Same contract as queryLocalContactCursor, but it asks the contacts provider for rows
         * with locally_added = "1". A null context leaves the cursor null, so null is returned.
         */
        fun queryLocallyAddedCursor(context: Context?): Cursor?{

            var cursor: Cursor? = null

            try {
                val args = arrayOf(SELECTED_AS_FAV)


                cursor = context?.contentResolver?.query(ContactsContentProvider.ContactsUris.contactsUri(),
                    null,
                    "locally_added=?",
                    args,
                    null)

                cursor?.let {
                    if (it.count > 0 && it.moveToFirst()) {
                        return it
                    }
                    it.close()
                }
            }catch (e: Exception){
                Logger2.error(TAG, "queryAnyContactForId Exception :"+e.message)
                cursor?.close()
            }

            return null

        }


        // marking all starred fav contact(locally favorite contact) in fav column of the table
        @SuppressLint("Range")
        fun markAllStarred(mContext: Context?) {
            val cursor = queryLocalContactCursor(mContext)
            cursor?.let {

                try {
                    if (it.count > 0 && it.moveToFirst()) {
                        do {
                            // Each favorite's unique_id is matched against the provider's sync2
                            // column, so every contact row carrying it gets starred = "1". An id
                            // with no match updates nothing.
                            val uniqueId = it.getString(cursor.getColumnIndex(UNIQUE_ID))
                            Logger2.debug(TAG, "Favorite Contacts = uniqueId =  $uniqueId")

                            val startValues = ContentValues()
                            startValues.put("starred", "1")
                            MyIDsApplication.context.contentResolver?.update(
                                ContactsContentProvider.ContactsUris.contactsUri(),
                                startValues,
                                "sync2=?",
                                arrayOf(uniqueId)
                            )

                        } while (it.moveToNext())


                    }
                } catch (e: Exception) {
                    // An exception ends the loop. Rows updated before it stay starred, and finally
                    // still closes the cursor.
                    Logger2.debug(TAG, e.message)
                } finally {
                    it.close()
                }
            }
        }


        /**
         * Reverses markFavorite for both kinds of contact. It catches nothing, so database or
         * provider errors reach the caller.
         */
        fun deleteContactData(mContact: GenericContact?) {
            mContact?.setStarred(false)
            mContact?.getDatabase()?.save(mContact.getDataId())
            val contactData = FavoriteContact()
            // The contact is unstarred on its own row, and every favorite row keyed by its
            // timestamp (which markAllStarred would star it again from) is removed.
            contactData.deleteWhere("unique_id=?", arrayOf(mContact?.getTimeStamp()))
        }
    }


}
