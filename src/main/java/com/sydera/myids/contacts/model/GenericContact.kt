/*
 * Wraps a source-specific ContactCursor and exposes its current row through getter and setter
 * pairs, plus lookups of that contact's data rows by MIME type. Each lookup creates a ContactItem
 * with ContactItem.createForType(contactSource) and filters on contact_id equal to getDataId(),
 * the cursor's current row id. Several lookups are memoised in nullable fields, and the move and
 * query methods clear them through clearCache, so per-row data must be read after positioning the
 * cursor. Writes go through the cursor's LocalDatabase view; most write paths post a load event
 * through EventPoster, and the WithFlag variants let the caller skip it. Instances are built only
 * by the companion factories, because the constructor is private.
 */
package com.sydera.myids.contacts.model

import android.graphics.Bitmap
import android.net.Uri
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.Photo
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.text.TextUtils
import enums.ContactSource
import app.contacts.ContactCursor
import app.events.EventPoster
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.localdb.LocalDatabase
import com.sydera.myids.messaging.helper.MessageTypeHelper
import com.sydera.myids.util.BitmapUtil
import logging2.Logger2
import java.io.ByteArrayOutputStream

/**
 * Nearly every accessor dereferences contact with !!, so calling one while contact is null throws
 * NullPointerException; contactSource decides which ContactItem type the data-row lookups create.
 */
class GenericContact private constructor(
    private var contact: ContactCursor?
    = null,
    private var contactSource: ContactSource? = null
) {

    /**
     * Cached StructuredName row, filled on first use by getStructuredNameDataPrimary or set by
     * setStructuredNameData.
     */
    private var structuredNameData: ContactItem?
    = null
    /**
     * Cached Phone row, filled on first use by getPhoneDataPrimary or set by setPhoneData.
     */
    private var phoneData: ContactItem?
    = null
    /**
     * Copies of every Phone row of the current contact, built once by getAllPhoneData.
     */
    private var phoneList: MutableList<ContactItem>?
    = null
    /**
     * Set only through setDataList; clearCache does not reset it, so it survives cursor moves and
     * queries.
     */
    private var dataList: MutableList<ContactItem>?
    = null
    /**
     * Address rows, built by getAddressData or assigned through setAddressList.
     */
    private var addressData: MutableList<ContactItem>?
    = null
    /**
     * Copies of every data row of the current contact, whatever its MIME type, built once by
     * getContactDataAll.
     */
    private var contactData: MutableList<ContactItem>?
    = null

    /**
     * Drops the memoised lookups so the next read queries again with the new getDataId(); without
     * this, items fetched for the previous row would be returned after a move.
     */
    private fun clearCache() {
        contactData = null
        phoneList = null
        phoneData = null
        addressData = null
        structuredNameData = null
    }
    fun getContactStatusLabel(): String? {
        return contact!!.email
    }
    fun getContactId(): Long {
        return contact!!.contactId
    }
    fun setSortOrder(timesContacted : Int){
        contact!!.setTimesContactedCount(timesContacted)
    }

    fun getJobTitleRaw(): String? {
        return contact!!.searchText
    }
    fun isFavorite() : Boolean{
        return contact!!.isSynced
    }
    fun setContactIdValue(id:Long)
    {
        contact!!.setRowIdValue(id)
    }


    fun getCompanyName(): String? {
        return contact!!.label
    }
    fun isInVisibleGroup():Boolean
    {
        return contact!!.hasAccount()
    }
    fun getCurrentSource(): ContactSource? {
        return contactSource
    }
    fun getDisplayNameAlt(): String? {
        return contact!!.displayNameAlt
    }

    /**
     * The cache is cleared even when the move fails, and the result of contact.next() is returned
     * unchanged.
     */
    fun moveToNext(): Boolean{
        clearCache()
        return contact!!.next()
    }

    /**
     * Posts a load event after the update. updateByIdWithFlag is the variant that lets the caller
     * suppress it.
     */
    fun updateById(id : Long) : Int{
        // Saves the row with the given id through the cursor's LocalDatabase view and returns
        // save's result unchanged.
        val res = contact!!.asLocalDatabase().save(id)
        EventPoster.postLoad()
        return res
    }
    fun getEmailData(): ContactItem?{
        return getDataByMimeType(Email.CONTENT_ITEM_TYPE)
    }
    fun setDepartment(companyName : String?){
        contact!!.setCompanyName(companyName)
    }
    fun updateByIdWithFlag(id : Long, postUpdate: Boolean) : Int{
        // Same save as updateById; updateDisplayNames passes its state argument here as
        // postUpdate.
        val res = contact!!.asLocalDatabase().save(id)
        if (postUpdate) {
            EventPoster.postLoad()
        }
        return res
    }
    /**
     * Returns "" when there is no structured-name row or when an exception is thrown; otherwise
     * returns the row's first name, which may be null.
     */
    fun  getFirstName() : String?{
        var cItem: ContactItem?
        = null
        var sName: String? = ""
        try {
            cItem = getStructuredNameDataPrimary()
            if(cItem != null){
                sName = cItem.getFirstName()
                cItem.close()
            }

        }
        catch (e: Exception){
            Logger2.error(TAG, "getFirstName() - Exception: ${e.message}")
        }
        finally{
            cItem?.close()
        }
        return sName
    }

    fun setFormattedNumber(contactDataInfo : String?){

    }
    /**
     * Only counts matching rows, yet still posts a load event on every call.
     */
    fun countWhere(which: String?,  args: Array<String?>?) : Int{
        val res = contact!!.asLocalDatabase().count(which, args)
        EventPoster.postLoad()
        return res
    }

    fun getFormattedName(): String?{
        return contact!!.sortMethod
    }
    fun setContactPresence(contactPresence : Int){
        contact!!.setContactStatusIcon(contactPresence)
    }

    // Builds the display names from the structured name, falling back to the phone number and then the e-mail address.
    fun updateDisplayNames(state: Boolean) : Boolean
    {
        // Both items are declared outside the try so the finally block can close whatever was
        // opened, including on the early returns.
        var nameItem: ContactItem?= null
        var otherItem: ContactItem?= null

        try
        {
            // A row id of zero or less means there is no current row, so no data rows can be
            // looked up.
            if(getDataId() <= 0L)
                return false

            nameItem = getStructuredNameDataPrimary()
            if(nameItem == null)
                return false

            val lastName = nameItem.getLastName()
            var firstName = nameItem.getFirstName()
            val middleName = nameItem.getMiddleName()
            val noLastName = TextUtils.isEmpty(lastName)
            val noFirstName = TextUtils.isEmpty(firstName)

            if (!TextUtils.isEmpty(middleName))
            {
                // Example: first "Ann" and middle "Lee" give "Ann Lee"; an empty first name with
                // middle "Lee" gives "Lee".
                firstName = if(noFirstName) middleName else "$firstName $middleName"

                // Writing the merged first name back and blanking the middle name means a later
                // run finds no middle name and does not append it a second time.
                if(!isNative())
                {
                    nameItem.setFirstName(firstName)
                    nameItem.setMiddleName("")
                }
            }

            val displayName: String?
            val displayNameAlt: String?
            if (!noLastName && !noFirstName)
            {
                displayName = "$firstName $lastName"
                displayNameAlt = "$lastName, $firstName"
            }
            else if (!noFirstName)
            {
                displayName = firstName
                displayNameAlt = firstName
            }
            else if (!noLastName)
            {
                displayName = lastName
                displayNameAlt = lastName
            }
            else
            {
                // Reached only when both first and last name are empty; the primary phone row is
                // tried first, then the e-mail row.
                var phoneName: String? = null
                var altName: String? = null
                otherItem = getPhoneDataPrimary()
                if(otherItem != null && otherItem.getPhoneNumber() != null)
                {
                    // MMS addresses are used as stored, while other numbers go through
                    // DataCallUtils.format; both names get the same value.
                    val usingPhoneAsName = MessageTypeHelper.isMms(otherItem.getPhoneNumber()!!)
                    val formattedData = if(usingPhoneAsName) otherItem.getPhoneNumber() else DataCallUtils.format(otherItem.getPhoneNumber())
                    val formattedAlt = if(usingPhoneAsName) otherItem.getPhoneNumber() else DataCallUtils.format(otherItem.getPhoneNumber())
                    otherItem.close()
                    altName = formattedAlt
                    phoneName = formattedData
                }
                // The e-mail fallback applies when the phone gave a null or empty value; if no
                // e-mail row exists either, both names end up null.
                if(TextUtils.isEmpty(phoneName))
                {
                    otherItem = getEmailData()
                    if(otherItem != null)
                    {
                        altName = otherItem.getEmailAdress()
                        otherItem.close()
                        phoneName = altName
                    }
                }
                displayName = phoneName
                displayNameAlt = altName
            }

            // The results are stored through setCompanyName and setDisplayNameAlt, which forward
            // to the cursor's setDisplayName and setPhotoUri.
            setCompanyName(displayName)
            setDisplayNameAlt(displayNameAlt)

            // Only non-native contacts are updated here. The load event is posted only when state
            // is true.
            if(!isNative())
                updateByIdWithFlag(getDataId(), state)
            // Native contacts also return true here, although nothing is saved for them.
            return true
        }
        catch (e: Exception)
        {
            // Any exception yields false; the finally block still closes both items.
            Logger2.error(TAG, "updateDisplayNames() - Exception: ${e.message}")
            return false
        }
        finally
        {
            otherItem?.close()
            nameItem?.close()
        }
    }
    fun hasPhoneNumber() : Boolean{
        return contact!!.isLocked
    }
    fun setContactStatus(contactStatus : String?){
        contact!!.setContactStatus(contactStatus)

    }
    fun isNative() : Boolean{
        return contactSource == ContactSource.Native
    }
    fun getIdentityType() : Int
    {
        return contact!!.iconColor
    }
    fun setIconColor(contactStatusIcon: Long)
    {
        contact!!.setLastSeen(contactStatusIcon)
    }
    fun getIdentity() : Long{
        return contact!!.identity
    }
    fun setContactStatusIcon(contactStatusLabel : Long){
        contact!!.setContactStatusTimestamp(contactStatusLabel)
    }
    fun   getJobTitle() : String?
    {
        return contact!!.title
    }
    fun setContactStatusLabel(contactStatusResPackage: String?){
        contact!!.setContactStatusResPackage(contactStatusResPackage)
    }
    fun  getLastName() : String?{
        var cItem: ContactItem?
        = null
        var sName: String? = ""

        try {
            cItem = getStructuredNameDataPrimary()
            if(cItem != null){
                sName = cItem.getLastName()
                cItem.close()
            }

        }
        catch (e: Exception){
            Logger2.error(TAG, "getLastName() - Exception: ${e.message}")
        }
        finally{
            cItem?.close()
        }
        return sName
    }
    fun setContactStatusResPackage(contactStatusTimestamp : Long){
        contact!!.setRowId(contactStatusTimestamp)
    }
    fun getLastTimeContacted():Long
    {
        return contact!!.syncTimestamp
    }
    fun setSendToVoicemail(customRingtone: String?){
        contact!!.setCustomRingtoneValue(customRingtone)
    }
    fun getNameRawContactId(): String? {
        return contact!!.sortKeyAlt
    }
    fun setJobTitleRaw(department : String?){
        contact!!.setFolderName(department)
    }
    fun  getSortKey() : String?
    {
        return contact!!.photoThumbnailUriValue
    }
    fun setCompanyName(displayName : String?){
        contact!!.setDisplayName(displayName)
    }
    fun getAddressList() : MutableList<ContactItem>?{
        return addressData
    }
    fun setDisplayNameAlt(displayName : String?){
        contact!!.setPhotoUri(displayName)
    }
    fun setDisplayNameAltUnused(formattedNumber : String?){

    }
    fun  getContactSnapshot() : ContactCursor?{
        return contact
    }
    fun getContactDataList() : MutableList<ContactItem>?{
        return contactData
    }
    fun setTimesContacted(hasPhoneNumber: Boolean){
        contact!!.setHasPhoneNumber(hasPhoneNumber)
    }
    fun getContactSourceType(): ContactSource?
    {
        return contactSource
    }
    fun setIdentityType(iconColor : Int){
        contact!!.setIconColor(iconColor)
    }
    fun getDataList() : MutableList<ContactItem>?{
        return dataList
    }
    fun setIdentityValue(identity : Long){
        contact!!.setIdentity(identity)
    }
    fun getPhoneData() : ContactItem?{
        return phoneData
    }
    fun setInVisibleGroup(inVisibleGroup : Boolean){
        contact!!.setHasPhone(inVisibleGroup)
    }
    fun getPhoneList() : MutableList<ContactItem>?{
        return phoneList
    }
    fun setJobTitle(jobTitle : String?){
        contact!!.setDepartment(jobTitle)
    }
    fun getStructuredNameData() : ContactItem?{
        return structuredNameData
    }
    fun setLastTimeContacted(lastTimeContacted : Long){
        contact!!.setTimesContacted(lastTimeContacted)
    }
    fun  getMiddleName() : String?{
        var cItem: ContactItem?
        = null
        var sName: String? = ""
        try {
            cItem = getStructuredNameDataPrimary()
            if (cItem != null) {
                sName = cItem.getMiddleName()
                cItem.close()
            }

        } catch (e: Exception) {
            Logger2.error(TAG, "getMiddleName() - Exception: ${e.message}")
        } finally {
            cItem?.close()
        }
        return sName
    }
    fun setLastUpdatedTimestamp(timeStamp : String?){
        contact!!.setSearchQuery(timeStamp)
    }
    fun getNameRawId(): Long
    {
        return contact!!.timestampValue
    }
    fun setLocallyAdded(locallyAdded : Int){
        contact!!.setState(locallyAdded)
    }
    fun getOrgEmail(): String? {
        return contact!!.customLabel
    }

    fun setSortKey(lookupKey : String?){
        contact!!.setLookupKey(lookupKey)
    }

    fun   isStarredFlag() : Boolean
    {
        return contact!!.isDirty
    }
    fun setAddressList(addressList : MutableList<ContactItem>?){
        addressData = addressList
    }
    /**
     * Closes only the underlying cursor; cached ContactItems are left as they are.
     */
    fun close() {
        contact!!.close()
    }
    /**
     * A null lookup result is not cached, so each call queries again while the contact has no
     * phone row.
     */
    fun getPhoneDataPrimary(): ContactItem? {
        if(phoneData == null)
            phoneData = getDataByMimeType(
            Phone.CONTENT_ITEM_TYPE)
        return phoneData
    }
    /**
     * Replaces the cursor without calling clearCache, so cached items still belong to the previous
     * row until a move or query.
     */
    fun setContact(ac: ContactCursor?){
        contact = ac
    }
    fun count() : Int {
        return contact!!.count()
    }

    fun getPhotoData(): String?
    {
        return contact!!.syncRoot
    }
    fun setContactDataList( dList: MutableList<ContactItem>?){
        contactData = dList
    }

    /**
     * Unlike the id-based deletes, this posts no load event.
     */
    fun deleteRows(whereClause: String?, whereArgs: Array<String?>?) : Int{
        return contact!!.asLocalDatabase().deleteWhere(whereClause, whereArgs)
    }

    fun getPhotoFileId(): String?
    {
        return contact!!.sortKey
    }
    /**
     * Later lookups create items of the new source's type; already cached items are kept.
     */
    fun setContactSourceType(source: ContactSource?){
        contactSource = source
    }
    fun deleteById(id : Long) : Int{
        // Returns contact.getIntForRow(id) and always posts a load event.
        val res = contact!!.getIntForRow(id)
        EventPoster.postLoad()

        return res
    }

    fun getPhotoThumbId(): String?
    {
        return contact!!.phoneNumber
    }
    fun setDataList(dList: MutableList<ContactItem>?){
        dataList = dList
    }

    /**
     * Same call as deleteById, with the load event only when postUpdate is true.
     */
    fun deleteByIdWithFlag(id: Long, postUpdate : Boolean) : Int{
        val res = contact!!.getIntForRow(id)
        if(postUpdate) {
            EventPoster.postLoad()
        }
        return res
    }

    fun getPhotoThumbUri(): String?
    {
        return contact!!.searchAlt
    }
    fun setPhoneData(pData: ContactItem?){
        phoneData = pData
    }
    fun updateWhere(which: String?, args: Array<String?>?) : Int {
        // Goes to the cursor's updateRows directly instead of its LocalDatabase view, then posts a
        // load event.
        val res = contact!!.updateRows(which, args)
        EventPoster.postLoad()
        return res
    }

    fun getPhotoUri(): String?
    {
        return contact!!.photoBase64
    }
    fun setPhoneList(pList: MutableList<ContactItem>?){
        phoneList = pList
    }

    fun applyChanges() : Int {
        // Saves the current row, identified by getDataId(), and always posts a load event.
        val res = contact!!.asLocalDatabase().save(getDataId())
        EventPoster.postLoad()
        return res
    }
    fun   isPinned() : Boolean
    {
        return contact!!.isClosed
    }

    fun setStructuredNameData(sData: ContactItem?){
        structuredNameData = sData
    }
    fun moveToFirst(): Boolean {
        clearCache()
        // Positions the LocalDatabase cursor at index 0; the cache is cleared before the move.
        return contact!!.asLocalDatabase().moveToPosition(0)
    }

    fun getPosition(): Int{
        // Returns -1 when the LocalDatabase view has no cursor.
        return contact!!.asLocalDatabase().cursor?.position ?: -1
    }
    fun setPhotoBase64(orgEmail : String?){
        contact!!.setCompanyNameValue(orgEmail)
    }

    fun moveToId(id : Long) : Boolean
    {
        clearCache()
        // An id of -1 returns false without loading, and the cache is cleared in either case.
        return if (id == -1L) false else contact!!.asLocalDatabase().load(id)
    }

    fun getTotalRowId() : Long{
        return contact!!.totalSize
    }

    fun setPrimary(outQueue : Boolean){
        contact!!.setOutQueued(outQueue)
    }

    fun queryContacts(search: String?, selArgs: Array<String?>?,
                      sort: String?) : Boolean{
        clearCache()
        // The cache is cleared first because the query repositions the cursor.
        return contact!!.asLocalDatabase().query(search, selArgs, sort)
    }

    fun isCustomRingtoneSet(): Boolean
    {
        return contact!!.isEnabled
    }

    fun  setPhoto2(photo : Bitmap)
    {
        try {
            // Only native contacts store a photo; for any other source the call does nothing.
            if (getCurrentSource() == ContactSource.Native)
            {
                val stream = ByteArrayOutputStream()
                // PNG is lossless, so the quality value 100 has no effect on the output.
                photo.compress(Bitmap.CompressFormat.PNG, 100, stream)
                var valueBytes = stream.toByteArray()

                // Large images are shrunk before they are stored
                if(valueBytes.size >= 1000000){
                    // Example: a 1,200,000-byte PNG is replaced by the output of
                    // BitmapUtil.compressToByteArray, while a 999,999-byte PNG is stored as it is.
                    valueBytes = BitmapUtil.compressToByteArray(photo)
                }
                this.setPhotoBytes(valueBytes)
            }
        } catch (e: Exception) {
            // On failure the error is only logged and nothing is stored.
            Logger2.error(TAG, "setPhoto(1) - Exception: ${e.message}")
        }
    }


    fun queryWithSortOrder(search: String?, selArgs: Array<String?>?,
                           userSearch: String?, sortOrder: Int, isFromBlockListScreen: Boolean): Boolean{
        clearCache()
        // Clears the cache, then delegates to the cursor's matchesSearch and returns its result.
        return contact!!.matchesSearch(search, selArgs, userSearch, sortOrder, isFromBlockListScreen)
    }

    fun getDisplayName()  : String?
    {
        return contact!!.identityName
    }

    // Replaces the stored photo row of the raw contact
    fun setPhotoBytes(byteArray: ByteArray?)
    {
        var photoTable: ContactDataRow2? = null
        try {
            if (getCurrentSource() == ContactSource.Native) {
                // The row is first queried for a Photo entry with this raw contact id (taken from
                // getTotalRowId), and the fields are then set and saved on that row object.
                photoTable = ContactDataRow2()
                photoTable.query("mimetype=? and raw_contact_id=?",
                    arrayOf(Photo.CONTENT_ITEM_TYPE, "" + getTotalRowId()), null)
                photoTable.setMimetype(Photo.CONTENT_ITEM_TYPE)
                // A null array makes !! throw here; the exception is caught below, logged, and
                // nothing is saved.
                photoTable.setData15(byteArray!!)
                photoTable.setRawId(getTotalRowId())
                photoTable.setContactId(getDataId())
                photoTable.save()
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "setPhoto(2) - Exception : ${e.message}")
        } finally {
            // The photo row is closed on every path, including when the source is not native,
            // because photoTable then stays null.
            photoTable?.close()
        }
    }

    fun queryInVisibleGroup(search: String?, selArgs: Array<String?>?, userSearch: String?,
                            sortMethod: Int, inVisibleGroup: Boolean, isFromBlockListScreen: Boolean): Boolean{
        clearCache()
        // Same clear-then-delegate pattern as queryWithSortOrder, with the added group flag passed
        // to matchesGroupFilter.
        return contact!!.matchesGroupFilter(search, selArgs, userSearch, sortMethod, inVisibleGroup, isFromBlockListScreen)
    }

    fun getSourceName()  : String?
    {
        // Throws if contactSource is null; the factories always set a source, but
        // setContactSourceType(null) can clear it.
        return contactSource!!.name
    }
    fun setPhotoData(photoBase64: String?) {
        contact!!.setFolderId(photoBase64)
    }
    fun  getStructuredNameDataPrimary() : ContactItem?
    {
        // Lazy lookup as in getPhoneDataPrimary: a found row is reused until clearCache, while a
        // missing one is looked up again on every call.
        if(structuredNameData == null)
            structuredNameData = this.getDataByMimeType(StructuredName.CONTENT_ITEM_TYPE)
        return structuredNameData
    }
    fun setPhotoFileId(photoFileId: String?) {
        contact!!.setPhotoFileId(photoFileId)
    }

    fun  getAddressData() : MutableList<ContactItem>?
    {
        var addItem: ContactItem?
        = null
        try {
            // The empty list is stored before the lookup, so a missing row or an exception still
            // leaves an empty list cached until clearCache.
            if(addressData == null) {
                addressData = ArrayList<ContactItem>()
                addItem = this.getDataByMimeType(StructuredPostal.CONTENT_ITEM_TYPE)
                if (addItem != null) {
                    // At most one address is added, the first matching row; a copy is stored so
                    // the item can be closed in the finally block.
                    addressData!!.add(addItem.copy())

                }
            }
        }
        catch (e:Exception){
            Logger2.error(TAG,"Exception : " + e.message)
        }
        finally {
            addItem?.close()
        }


        return addressData
    }
    /**
     * Not cached: each call walks every StructuredPostal row and adds a copy of each, since the
     * item itself moves on with moveNext.
     */
    fun getAllAddressData() : MutableList<ContactItem>{
        val result = ArrayList<ContactItem>()
        var item: ContactItem? = null

        try
        {
            item = ContactItem.createForType(contactSource)
            if( item != null && item.exists("contact_id=?  AND mimetype=?", arrayOf("" + getDataId(), StructuredPostal.CONTENT_ITEM_TYPE), null))
            {
                do{
                    result.add(item.copy())
                }
                while(item.moveNext())
            }
        }
        catch (e: Exception)
        {
            Logger2.error(TAG, "getAllAddressData() - Exception: ${e.message}")
        }
        finally{
            item?.close()
        }
        return result
    }
    fun getLastUpdatedTimestampValue(): String?
    {
        return contact!!.customRingtone
    }
    fun setPhotoThumbId(photoId: String?){
        contact!!.setPhotoFileIdValue(photoId)

    }

    fun  getTimeStamp() : String?
    {
        return contact!!.systemId
    }
    fun setPhotoThumbnailUri(photoThumbnailUri: String?){
        contact!!.setPhotoThumbnailUriValue(photoThumbnailUri)
    }
    fun getAllPhoneData() : MutableList<ContactItem>{
        // Built only once per row; if an exception stops the loop, the partly filled list stays
        // cached until clearCache.
        if(phoneList == null){
            phoneList = ArrayList<ContactItem>()
            var item: ContactItem?
            = null

            try
            {
                item = ContactItem.createForType(contactSource)
                if( item != null && item.exists("contact_id=?  AND mimetype=?", arrayOf("" + getDataId(), Phone.CONTENT_ITEM_TYPE), null))
                {
                    do{
                        phoneList!!.add(item.copy())
                    }
                    while(item.moveNext())
                }
            }
            catch (e: Exception)
            {
                Logger2.error(TAG, "getAllPhoneData() - Exception: ${e.message}")
            }
            finally{
                item?.close()
            }

        }
        // Safe to unwrap because the list was assigned above or on an earlier call.
        return phoneList!!
    }

    fun getSync3() : String?
    {
        return contact!!.ownerName
    }
    fun setPhotoUri(photoUri: String?){
        contact!!.setPhotoUriValue(photoUri)
    }
    fun getDepartment(): String? {
        return contact!!.label
    }
    fun getSyncValue() : String?
    {
        return contact!!.searchTerms
    }

    fun setCustomRingtoneSet(pinned : Boolean)
    {
        contact!!.setPinned(pinned)
    }

    fun getContactDataAll(): MutableList<ContactItem>
    {
        // Collects every data row of the contact regardless of MIME type, copying each before the
        // item moves on.
        if(contactData == null)
        {
            contactData = ArrayList<ContactItem>()
            var cItem : ContactItem? = null
            try
            {
                cItem = ContactItem.createForType(contactSource)
                if( cItem != null && cItem.exists("contact_id=?", arrayOf("" + getDataId()), null))
                {
                    do{
                        contactData!!.add(cItem.copy())
                    }
                    while(cItem.moveNext())
                    cItem.close()
                }
            }
            catch (e: Exception)
            {
                Logger2.error(TAG, "getContactData() - Exception: ${e.message}")
            }
            finally{
                cItem?.close()
            }
        }
        return contactData!!
    }

    /**
     * Not cached, unlike getAllPhoneData. Returns an empty list when nothing matches or on error.
     */
    fun getAllEmailData(): MutableList<ContactItem>
    {
        var cItem: ContactItem? = null
        val m_emailDataList = ArrayList<ContactItem>()
        try
        {
            cItem = ContactItem.createForType(contactSource)
            if( cItem != null && cItem.exists("contact_id=?  AND mimetype=?", arrayOf("" + getDataId(), Email.CONTENT_ITEM_TYPE), null))
            {
                do{
                    m_emailDataList.add(cItem.copy())
                }
                while(cItem.moveNext())
            }
        }
        catch (e: Exception)
        {
            Logger2.error(TAG, "GenericContactexception : ${e.message}")
        }
        finally{
            cItem?.close()
        }
        return m_emailDataList
    }
    fun getTimesContacted(): Int
    {
        return contact!!.phoneType
    }

    fun  setContactPinned(sendToVoicemail : Boolean)
    {
        contact!!.setSendToVoicemail(sendToVoicemail)
    }
    fun getFormattedNumber(): String?
    {
        return contact!!.searchText
    }
    /**
     * On a match the open item is returned positioned on the first matching row, and the caller is
     * responsible for closing it; when nothing matches or an exception is thrown, the item is
     * closed and null is returned.
     */
    fun getDataByMimeType(mimeType: String?) : ContactItem?
    {
        var dRow: ContactItem? = null
        try{
            dRow = ContactItem.createForType(contactSource)
            return if (dRow.exists(
                    "contact_id=?  AND mimetype=?", arrayOf("" + getDataId(), mimeType),
                    null
                )
            ) dRow else { dRow.close(); null }
        }
        catch (e: Exception) {
            Logger2.error(TAG, "getTypeData() - Exception: ${e.message}")
            dRow?.close()
        }

        return null
    }
    fun setDisplayName(sortKey: String?){
        contact!!.setSortKeyValue(sortKey)
    }
    fun getContactPresence(): Int{
        return contact!!.accountType
    }
    fun   getUri(): Uri
    {
        return contact!!.getUri()
    }

    fun setSyncSource(source : String?){
        contact!!.setSource(source)
    }
    fun getContactStatus(): String? {
        return contact!!.notes
    }
    /**
     * This current row id is the contact_id used by every data-row lookup and the id saved by
     * applyChanges.
     */
    fun  getDataId() : Long
    {
        return contact!!.rowIdCurrent
    }
    fun setStarred(starred : Boolean){
        contact!!.setStarred(starred)
    }
    fun getVersion() : Int
    {
        return contact!!.statusFlags
    }
    fun setSync1(sync1 : String?){
        contact!!.setSync1Value(sync1)
    }
    fun getContactStatusTimestamp() : Long{
        return contact!!.contactId
    }
    fun getStatusLabel() : Long{
        return contact!!.statusLabel
    }
    fun setSync2(sync2 : String?){
        contact!!.setSync2(sync2)
    }
    fun  getDatabase() : LocalDatabase?
    {
        return contact!!.asLocalDatabase()
    }
    fun setSync3(sync3 : String?){
        contact!!.setSync3(sync3)
    }
    fun getContactStatusResPackage(): String? {
        return contact!!.phoneNumber
    }
    /**
     * Reports whether the LocalDatabase view has changed fields, and also posts a load event.
     */
    fun hasPendingChanges() : Boolean
    {
        val result = contact!!.asLocalDatabase().changedFields.isNotEmpty()
        EventPoster.postLoad()
        return result
    }
    fun getContactStatusIcon(): Long
    {
        return contact!!.rowId
    }
    fun hasPendingChangesWithFlag(postUpdate: Boolean) : Boolean
    {
        // Same check as hasPendingChanges; the load event is posted only when postUpdate is true.
        val result = contact!!.asLocalDatabase().changedFields.isNotEmpty()
        if (postUpdate) {
            EventPoster.postLoad()
        }
        return result
    }
    fun setSync4(sync4 : String?){
        contact!!.setSync4Value(sync4)
    }

    companion object {
        private const val TAG = "GenericContact"
        fun getCurrentUserContact(): GenericContact
        {
            // The source comes from the current identity's contactsUse value; whatever
            // ContactSource.fromValue returns, including null, goes through createForSource, whose
            // else branch covers unmatched values.
            return this.createForSource(ContactSource.fromValue(MyIDsApplication.currentIdentity?.contactsUse))
        }
        fun  getContactById( id : Long) : GenericContact
        {
            // Only picks the cursor type recorded for this id; the caller still has to position
            // it, for example with moveToId.
            return this.createForSource(ContactSource.fromValue(MyIDsApplication.contactSourceOf(id)))

        }
        /**
         * Each known source gets its own cursor type. Null or any other source falls back to a
         * Contact cursor labelled Norrizo, so the result always has a non-null source.
         */
        fun  createForSource(contactSel: ContactSource?) : GenericContact
        {
            return when(contactSel)
            {
                ContactSource.Native-> GenericContact(ContactListModel(), contactSel)
                ContactSource.Norrizo-> GenericContact(Contact(), contactSel)
                ContactSource.Exchange-> GenericContact(ExchangeContactCursor(), contactSel)
                else -> GenericContact(Contact(), ContactSource.Norrizo)
            }
        }

    }

}
