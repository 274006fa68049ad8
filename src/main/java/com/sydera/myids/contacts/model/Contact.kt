/*
 * Contact maps one row of the contacts table onto private fields and works as both a record and a
 * cursor over query results. readFromCursor copies the current cursor row into the fields, mostly
 * by column position, so it depends on the order of the companion projection. Setters record
 * column names in changedFields. fillContentValues always builds a full set of values, while
 * fillUpdateValues and updateRows write only once something has been recorded. The query methods
 * scope results to an identity and to visible rows, and the name helpers edit a separate name row
 * from ContactsUtil and keep display_name in step with it.
 */
package com.sydera.myids.contacts.model

import android.annotation.SuppressLint
import android.content.ContentValues
import android.net.Uri
import android.text.TextUtils
import app.contacts.ContactCursor
import com.sydera.myids.contacts.provider.ContactsContentProvider
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.contacts.utils.TextSanitizer
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.LocalDatabase
import sorting.SortMethod
import logging.Logger
import java.util.ArrayList

/**
 * Each instance holds one contact's values and is also the cursor for its own queries. The base
 * LocalDatabase owns the cursor, the uri, contentValues and changedFields, and this class fills or
 * reads them.
 */
open class Contact: LocalDatabase, ContactCursor {

    /**
     * The base class gets the contacts uri. identity is set to -1 here instead of its field
     * default of 0, and keeps that value until a setter, readFromCursor or the full constructor
     * supplies one.
     */
    constructor() : super(ContactsContentProvider.ContactsUris.contactsUri()) {
        this.identity = -1
    }

    /**
     * Builds a contact from values already in hand, against the same contacts uri as the empty
     * constructor.
     */
    constructor(
        rowId: Long,
        lookup: String?,
        sortKey: String?,
        displayName: String?,
        photoUri: String?,
        photoThumbnailUri: String?,
        photoId: String?,
        photoFileId: String?,
        inVisibleGroup: Boolean,
        hasPhoneNumber: Boolean,
        timesContacted: Int,
        lastTimeContacted: Long,
        starred: Boolean,
        pinned: Boolean,
        deleted:Boolean,
        customRingtone: String?,
        sendToVoicemail: Boolean,
        contactPresence: Int,
        contactStatus: String?,
        contactStatusTimestamp: Long,
        contactStatusResPackage: String?,
        contactStatusLabel: Long,
        contactStatusIcon: Long,
        sync1: String?,
        sync2: String?,
        sync3: String?,
        sync4: String?,
        iconColor: Int,
        sortBy: Int,
        identity: Long,
        source: String?,
        displayNameAlt: String?,
        contactLastUpdatedTimestamp: String?,
        outQueued: Boolean,
        locallyAdded: Int,
        companyName: String?,
        department: String?,
        jobTitle: String?,
        orgEmail: String?,
        photoBase64: String?,
        folderId: String?
    ) : super(ContactsContentProvider.ContactsUris.contactsUri()) {
        // Fields are assigned directly rather than through the setters, so this constructor adds
        // nothing to changedFields.
        this.rowId = rowId
        this.lookup = lookup
        this.sortKey = sortKey
        this.displayName = displayName
        this.photoUri = photoUri
        this.photoThumbnailUri = photoThumbnailUri
        this.photoId = photoId
        this.photoFileId = photoFileId
        this.inVisibleGroup = inVisibleGroup
        this.hasPhoneNumber = hasPhoneNumber
        this.timesContacted = timesContacted
        this.lastTimeContacted = lastTimeContacted
        this.starred = starred
        this.pinned = pinned
        this.deleted = deleted
        this.customRingtone = customRingtone
        this.sendToVoicemail = sendToVoicemail
        this.contactPresence = contactPresence
        this.contactStatus = contactStatus
        this.contactStatusTimestamp = contactStatusTimestamp
        this.contactStatusResPackage = contactStatusResPackage
        this.contactStatusLabel = contactStatusLabel
        this.contactStatusIcon = contactStatusIcon
        this.sync1 = sync1
        this.sync2 = sync2
        this.sync3 = sync3
        this.sync4 = sync4
        this.iconColor = iconColor
        this.sortBy = sortBy
        this.identity = identity
        this.source = source
        this.displayNameAlt = displayNameAlt
        // The parameter contactLastUpdatedTimestamp feeds lastUpdatedTimestamp, which both fill
        // methods write as the contact_last_updated_timestamp column.
        this.lastUpdatedTimestamp = contactLastUpdatedTimestamp
        this.outQueued = outQueued
        this.locallyAdded = locallyAdded
        this.companyName = companyName
        this.department = department
        this.jobTitle = jobTitle
        this.orgEmail = orgEmail
        this.photoBase64 = photoBase64
        this.folderId = folderId
    }

    /**
     * Returns the shared companion array itself, so any change to its contents changes what every
     * Contact reports.
     */
    override fun getProjection(): Array<String?> = Contact.projection

    override fun getSortKeyAlt(): String? {
        return lastUpdatedTimestamp
    }

    override fun getSearchText(): String? {
        return department
    }

    override fun getSearchAlt(): String? {
        return photoThumbnailUri
    }

    override fun getPhotoThumbnailUriValue(): String? {
        return photoThumbnailUri
    }

    override fun getSortMethod(): String? {
        return photoUri
    }

    /**
     * A new ContactCounter is made on every call, and the count is keyed on this contact's
     * identity together with the rowId passed in, not this contact's own rowId.
     */
    override fun getIntForRow(rowId: Long): Int {
        return ContactCounter().countForIdentity(getIdentity(), rowId)
    }

    override fun isClosed(): Boolean {
        return pinned
    }

    override fun hasAccount(): Boolean {
        return inVisibleGroup
    }

    override fun getLabel(): String? {
        return companyName
    }

    override fun getStatusLabel(): Long {
        return contactStatusLabel
    }

    override fun getStatusFlags(): Int {
        return locallyAdded
    }

    override fun isLocked(): Boolean {
        return hasPhoneNumber
    }

    override fun isSynced(): Boolean {
        return starred
    }

    override fun isEnabled(): Boolean {
        return sendToVoicemail
    }

    override fun getAccountType(): Int {
        return contactPresence
    }

    override fun getRowId(): Long {
        return rowId
    }

    override fun getSource(): String? {
        return source
    }

    override fun getLocalDbRecord(): String? {
        return lookup
    }

    override fun getSystemId(): String? {
        return sync2
    }

    override fun getDeviceId(): String? {
        return photoFileId
    }

    override fun getPhoneNumber(): String? {
        return photoId
    }

    override fun getCustomLabel(): String? {
        return orgEmail
    }

    override fun getEmail(): String? {
        return orgEmail
    }

    override fun getNotes(): String? {
        return contactStatus
    }

    override fun getLookupUri(): String? {
        return lookup
    }

    override fun getDisplayNameSource(): String? {
        return folderId
    }

    override fun getPhotoBase64(): String? {
        return photoBase64
    }

    override fun getTitle(): String? {
        return jobTitle
    }

    override fun getSortKey(): String? {
        return sortKey
    }

    override fun getPhoneType(): Int {
        return timesContacted
    }

    override fun getOwnerName(): String? {
        return sync3
    }

    override fun getSyncRoot(): String? {
        return photoBase64
    }

    override fun getSearchTerms(): String? {
        return sync4
    }

    override fun getCustomRingtone(): String? {
        return customRingtone
    }

    override fun getSyncTimestamp(): Long {
        return lastTimeContacted
    }

    override fun getIconColor(): Int {
        return iconColor
    }

    override fun getDisplayNameAlt(): String? {
        return displayNameAlt
    }

    override fun getTimestampValue(): Long {
        return contactStatusIcon
    }

    override fun isDirty(): Boolean {
        return false
    }

    override fun getIdentityName(): String? {
        return sortKey
    }

    override fun getIdentity(): Long {
        return identity
    }

    /**
     * getRowId, getContactId and getRowIdCurrent all return the same rowId field. The name and
     * data helpers further down key their lookups on getRowIdCurrent.
     */
    override fun getContactId(): Long {
        return rowId
    }

    override fun getTotalSize(): Long {
        return -1
    }

    override fun getRowIdCurrent(): Long {
        return rowId
    }

    /**
     * contactData is held only in memory. It has no column in the projection, and neither fill
     * method writes it.
     */
    override fun getContactData(): ContactDataRow? {
        return contactData
    }

    /**
     * If the base uri is null, this throws NullPointerException instead of returning.
     */
    override fun getUri(): Uri {
        return super.getUri()!!
    }

    /**
     * The suppression covers the lint Range warning that getColumnIndex may return -1, which it
     * does when a named column is missing from the cursor.
     */
    @SuppressLint("Range")
    override fun readFromCursor(): Boolean {
        // Fields are assigned one after another, so a failure partway leaves the earlier fields
        // holding the new row's values and the later ones still holding the previous row's.
        try {
            // Each read calls cursor again with a non-null assertion. If no cursor is
            // current, the first read throws and the method returns false.
            rowId = cursor!!.getLong(0)
            lookup = cursor!!.getString(1)
            sortKey = cursor!!.getString(2)
            displayName = cursor!!.getString(3)
            displayNameAlt = cursor!!.getString(4)
            photoUri = cursor!!.getString(5)
            photoThumbnailUri = cursor!!.getString(6)
            photoId = cursor!!.getString(7)
            photoFileId = cursor!!.getString(8)
            inVisibleGroup = cursor!!.getInt(9) == 1 //~ In SQLite, node false is 0 and true is 1 which is why we can match 1 to true in here
            hasPhoneNumber = cursor!!.getInt(10) == 1
            timesContacted = cursor!!.getInt(11)
            lastTimeContacted = cursor!!.getLong(12)
            starred = cursor!!.getInt(13) == 1
            pinned = cursor!!.getInt(14) == 1
            deleted = cursor!!.getInt(15) == 1
            customRingtone = cursor!!.getString(16)
            sendToVoicemail = cursor!!.getInt(17) == 1
            contactPresence = cursor!!.getInt(18)
            contactStatus = cursor!!.getString(19)
            contactStatusTimestamp = cursor!!.getLong(20)
            contactStatusResPackage = cursor!!.getString(21)
            contactStatusLabel = cursor!!.getLong(22)
            contactStatusIcon = cursor!!.getLong(23)
            sync1 = cursor!!.getString(24)
            sync2 = cursor!!.getString(25)
            sync3 = cursor!!.getString(26)
            sync4 = cursor!!.getString(27)
            iconColor = cursor!!.getInt(28)
            sortBy = cursor!!.getInt(29)
            lastUpdatedTimestamp = cursor!!.getString(30)
            identity = cursor!!.getLong(31)
            source = cursor!!.getString(32)
            outQueued = cursor!!.getInt(33) == 1
            // From here on, columns are found by name. In the projection these seven come in a
            // different order (locally_added, company_name, job_title, photo_base64, org_email,
            // department, folder_id) than they are read here, so positions would not line up.
            locallyAdded = cursor!!.getInt(cursor!!.getColumnIndex("locally_added"))
            companyName = cursor!!.getString(cursor!!.getColumnIndex("company_name"))
            department = cursor!!.getString(cursor!!.getColumnIndex("department"))
            jobTitle = cursor!!.getString(cursor!!.getColumnIndex("job_title"))
            orgEmail = cursor!!.getString(cursor!!.getColumnIndex("org_email"))
            photoBase64 = cursor!!.getString(cursor!!.getColumnIndex("photo_base64"))
            folderId = cursor!!.getString(cursor!!.getColumnIndex("folder_id"))
        } catch (e: Exception) {
            Logger.error(TAG, "readFromCursor() - Exception: ${e.message}")
            return false
        }
        return true
    }

    /**
     * rowId is never written by fillContentValues or fillUpdateValues. Recording _id here only
     * makes changedFields non-empty, and the row to update is chosen by the where clause passed to
     * updateRows.
     */
    override fun setRowIdValue(value: Long) {
        changedFields!!.add("_id")
        rowId = value
    }

    override fun setLookupKey(value: String?) {
        changedFields!!.add("lookup")
        lookup = value
    }

    override fun setSortKeyValue(value: String?) {
        changedFields!!.add("sort_key")
        sortKey = value
    }

    override fun getDisplayName(): String? {
        return displayName
    }

    /**
     * The name helpers below call this setter, so editing a first, middle or last name also
     * records display_name for the next update.
     */
    override fun setDisplayName(value: String?) {
        changedFields!!.add("display_name")
        displayName = value
    }

    override fun setIdentity(value: Long) {
        changedFields!!.add("identity")
        identity = value
    }

    override fun setPhotoUri(value: String?) {
        changedFields!!.add("display_name_alt")
        displayNameAlt = value
    }

    override fun setPhotoUriValue(value: String?) {
        changedFields!!.add("photo_uri")
        photoUri = value
    }

    override fun setPhotoThumbnailUriValue(value: String?) {
        changedFields!!.add("photo_thumb_uri")
        photoThumbnailUri = value
    }

    /**
     * Has the same effect as setPhotoThumbnailUriValue, including recording photo_thumb_uri, but
     * is declared only on Contact rather than overridden.
     */
    fun updatePhotoThumbnailUri(value: String?) {
        changedFields!!.add("photo_thumb_uri")
        photoThumbnailUri = value
    }

    override fun setPhotoFileIdValue(value: String?) {
        changedFields!!.add("photo_id")
        photoId = value
    }

    override fun setPhotoFileId(value: String?) {
        changedFields!!.add("photo_file_id")
        photoFileId = value
    }

    override fun setHasPhone(value: Boolean) {
        changedFields!!.add("in_visible_group")
        inVisibleGroup = value
    }

    override fun setHasPhoneNumber(value: Boolean) {
        changedFields!!.add("has_phone_number")
        hasPhoneNumber = value
    }

    override fun setTimesContactedCount(value: Int) {
        changedFields!!.add("times_contacted")
        timesContacted = value
    }

    override fun setTimesContacted(value: Long) {
        changedFields!!.add("last_time_contacted")
        lastTimeContacted = value
    }

    override fun setStarred(value: Boolean) {
        changedFields!!.add("starred")
        starred = value
    }

    override fun setPinned(value: Boolean) {
        changedFields!!.add("pinned")
        pinned = value
    }

    /**
     * Declared only on Contact. The deleted flag is written as the deleted column by both fill
     * methods and read back from position 15.
     */
    fun setDeleted(value: Boolean) {
        changedFields!!.add("deleted")
        deleted = value
    }

    override fun setCustomRingtoneValue(value: String?) {
        changedFields!!.add("custom_ringtone")
        customRingtone = value
    }

    override fun setSendToVoicemail(value: Boolean) {
        changedFields!!.add("send_to_voicemail")
        sendToVoicemail = value
    }

    override fun setContactStatusIcon(value: Int) {
        changedFields!!.add("contact_presence")
        contactPresence = value
    }

    override fun setContactStatus(value: String?) {
        changedFields!!.add("contact_status")
        contactStatus = value
    }

    override fun setContactStatusTimestamp(value: Long) {
        changedFields!!.add("contact_status_label")
        contactStatusLabel = value
    }

    override fun setContactStatusResPackage(value: String?) {
        changedFields!!.add("contact_status_res_package")
        contactStatusResPackage = value
    }

    override fun setSync1Value(value: String?) {
        changedFields!!.add("sync1")
        sync1 = value
    }

    /**
     * Unlike setSync1Value, this leaves changedFields untouched. A version change on its own
     * therefore makes fillUpdateValues return false, and it is written only once some other setter
     * has recorded a change.
     */
    fun setVersion(value: String?) {
        sync1 = value
    }

    override fun setSync2(value: String?) {
        changedFields!!.add("sync2")
        sync2 = value
    }

    override fun setSync3(value: String?) {
        changedFields!!.add("sync3")
        sync3 = value
    }

    override fun setSync4Value(value: String?) {
        changedFields!!.add("sync4")
        sync4 = value
    }

    override fun setIconColor(value: Int) {
        changedFields!!.add("icon_color")
        iconColor = value
    }

    fun getSortBy(): Int {
        return sortBy
    }

    /**
     * sortBy is stored and written as the sort_by column. queryWithUri and the matches methods
     * take their sort order from their sortMethod argument, never from this field.
     */
    fun setSortBy(value: Int) {
        changedFields!!.add("sort_by")
        sortBy = value
    }

    override fun setSearchQuery(value: String?) {
        changedFields!!.add("contact_last_updated_timestamp")
        lastUpdatedTimestamp = value
    }

    override fun setRowId(value: Long) {
        changedFields!!.add("contact_status_ts")
        contactStatusTimestamp = value
    }

    override fun setLastSeen(value: Long) {
        changedFields!!.add("contact_status_icon")
        contactStatusIcon = value
    }

    override fun setSource(value: String?) {
        changedFields!!.add("source")
        source = value
    }

    override fun setOutQueued(value: Boolean) {
        changedFields!!.add("out_queued")
        outQueued = value
    }

    override fun setState(value: Int) {
        changedFields!!.add("locally_added")
        locallyAdded = value
    }

    override fun setCompanyName(value: String?) {
        changedFields!!.add("company_name")
        companyName = value
    }

    override fun setDepartment(value: String?) {
        changedFields!!.add("job_title")
        jobTitle = value
    }

    override fun setCompanyNameValue(value: String?) {
        changedFields!!.add("org_email")
        orgEmail = value
    }

    override fun setFolderName(value: String?) {
        changedFields!!.add("department")
        department = value
    }

    override fun setFolderNameValue(value: String?) {
        changedFields!!.add("folder_id")
        folderId = value
    }

    override fun setFolderId(value: String?) {
        changedFields!!.add("photo_base64")
        photoBase64 = value
    }

    /**
     * Builds a new ContentValues with every column in the projection except _id, 40 in all,
     * whatever changedFields holds, and always returns true. changedFields is neither read nor
     * cleared here.
     */
    override fun fillContentValues(): Boolean {
        contentValues = ContentValues()
        contentValues!!.put("lookup",lookup)
        contentValues!!.put("sort_key",sortKey)
        contentValues!!.put("display_name",displayName)
        contentValues!!.put("display_name_alt",displayNameAlt)
        contentValues!!.put("photo_uri",photoUri)
        contentValues!!.put("photo_thumb_uri",photoThumbnailUri)
        contentValues!!.put("photo_id",photoId)
        contentValues!!.put("photo_file_id",photoFileId)
        contentValues!!.put("in_visible_group",inVisibleGroup)
        contentValues!!.put("has_phone_number",hasPhoneNumber)
        contentValues!!.put("times_contacted",timesContacted)
        contentValues!!.put("last_time_contacted",lastTimeContacted)
        contentValues!!.put("starred",starred)
        contentValues!!.put("pinned",pinned)
        contentValues!!.put("deleted",deleted)
        contentValues!!.put("custom_ringtone",customRingtone)
        contentValues!!.put("send_to_voicemail",sendToVoicemail)
        contentValues!!.put("contact_presence",contactPresence)
        contentValues!!.put("contact_status",contactStatus)
        contentValues!!.put("contact_status_ts",contactStatusTimestamp)
        contentValues!!.put("contact_status_res_package",contactStatusResPackage)
        contentValues!!.put("contact_status_label",contactStatusLabel)
        contentValues!!.put("contact_status_icon",contactStatusIcon)
        contentValues!!.put("sync1",sync1)
        contentValues!!.put("sync2",sync2)
        contentValues!!.put("sync3",sync3)
        contentValues!!.put("sync4",sync4)
        contentValues!!.put("icon_color",iconColor)
        contentValues!!.put("sort_by",sortBy)
        contentValues!!.put("contact_last_updated_timestamp",lastUpdatedTimestamp)
        contentValues!!.put("identity",identity)
        contentValues!!.put("source",source)
        contentValues!!.put("out_queued",outQueued)
        contentValues!!.put("locally_added",locallyAdded)
        contentValues!!.put("company_name",companyName)
        contentValues!!.put("department",department)
        contentValues!!.put("job_title",jobTitle)
        contentValues!!.put("org_email",orgEmail)
        contentValues!!.put("photo_base64",photoBase64)
        contentValues!!.put("folder_id",folderId)
        return true
    }

    /**
     * When nothing was recorded in changedFields, this returns false without touching
     * contentValues, so the values from the previous fill stay in place. Any setter call makes
     * the set non-empty, even one that writes back the old value.
     */
    override fun fillUpdateValues(): Boolean {
        // A non-empty changedFields rebuilds contentValues with all 40 columns passed to the put
        // helpers, not only the recorded ones. changedFields is left as it is, and only updateRows
        // clears it after a successful update.
        if (changedFields!!.size != 0) {
            contentValues = ContentValues()
            putString("lookup",lookup)
            putString("sort_key",sortKey)
            putString("display_name",displayName)
            putString("display_name_alt",displayNameAlt)
            putString("photo_uri",photoUri)
            putString("photo_thumb_uri",photoThumbnailUri)
            putString("photo_id",photoId)
            putString("photo_file_id",photoFileId)
            putBoolean("in_visible_group",inVisibleGroup)
            putBoolean("has_phone_number",hasPhoneNumber)
            putInt("times_contacted",timesContacted)
            putLong("last_time_contacted",lastTimeContacted)
            putBoolean("starred",starred)
            putBoolean("pinned",pinned)
            putBoolean("deleted",deleted)
            putString("custom_ringtone",customRingtone)
            putBoolean("send_to_voicemail",sendToVoicemail)
            putInt("contact_presence",contactPresence)
            putString("contact_status",contactStatus)
            putLong("contact_status_ts",contactStatusTimestamp)
            putString("contact_status_res_package",contactStatusResPackage)
            putLong("contact_status_label",contactStatusLabel)
            putLong("contact_status_icon",contactStatusIcon)
            putString("sync1",sync1)
            putString("sync2",sync2)
            putString("sync3",sync3)
            putString("sync4",sync4)
            putInt("icon_color",iconColor)
            putInt("sort_by",sortBy)
            putString("contact_last_updated_timestamp",lastUpdatedTimestamp)
            putLong("identity",identity)
            putString("source",source)
            putBoolean("out_queued",outQueued)
            putInt("locally_added",locallyAdded)
            putString("company_name",companyName)
            putString("department",department)
            putString("job_title",jobTitle)
            putString("org_email",orgEmail)
            putString("photo_base64",photoBase64)
            putString("folder_id",folderId)
            return true
        }
        return false
    }

    /**
     * Queries the given uri for visible rows of the app's current identity, optionally restricted
     * to starred rows. The caller's selection and arguments come first in the clause.
     */
    fun queryWithUri(selection: String?, selectionArgs: Array<String?>?, searchTerm: String?, sortMethod: Int, showStarred: Boolean, uri: Uri): Boolean {
        val hasTerms = !TextUtils.isEmpty(searchTerm)
        val where = StringBuilder()
        val textSanitizer = TextSanitizer
        val equalsArguments = textSanitizer.toList(selectionArgs) as ArrayList<String>
        selection?.let {
            where.append(selection)
            where.append(" and ")
        }
        where.append("identity")
        // The identity argument is added straight after the caller's arguments, in the same order
        // as the placeholders. For example, selection "starred=?" with args ["1"] and current
        // identity 5 gives "starred=? and identity=? and in_visible_group=?" bound to ["1", "5",
        // "1"].
        equalsArguments.add(MyIDsApplication.currentIdentityId.toString())
        where.append("=?")
        where.append(" and ")
        where.append("in_visible_group")
        // in_visible_group is compared with the text "1", since the boolean columns hold 1 and 0.
        equalsArguments.add("1")
        where.append("=?")
        // The uri is set before the query so super.query runs against it. It stays set on this
        // object for later calls that do not set their own.
        setUri(uri)
        val userSession = MyIDsApplication.userSession
        // The starred filter is literal SQL with no placeholder, so it adds no argument and the
        // argument list stays aligned. It applies only when a session exists, its profile reports
        // contacts access, and showStarred is false. A null session or profile skips it.
        if (userSession?.profile?.hasContactsAccess() == true) {
            if (!showStarred)
                where.append(" and ").append("starred = 1 ")
        }
        // COLLATE NOCASE sorts without regard to case. Only the SORT_BY_LAST_NAME value switches
        // the order to display_name_alt, and any other sortMethod keeps display_name.
        var orderBy: String? = "display_name COLLATE NOCASE"
        if (sortMethod == SortMethod.SORT_BY_LAST_NAME.value) {
            orderBy = "display_name_alt COLLATE NOCASE";
        }
        return super.query(where.toString(), textSanitizer.toArray(equalsArguments), orderBy)
    }

    fun getFirstName(): String? {
        // Starts as an empty string, so a missing name row yields "". A name row whose data2 is
        // null can still make the result null.
        var result: String? = String()
        val scItem = ContactsUtil.getContactNameData(getRowIdCurrent())
        if (scItem != null) {
            result = scItem.getData2Text()
            scItem.close()
        }
        return result
    }

    /**
     * The name row gets the new first name first. The display name is then rebuilt as first name,
     * a space and the stored last name, and set on both the name row and this contact. This
     * contact is committed before the name row. For example, "Ann" with last name "Lee" gives "Ann
     * Lee". Exceptions are logged and not rethrown, and the name row is closed in finally either way.
     */
    fun setFirstName(firstName: String) {
        var scItem = ContactsUtil.getContactNameData(getRowIdCurrent())
        try {
            if (scItem != null) {
                scItem.setData2(firstName)
                // A null stored last name becomes "", so "Ann" with no last name gives "Ann " with
                // a trailing space.
                val name = firstName + " " + (scItem.getData3Text() ?: "")
                scItem.setData1(name)
                setDisplayName(name)
                // If saving the contact throws, the name row's new values are never saved. The
                // catch below only logs the error.
                save(getRowIdCurrent())
                scItem.save(scItem.getRowIdValue())
            }
        } catch (e: Exception) {
            Logger.error(TAG, "setFirstName() - Exception: ${e.message}")
        } finally {
            scItem?.close()
        }
    }

    fun getLastName(): String? {
        // Same shape as getFirstName, but reads the name row's data3. It returns "" when there is
        // no name row.
        var result: String? = String()
        val scItem = ContactsUtil.getContactNameData(getRowIdCurrent())
        scItem?.let {
            result = scItem.getData3Text()
            scItem.close()
        }
        return result
    }

    /**
     * Mirrors setFirstName for the last name. data3 takes lastName, and display_name becomes the
     * stored first name, a space and lastName, so "Ann" with "Lee" gives "Ann Lee" and no first
     * name gives " Lee". The contact is saved before the name row, exceptions are only logged, and
     * the row is closed in finally.
     */
    fun setLastName(lastName: String) {
        var scItem = ContactsUtil.getContactNameData(getRowIdCurrent())
        try {
            scItem?.let {
                scItem.setData3(lastName)
                val name: String = (scItem.getData2Text() ?: "") + " " + lastName
                scItem.setData1(name)
                setDisplayName(name)
                save(getRowIdCurrent())
                scItem.save(scItem.getRowIdValue())
            }
        } catch (e: Exception) {
            Logger.error(TAG, "setLastName() - Exception: ${e.message}")
        } finally {
            scItem?.close()
        }
    }

    fun getMiddleName(): String? {
        // Same shape as getFirstName, but reads the name row's data5. It returns "" when there is
        // no name row.
        var result: String? = String()
        val scItem = ContactsUtil.getContactNameData(getRowIdCurrent())
        scItem?.let {
            result = scItem.getData5Text()
            scItem.close()
        }
        return result
    }

    fun setMiddleName(middleName: String?) {
        var scItem = ContactsUtil.getContactNameData(getRowIdCurrent())
        try {
            scItem?.let {
                scItem.setData5(middleName)
                // Unlike the first and last name setters, null or empty parts are dropped before
                // joining, so no stray spaces appear. "Ann", null, "Lee" gives "Ann Lee", and
                // "Ann", "B", "Lee" gives "Ann B Lee". The middle part is read back from the name
                // row after setData5.
                val name: String = listOf(scItem.getData2Text(), scItem.getData5Text(), scItem.getData3Text()).filter { !TextUtils.isEmpty(it) }.joinToString(" ")
                scItem.setData1(name)
                setDisplayName(name)
                save(getRowIdCurrent())
                scItem.save(scItem.getRowIdValue())
            }
        } catch (e: Exception) {
            Logger.error(TAG, "setMiddleName() - Exception: ${e.message}")
        } finally {
            scItem?.close()
        }
    }

    /**
     * Collects every data row whose contact_id equals this contact's rowId. Each row is cloned
     * because the same cdItem object is reused for every row. No matches give an empty list, and
     * an exception stops the loop and returns the rows gathered so far. The cursor is closed in
     * finally either way.
     */
    fun getContactDataList(): List<ContactDataRow> {
        val _list: MutableList<ContactDataRow> = mutableListOf()
        val cdItem = ContactDataRow()
        try {
            if (cdItem.query("contact_id=?", arrayOf<String?>("" + getRowIdCurrent()), null)) {
                do {
                    _list.add(cdItem.clone())
                } while (cdItem.next())
            }
        } catch (e: Exception) {
        } finally {
            cdItem.close()
        }
        return _list
    }

    fun getNativeContactId(): Long {
        // The native id is kept as decimal text in sync4, which setNativeContactId writes. A null
        // or empty value gives 0, "42" gives 42, and non-numeric text makes toLong throw
        // NumberFormatException.
        val search: String? = getSearchTerms()
        search?.let {
            return if (!TextUtils.isEmpty(search)) search.toLong() else 0
        }
        return 0
    }

    fun setNativeContactId(value: Long) {
        // Goes through setSync4Value, so sync4 is recorded in changedFields. For example, 42 is
        // stored as "42".
        setSync4Value(value.toString())
    }

    fun getVersion(): Int {
        // sync1 is parsed as an Int. Null or empty gives 0, "3" gives 3, and non-numeric text
        // makes toInt throw NumberFormatException.
        if(TextUtils.isEmpty(sync1))
            return 0
        else
            return sync1!!.toInt()
    }

    fun isInVisibleGroup(): Boolean {
        return inVisibleGroup
    }

    fun isOutQueued(): Boolean {
        return outQueued
    }

    fun isDeleted(): Boolean {
        return deleted
    }

    override fun matchesWithId(selection:String?, selectionArgs: Array<String?>?, searchTerm: String?, sortMethod:Int, showStarred: Boolean, fromBlockListScreen: Boolean, rowId: Long): Boolean {
        return false
    }

    override fun matchesWithIdAndUri(selection: String?, selectionArgs: Array<String?>?, searchTerm: String?, sortMethod: Int, showStarred: Boolean, fromBlockListScreen: Boolean, rowId: Long, uri: Uri?): Boolean {
        return false
    }

    /**
     * Builds the same where clause as queryWithUri, but adds the identity and "1" arguments after
     * the clause is complete. The order still matches the placeholders because the starred filter
     * has none. A currentIdentityId above 0 is bound as is, so 7 binds "7", while 0 or below falls
     * back to the app's current identity.
     */
    override fun matchesFilter(selection: String?, selectionArgs: Array<String?>?, searchTerm: String?, sortMethod:Int, showStarred: Boolean, currentIdentityId: Long): Boolean {
        val hasTerms = !TextUtils.isEmpty(searchTerm)
        val where = StringBuilder()
        val textSanitizer = TextSanitizer
        val equalsArguments = textSanitizer.toList(selectionArgs) as ArrayList<String>
        selection?.let {
            where.append(selection)
            where.append(" and ")
        }
        where.append("identity")
        where.append("=?")
        where.append(" and ")
        where.append("in_visible_group")
        where.append("=?")
        // The uri changes only when there is a search term. With a null or empty term, the query
        // runs against whatever uri was last set on this object, for example one left by an
        // earlier queryWithUri.
        if (hasTerms) {
            setUri(Uri.withAppendedPath(ContactsContentProvider.ContactsUris.filterUri(), Uri.encode(searchTerm)))
        }
        val userSession = MyIDsApplication.userSession
        if (userSession?.profile?.hasContactsAccess() == true) {
            if (!showStarred)
                where.append(" and ").append("starred = 1 ")
        }
        var orderBy: String? = "display_name COLLATE NOCASE"
        if (sortMethod == SortMethod.SORT_BY_LAST_NAME.value) {
            orderBy = "display_name_alt COLLATE NOCASE";
        }
        val identity: String = if(currentIdentityId > 0) currentIdentityId.toString() else MyIDsApplication.currentIdentityId.toString()
        equalsArguments.add(identity)
        equalsArguments.add("1")
        return super.query(where.toString(), textSanitizer.toArray(equalsArguments), orderBy)
    }

    override fun matchesFilterWithUri(selection: String?, selectionArgs: Array<String?>?, searchTerm: String?, sortMethod: Int, showStarred: Boolean, currentIdentityId: Long, uri: Uri?): Boolean {
        val hasTerms = !TextUtils.isEmpty(searchTerm)
        val where = StringBuilder()
        val textSanitizer = TextSanitizer
        val equalsArguments = textSanitizer.toList(selectionArgs) as ArrayList<String>
        selection?.let {
            where.append(selection)
            where.append(" and ")
        }
        where.append("identity")
        where.append("=?")
        where.append(" and ")
        where.append("in_visible_group")
        where.append("=?")
        // An explicit uri wins over the search filter uri
        if (uri != null) {
            setUri(uri)
        } else {
            // With no uri given, the filter uri is used even when searchTerm is empty, whereas
            // matchesFilter keeps the earlier uri in that case.
            setUri(Uri.withAppendedPath(ContactsContentProvider.ContactsUris.filterUri(), Uri.encode(searchTerm)))
        }
        val userSession = MyIDsApplication.userSession
        if (userSession?.profile?.hasContactsAccess() == true) {
            if (!showStarred)
                where.append(" and ").append("starred = 1 ")
        }
        var orderBy: String? = "display_name COLLATE NOCASE"
        if (sortMethod == SortMethod.SORT_BY_LAST_NAME.value) {
            orderBy = "display_name_alt COLLATE NOCASE";
        }
        val identity: String = if(currentIdentityId > 0) currentIdentityId.toString() else MyIDsApplication.currentIdentityId.toString()
        equalsArguments.add(identity)
        equalsArguments.add("1")
        return super.query(where.toString(), textSanitizer.toArray(equalsArguments), orderBy)
    }

    /**
     * Same as matchesFilter, except the identity always comes from the app's current identity and
     * cannot be overridden per call.
     */
    override fun matchesSearch(selection: String?, selectionArgs: Array<String?>?, searchTerm: String?, sortMethod: Int, showStarred: Boolean): Boolean {
        val hasTerms = !TextUtils.isEmpty(searchTerm)
        val where = StringBuilder()
        val textSanitizer = TextSanitizer
        val equalsArguments = textSanitizer.toList(selectionArgs) as ArrayList<String>
        selection?.let {
            where.append(selection)
            where.append(" and ")
        }
        where.append("identity")
        where.append("=?")
        where.append(" and ")
        where.append("in_visible_group")
        where.append("=?")
        if (hasTerms) {
            setUri(Uri.withAppendedPath(ContactsContentProvider.ContactsUris.filterUri(), Uri.encode(searchTerm)))
        }
        val userSession = MyIDsApplication.userSession
        if (userSession?.profile?.hasContactsAccess() == true) {
            if (!showStarred)
                where.append(" and ").append("starred = 1 ")
        }
        var orderBy: String? = "display_name COLLATE NOCASE"
        if (sortMethod == SortMethod.SORT_BY_LAST_NAME.value) {
            orderBy = "display_name_alt COLLATE NOCASE";
        }
        equalsArguments.add(MyIDsApplication.currentIdentityId.toString())
        equalsArguments.add("1")
        return super.query(where.toString(), textSanitizer.toArray(equalsArguments), orderBy)
    }

    override fun matchesGroupFilter(selection: String?, selectionArgs: Array<String?>?, searchTerm: String?, sortMethod:Int, showStarred: Boolean, fromBlockListScreen: Boolean): Boolean {
        return false
    }

    /**
     * Stores the reference only. Nothing is recorded in changedFields, and neither fill method
     * writes it.
     */
    override fun setContactData(value: ContactDataRow?) {
        this.contactData = value
    }

    override fun asLocalDatabase(): LocalDatabase {
        return this
    }

    override fun setUri(uri: Uri) {
        super.setUri(uri)
    }

    /**
     * Returns 0 without calling the resolver when fillUpdateValues finds nothing recorded.
     * Otherwise it sends the full value set to the rows matched by which and args.
     */
    override fun updateRows(which: String?, args: Array<String?>?): Int {
        if (!fillUpdateValues()) {
            return 0
        }
        // contentResolver is asserted non-null, and getUri() also throws if the base uri is null.
        val rows = contentResolver!!.update(getUri(), contentValues, which, args)
        if (rows > 0) {
            // Clearing only when at least one row changed keeps the recorded changes pending after
            // an update that matched nothing, so a later call rebuilds and sends them again.
            changedFields!!.clear()
        }
        return rows
    }

    companion object {
        /**
         * Tag passed to Logger.error by readFromCursor and the name setters.
         */
        private const val TAG = "Contact"
        /**
         * Entries 0 through 33 are read by position in readFromCursor and must keep this order.
         * The last seven are found by name, so their order here is free. _id is read into rowId
         * but left out of both fill methods.
         */
        val projection = arrayOf<String?>(
            "_id",
            "lookup",
            "sort_key",
            "display_name",
            "display_name_alt",
            "photo_uri",
            "photo_thumb_uri",
            "photo_id",
            "photo_file_id",
            "in_visible_group",
            "has_phone_number",
            "times_contacted",
            "last_time_contacted",
            "starred",
            "pinned",
            "deleted",
            "custom_ringtone",
            "send_to_voicemail",
            "contact_presence",
            "contact_status",
            "contact_status_ts",
            "contact_status_res_package",
            "contact_status_label",
            "contact_status_icon",
            "sync1",
            "sync2",
            "sync3",
            "sync4",
            "icon_color",
            "sort_by",
            "contact_last_updated_timestamp",
            "identity",
            "source",
            "out_queued",
            "locally_added",
            "company_name",
            "job_title",
            "photo_base64",
            "org_email",
            "department",
            "folder_id"
         )
    }

    /**
     * Backing state for one row. The defaults are 0, false or null, and the empty constructor
     * overrides identity to -1.
     */
    private var rowId = 0L
    private var lookup: String? = null
    private var sortKey: String? = null
    private var displayName: String? = null
    private var displayNameAlt: String? = null
    private var photoUri: String? = null
    private var photoThumbnailUri: String? = null
    private var photoId: String? = null
    private var photoFileId: String? = null
    private var inVisibleGroup: Boolean = false
    private var hasPhoneNumber: Boolean = false
    private var timesContacted: Int = 0
    private var lastTimeContacted: Long = 0
    private var starred: Boolean = false
    private var pinned: Boolean = false
    private var deleted: Boolean = false
    private var customRingtone: String? = null
    private var sendToVoicemail = false
    private var contactPresence = 0
    private var contactStatus: String? = null
    private var contactStatusTimestamp: Long = 0
    private var contactStatusResPackage: String? = null
    private var contactStatusLabel: Long = 0
    private var contactStatusIcon: Long = 0
    private var sync1: String? = null
    private var sync2: String? = null
    private var sync3: String? = null
    private var sync4: String? = null
    private var iconColor = 0
    private var sortBy = 0
    private var lastUpdatedTimestamp: String? = null
    private var identity: Long = 0
    private var source: String? = null
    private var contactData: ContactDataRow? = null
    private var outQueued= false
    private var locallyAdded = 0
    private var companyName: String? = null
    private var department: String? = null
    private var jobTitle: String? = null
    private var orgEmail: String? = null
    private var photoBase64: String? = null
    private var folderId: String? = null
}
