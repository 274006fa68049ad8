/*
 * Holds one row of the Android contacts Data table, plus the contact columns joined to it, and
 * moves it between a query cursor, ContentValues and the contacts provider. Queries request the
 * columns in PROJECTION, and readFromCursor copies the current cursor row into the fields by the
 * same column positions. Each setter records its column name in the inherited fields collection.
 * fillUpdateValues relies on that collection, and fillInsertValues writes every data column
 * regardless. The count and delete helpers go straight to the application's content resolver using
 * the row's uri.
 */
package com.sydera.myids.contacts.model

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.Data
import contactdata.ContactDataCursor
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.LocalDatabase2

/**
 * Both constructors bind the row to ContactsContract.Data.CONTENT_URI, so every query, count and
 * delete here targets the Data table.
 */
class ContactDataRow2 : LocalDatabase2, ContactDataCursor {

    /**
     * Value of the Data _ID column; it is read from the cursor but never written by
     * fillInsertValues or fillUpdateValues.
     */
    private var rowId: Long = 0

    private var mimeType: String? = null

    private var rawContactId: Long = 0

    /**
     * Stored as the provider's 0/1 integer; isPrimary reports true only when it equals exactly 1.
     */
    private var primary: Int = 0

    private var superPrimary: Int = 0

    private var dataVersion: Int = 0

    private var data1: String? = null
    private var data2: String? = null
    private var data3: String? = null
    private var data4: String? = null
    private var data5: String? = null
    private var data6: String? = null
    private var data7: String? = null
    private var data8: String? = null
    private var data9: String? = null
    private var data10: String? = null
    private var data11: String? = null
    private var data12: String? = null
    private var data13: String? = null
    private var data14: String? = null
    /**
     * DATA15 is the only blob column, so it is kept as bytes; it may be null after readFromCursor.
     */
    private var data15: ByteArray? = null

    /**
     * contactId through inVisibleGroup come from the joined contact columns and are filled only by
     * readFromCursor or the full constructor.
     */
    private var contactId: Long = 0
    private var lookupKey: String? = null
    private var displayName: String? = null
    private var photoId: Long = 0
    private var inVisibleGroup: Int = 0


    public constructor() : super(ContactsContract.Data.CONTENT_URI)

    /**
     * Sets every field directly without touching fields, so a row built this way has nothing
     * marked changed for fillUpdateValues.
     */
    constructor(rowId: Long, mimeType: String?, rawContactId: Long,
                primary: Int, superPrimary: Int, dataVersion: Int,
                data1: String?, data2: String?, data3: String?,
                data4: String?, data5: String?, data6: String?,
                data7: String?, data8: String?, data9: String?,
                data10: String?, data11: String?, data12: String?,
                data13: String?, data14: String?, data15: ByteArray,
                contactId: Long, lookupKey: String?, displayName: String?,
                photoId: Long, inVisibleGroup: Int) : super(ContactsContract.Data.CONTENT_URI) {

        this.rowId = rowId
        this.mimeType = mimeType
        this.rawContactId = rawContactId
        this.primary = primary
        this.superPrimary = superPrimary
        this.dataVersion = dataVersion
        this.data1 = data1
        this.data2 = data2
        this.data3 = data3
        this.data4 = data4
        this.data5 = data5
        this.data6 = data6
        this.data7 = data7
        this.data8 = data8
        this.data9 = data9
        this.data10 = data10
        this.data11 = data11
        this.data12 = data12
        this.data13 = data13
        this.data14 = data14
        this.data15 = data15
        this.contactId = contactId
        this.lookupKey = lookupKey
        this.displayName = displayName
        this.photoId = photoId
        this.inVisibleGroup = inVisibleGroup
    }

    /**
     * The cursor must already be positioned on a row. Each index matches a slot in PROJECTION: 0
     * is _ID, 6 to 19 are DATA1 to DATA14, 24 is CONTACT_ID and 25 is DATA15, so reordering
     * PROJECTION silently misassigns fields.
     */
    override fun readFromCursor(): Boolean {


        rowId = cursor!!.getLong(0)
        mimeType = cursor!!.getString(1)
        rawContactId = cursor!!.getLong(2)
        primary = cursor!!.getInt(3)
        superPrimary = cursor!!.getInt(4)
        dataVersion = cursor!!.getInt(5)
        data1 = cursor!!.getString(6)
        data2 = cursor!!.getString(7)
        data3 = cursor!!.getString(8)
        data4 = cursor!!.getString(9)
        data5 = cursor!!.getString(10)
        data6 = cursor!!.getString(11)
        data7 = cursor!!.getString(12)
        data8 = cursor!!.getString(13)
        data9 = cursor!!.getString(14)
        data10 = cursor!!.getString(15)
        data11 = cursor!!.getString(16)
        data12 = cursor!!.getString(17)
        data13 = cursor!!.getString(18)
        data14 = cursor!!.getString(19)

        lookupKey = cursor!!.getString(20)
        displayName = cursor!!.getString(21)
        photoId = cursor!!.getLong(22)
        inVisibleGroup = cursor!!.getInt(23)
        contactId = cursor!!.getLong(24)
        // DATA15 is read only when the cell holds a blob. When it is null or another type, data15
        // is set to null.
        data15 = if (cursor!!.getType(25) == Cursor.FIELD_TYPE_BLOB)
            cursor!!.getBlob(25) else null
        return true;
    }

    /**
     * Builds a fresh ContentValues holding the MIME type, raw contact id, flags, version and DATA1
     * to DATA15. Null fields are put as nulls, and _ID and the joined contact columns are left
     * out.
     */
    override fun fillInsertValues(): Boolean {

        values = ContentValues()

        with(values!!) {

            put(Data.MIMETYPE, mimeType)

            put(Data.RAW_CONTACT_ID, rawContactId)
            put(Data.IS_PRIMARY, primary)
            put(Data.IS_SUPER_PRIMARY, superPrimary)
            put(Data.DATA_VERSION, dataVersion)
            put(Data.DATA1, data1)
            put(Data.DATA2, data2)
            put(Data.DATA3, data3)
            put(Data.DATA4, data4)
            put(Data.DATA5, data5)
            put(Data.DATA6, data6)
            put(Data.DATA7, data7)
            put(Data.DATA8, data8)
            put(Data.DATA9, data9)
            put(Data.DATA10, data10)
            put(Data.DATA11, data11)
            put(Data.DATA12, data12)
            put(Data.DATA13, data13)
            put(Data.DATA14, data14)
            put(Data.DATA15, data15)


        }

        return true;
    }

    // nothing to update when no column has been changed
    override fun fillUpdateValues(): Boolean {
        // fields collects a column name each time a setter runs. An empty collection means no
        // setter has been called since it was last filled, and false tells the caller there is
        // nothing to send.
        if (fields!!.size == 0) return false

        values = ContentValues()

        // Unlike fillInsertValues, this path goes through the inherited add helpers, typed per
        // column: String, Long, Int and bytes for DATA15.
        addString(Data.MIMETYPE, mimeType)

        addLong(Data.RAW_CONTACT_ID, rawContactId)
        addInt(Data.IS_PRIMARY, primary)
        addInt(Data.IS_SUPER_PRIMARY, superPrimary)
        addInt(Data.DATA_VERSION, dataVersion)
        addString(Data.DATA1, data1)
        addString(Data.DATA2, data2)
        addString(Data.DATA3, data3)
        addString(Data.DATA4, data4)
        addString(Data.DATA5, data5)
        addString(Data.DATA6, data6)
        addString(Data.DATA7, data7)
        addString(Data.DATA8, data8)
        addString(Data.DATA9, data9)
        addString(Data.DATA10, data10)
        addString(Data.DATA11, data11)
        addString(Data.DATA12, data12)
        addString(Data.DATA13, data13)
        addString(Data.DATA14, data14)
        addBytes(Data.DATA15, data15)

        // The update values also carry the contact display name and photo id, which the insert
        // values never include.
        addString(ContactsContract.Contacts.DISPLAY_NAME, displayName)
        addLong(ContactsContract.Contacts.PHOTO_ID, photoId)

        return true;
    }

    // setter-getter

    override fun isPrimary(): Boolean = primary == 1

    /**
     * Stores the flag in the provider's integer form: true becomes 1 and false becomes 0.
     */
    override fun setPrimary(aValue: Boolean) {
        val arrName = Data.IS_PRIMARY
        fields!!.add(arrName)
        primary = if (aValue) 1 else 0
    }

    /**
     * Each setter follows the same order: record the column name in fields, then assign the field.
     * fields!! throws if the collection has not been created.
     */
    override fun setRowId(aValue: Long) {
        val arrName = ContactsContract.Data._ID
        fields!!.add(arrName)
        rowId = aValue
    }

    override fun setMimetype(aData: String?) {
        val arrName = Data.MIMETYPE
        fields!!.add(arrName)
        mimeType = aData
    }

    override fun setContactId(aValue: Long) {
        val arrName = Data.CONTACT_ID
        fields!!.add(arrName)
        contactId = aValue
    }

    override fun setDataVersion(aValue: Int) {
        val arrName = Data.DATA_VERSION
        fields!!.add(arrName)
        dataVersion = aValue
    }

    override fun getDataVersion(): Int = dataVersion

    override fun setData1(aString: String?) {
        val arrName = Data.DATA1
        fields!!.add(arrName)
        data1 = aString
    }


    override fun setData2(aString: String?) {
        val arrName = Data.DATA2
        fields!!.add(arrName)
        data2 = aString
    }


    override fun getData2(): String? {
        return data2
    }

    override fun getData3(): String? {
        return data3
    }

    override fun setData3(aString: String?) {
        val arrName = Data.DATA3
        fields!!.add(arrName)
        data3 = aString
    }

    override fun setData4(aString: String?) {
        val arrName = Data.DATA4
        fields!!.add(arrName)
        data4 = aString
    }


    override fun getData4(): String? {
        return data4
    }

    override fun setData5(aString: String?) {
        val arrName = Data.DATA5
        fields!!.add(arrName)
        data5 = aString
    }


    override fun getData5(): String? {
        return data5
    }

    override fun setData6(aString: String?) {
        val arrName = Data.DATA6
        fields!!.add(arrName)
        data6 = aString
    }

    override fun getData6(): String? {
        return data6
    }

    override fun setData7(aString: String?) {
        val arrName = Data.DATA7
        fields!!.add(arrName)
        data7 = aString
    }

    override fun getData7(): String? {
        return data7
    }

    override fun setData8(aString: String?) {
        val arrName = Data.DATA8
        fields!!.add(arrName)
        data8 = aString
    }

    override fun getData8(): String? {
        return data8
    }

    override fun setData9(aString: String?) {
        val arrName = Data.DATA9
        fields!!.add(arrName)
        data9 = aString
    }

    override fun getData9(): String? {
        return data9
    }

    override fun setData10(aString: String?) {
        val arrName = Data.DATA10
        fields!!.add(arrName)
        data10 = aString
    }

    override fun getData10(): String? {
        return data10
    }


    override fun setData11(aString: String?) {
        val arrName = Data.DATA11
        fields!!.add(arrName)
        data11 = aString
    }

    override fun getData11(): String? {
        return data11
    }


    override fun setData12(aString: String?) {
        val arrName = Data.DATA12
        fields!!.add(arrName)
        data12 = aString
    }

    override fun setData13(aString: String?) {
        val arrName = Data.DATA13
        fields!!.add(arrName)
        data13 = aString
    }

    override fun getData13(): String? {
        return data13
    }

    override fun setData14(aString: String?) {
        val arrName = Data.DATA14
        fields!!.add(arrName)
        data14 = aString
    }

    override fun getData14(): String? {
        return data14
    }


    fun setNameId(aData: Long) {

    }

    override fun getData1(): String? {
        return data1
    }


    override fun getData12(): String? {
        return data12
    }


    override fun getContactId(): Long {
        return contactId
    }

    override fun getLongValue(): Long {
        return rowId
    }

    override val uri: Uri?
        get() = contentUri

    fun getDisplayName(): String? {
        return displayName
    }

    override fun setRawId(aId: Long) {
        // The GroupMembership constant is inherited from the Data column definitions, so it names
        // the same raw contact id column used in the insert and update values.
        val arrName = ContactsContract.CommonDataKinds.GroupMembership.RAW_CONTACT_ID
        fields!!.add(arrName)
        rawContactId = aId
    }

    fun getEntry(): LocalDatabase2 = this

    fun getPhotoId(): Long {
        return photoId;
    }


    override fun getMimetype(): String? {
        return mimeType
    }

    fun getInVisibleGroup(): Int {
        return inVisibleGroup;
    }

    fun getSuperPrimary(): Int {
        return superPrimary
    }

    override fun getRawId(): Long {
        return rawContactId;
    }

    fun getLookupKey(): String? {
        return lookupKey
    }

    /**
     * Throws a NullPointerException when data15 is null, for example after readFromCursor found a
     * non-blob or null DATA15 cell.
     */
    fun getData15(): ByteArray {
        return data15!!
    }

    fun setData15(aValue: ByteArray) {
        val arrName = Data.DATA15
        fields!!.add(arrName)
        data15 = aValue
    }


    override fun getDataUri(): Uri? = uri

    override fun matchesRow(search: String?, selArgs: Array<String?>?, sort: String?): Boolean = query(search, selArgs, sort)

    /**
     * Passes the id as a string selection argument, so for id 42 the selection is "_id=?" with
     * argument "42".
     */
    override fun contains(id: Long): Boolean = query(ContactsContract.Data._ID + "=?", arrayOf(id.toString()), null)

    override fun get(): Boolean = save()

    override fun countForId(id: Long): Int = save(id)

    /**
     * Projects only _ID, since only the row count is needed. Returns 0 when uri is null or the
     * resolver returns no cursor, and use closes the cursor on return.
     */
    override fun countMatches(which: String?, args: Array<String?>?): Int {
        val target = uri ?: return 0
        MyIDsApplication.context.contentResolver.query(target, arrayOf(ContactsContract.Data._ID), which, args, null)
            .use { return it?.count ?: 0 }
    }

    override fun countQuery(which: String?, args: Array<String?>?): Int = countMatches(which, args)

    override fun indexOfRow(id: Long): Int = deleteRows(ContactsContract.Data._ID + "=?", arrayOf(id.toString()))

    /**
     * Returns the resolver's count of deleted rows, or 0 without calling the resolver when uri is
     * null.
     */
    override fun deleteRows(whereClause: String?, whereArgs: Array<String?>?): Int {
        val target = uri ?: return 0
        return MyIDsApplication.context.contentResolver.delete(target, whereClause, whereArgs)
    }

    /**
     * True only for an open cursor positioned before its last row. With three rows it is true at
     * position 1 and false at position 2. For an empty cursor isAfterLast is already true, so it
     * returns false.
     */
    override fun hasMore(): Boolean = cursor?.let { !it.isClosed && !it.isLast && !it.isAfterLast } == true

    /**
     * -1 means no cursor is held, matching the position a fresh cursor has before its first row.
     */
    override fun getPosition(): Int = cursor?.position ?: -1

    override fun count(): Int = cursor?.count ?: 0

    // static members

    companion object {

        /**
         * Order is significant: readFromCursor reads by these positions. DATA15 is placed last at
         * index 25, after the joined contact columns at 20 to 24.
         */
        val PROJECTION: Array<String?> = arrayOf(

                ContactsContract.Data._ID,
                Data.MIMETYPE,
                Data.RAW_CONTACT_ID,
                Data.IS_PRIMARY,
                Data.IS_SUPER_PRIMARY,
                Data.DATA_VERSION,
                Data.DATA1,
                Data.DATA2,
                Data.DATA3,
                Data.DATA4,
                Data.DATA5,
                Data.DATA6,
                Data.DATA7,
                Data.DATA8,
                Data.DATA9,
                Data.DATA10,
                Data.DATA11,
                Data.DATA12,
                Data.DATA13,
                Data.DATA14,
                ContactsContract.Contacts.LOOKUP_KEY,
                Data.DISPLAY_NAME,
                ContactsContract.Contacts.PHOTO_ID,
                ContactsContract.Contacts.IN_VISIBLE_GROUP,
                Data.CONTACT_ID,
                Data.DATA15
        )


    }

    /**
     * Exposes PROJECTION as the column list for this row type's queries.
     */
    override val projectionColumns: Array<String?>
        get() = PROJECTION

}
