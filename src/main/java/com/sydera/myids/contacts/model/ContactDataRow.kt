/*
 * Holds one row of contact data in memory: a row id, a mimetype, an owning contact id, a primary
 * flag, a data version, fifteen string slots and an in-memory typeIndex. Values come in through
 * the constructors, the setters or readFromCursor, which reads columns by position from the
 * inherited cursor. They go out through fillContentValues, which writes them by column name into a
 * new ContentValues. Many getters and setters are aliases that read or write the same field, so a
 * change made through any one of them is seen by all. The ContactDataCursor methods at the end
 * pass their arguments to the query, load, save, count and delete helpers.
 */
package com.sydera.myids.contacts.model

import android.content.ContentValues
import android.net.Uri
import android.text.TextUtils
import com.sydera.myids.contacts.provider.ContactsContentProvider
import com.sydera.myids.localdb.LocalDatabase
import contactdata.ContactDataCursor

class ContactDataRow : LocalDatabase, ContactDataCursor {

    /**
     * Only getUriValue and setUriValue use this field. getUri and getDataUri build a new data URI
     * on each call and never read it.
     */
    private var uri: Uri? = ContactsContentProvider.ContactsUris.dataUri()

    /**
     * Stays 0 until the second constructor, a setter or readFromCursor sets it. fillContentValues
     * never puts it, so the written values carry no row id.
     */
    private var rowId: Long = 0
    private var mimetype: String? = null
    private var contactId: Long = 0
    private var isPrimary: Boolean = false
    private var dataVersion = 0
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
    private var data15: String? = null
    private var typeIndex = 0
    /**
     * Every stored field keeps its declared default: ids and version 0, isPrimary false, and every
     * data slot null.
     */
    constructor():super(ContactsContentProvider.ContactsUris.dataUri())
    {
        initDefaults()
    }

    /**
     * There is no data15 parameter, so data15 stays null after this constructor until setData15,
     * setData15FromId or readFromCursor fills it.
     */
    constructor(_did: Long, mimetype: String?, contactId: Int, isPrimary: Boolean, dataVersion: Int,
           data1: String?, data2: String?, data3: String?, data4: String?, data5: String?, data6: String?,
           data7: String?, data8: String?, data9: String?, data10: String?, data11: String?, data12: String?,
           data13: String?, data14: String?) : super(ContactsContentProvider.ContactsUris.dataUri())
    {
        rowId = _did
        this.mimetype = mimetype
        // The Int is widened to the Long field, so 42 becomes 42L. Contact ids above Int.MAX_VALUE
        // can't be passed through this constructor.
        this.contactId = contactId.toLong()
        this.isPrimary = isPrimary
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

        // typeIndex lives only in memory. Neither readFromCursor nor fillContentValues touches
        // it, so it stays 0 after a load until it is set.
        initDefaults()
    }

    private fun initDefaults() {
        typeIndex = 0
    }

    fun getUriValue(): Uri? {
        return uri
    }

    fun setUriValue(uri: Uri?) {
        this.uri = uri
    }

    /**
     * Returns ContactsContentProvider.ContactsUris.dataUri(), not the uri field, so setUriValue has no effect on this result.
     */
    override fun getUri(): Uri? {
        return ContactsContentProvider.ContactsUris.dataUri()
    }

    fun getRowIdCopy(): Long {
        return rowId
    }

    fun getRowIdValue(): Long {
        return rowId
    }

    override fun setRowId(rowId: Long) {
        this.rowId = rowId
    }

    fun setRowIdRaw(rowId: Long) {
        this.rowId = rowId
    }

    fun getIsPrimary(): Boolean {
        return isPrimary
    }

    override fun setPrimary(primary: Boolean) {
        isPrimary = primary
    }

    fun setIsPrimary(primary: Boolean) {
        isPrimary = primary
    }

    override fun getMimetype(): String? {
        return mimetype
    }

    override fun setMimetype(mimetype: String?) {
        this.mimetype = mimetype
    }

    fun setMimetype2(mimetype: String?) {
        this.mimetype = mimetype
    }

    val contactIdValue: Long
        get() = contactId

    /**
     * No raw id is stored. This setter discards its argument, and getRawId below returns 0
     * whatever was passed.
     */
    override fun setRawId(rawId: Long) {}

    override fun setContactId(contactId: Long) {
        this.contactId = contactId
    }

    fun setContactIdRaw(contactId: Long) {
        this.contactId = contactId
    }

    fun getDataVersionText(): Int {
        return dataVersion
    }

    override fun setDataVersion(dataVersion: Int) {
        this.dataVersion = dataVersion
    }

    fun setDataVersion2(dataVersion: Int) {
        this.dataVersion = dataVersion
    }

    fun getData1Text(): String? {
        return data1
    }

    fun getData1Alt(): String? {
        return data1
    }

    override fun setData1(data1: String?) {
        this.data1 = data1
    }
    /**
     * Writes data1, the same field as setData1, setData1Text and setData1Alt.
     */
    fun setVersionTag(data1: String?) {this.data1=data1}
    fun setData1Text(data1: String?) {
        this.data1 = data1
    }

    fun setData1Alt(data1: String?) {
        setData1(data1)
    }

    fun getData2Text(): String? {
        return data2
    }

    override fun setData2(data2: String?) {
        this.data2 = data2
    }

    fun setData2Raw(data2: String?) {
        setData2(data2)
    }

    fun setData2Alt(data2: String?) {
        setData2(data2)
    }

    fun setData2Text(data2: String?) {
        setData2(data2)
    }

    fun getTypeIndex(): Int {
        return typeIndex
    }

    fun setTypeIndex(typeIndex: Int) {
        this.typeIndex = typeIndex
    }

    fun getData3Text(): String? {
        return data3
    }

    fun getData3Raw(): String? {
        return data3
    }

    override fun setData3(data3: String?) {
        this.data3 = data3
    }

    fun setData3Text(data3: String?) {
        this.data3 = data3
    }
    fun setData7Text(data7: String?) {
        this.data7 = data7
    }
    fun setData3Alt(data3: String?) {
        setData3(data3)
    }

    fun getData4Text(): String? {
        return data4
    }

    fun getData4Raw(): String? {
        return data4
    }

    override fun setData4(data4: String?) {
        this.data4 = data4
    }
    fun setData4Raw(data4: String?) {
        this.data4 = data4
    }
    fun setData4Alt(data4: String?) {
        setData4(data4)
    }

    fun getData5Text(): String? {
        return data5
    }

    fun getData5Raw(): String? {
        return data5
    }

    override fun setData5(data5: String?) {
        this.data5 = data5
    }
    /**
     * Writes data5, which getDisplayName reads back. buildDisplayName does not use this field.
     */
    fun setDisplayName(data5: String?) {
        this.data5 = data5
    }
    fun setData5Text(data5: String?) {
        this.data5 = data5
    }

    fun getData6Text(): String? {
        return data6
    }

    fun getData6Raw(): String? {
        return data6
    }

    override fun setData6(data6: String?) {
        this.data6 = data6
    }
    fun setData6Text(data6: String?) {
        this.data6 = data6
    }
    fun setData6Alt(data6: String?) {
        setData6(data6)
    }
    fun getData7Text(): String? {
        return data7
    }
    fun getNormalizedName(): String? {
        return data7
    }
    override fun setData7(data7: String?) {
        this.data7 = data7
    }

    fun getData8Text(): String? {
        return data8
    }
    override fun setData8(data8: String?) {
        this.data8 = data8
    }
    fun setData8Text(data8: String?) {
        this.data8 = data8
    }

    fun getData9Text(): String? {
        return data9
    }
    fun setData10Text(data10: String?) {
        this.data10 = data10
    }
    override fun setData9(data9: String?) {
        this.data9 = data9
    }
    fun setData9Text(data9: String?) {
        this.data9 = data9
    }

    fun getData10Text(): String? {
        return data10
    }

    override fun setData10(data10: String?) {
        this.data10 = data10
    }
    fun setData11Text(data11: String?) {
        this.data11 = data11
    }

    fun getData11Text(): String? {
        return data11
    }

    override fun setData11(data11: String?) {
        this.data11 = data11
    }

    fun getData12Text(): String? {
        return data12
    }

    override fun setData12(data12: String?) {
        this.data12 = data12
    }
    fun setData12Alt(data12: String?) {
        this.data12 = data12
    }

    fun getData13Text(): String? {
        return data13
    }

    override fun setData13(data13: String?) {
        this.data13 = data13
    }
    fun setData132(data13: String?) {
        this.data13 = data13
    }
    fun getData14Text(): String? {
        return data14
    }

    /**
     * Goes through getLabel, which returns data14, so the result matches getData14Text.
     */
    fun getData14Raw(): String? {
        return getLabel()
    }

    override fun setData14(data14: String?) {
        this.data14 = data14
    }
    fun setData142(data14: String?) {
        this.data14 = data14
    }
    fun setData14Raw(data14: String?) {
        this.data14 = data14
    }

    fun getData15Raw(): String? {
        return data15
    }

    fun setData15(data15: String?) {
        this.data15 = data15
    }

    /**
     * Stores the decimal text of the id, so 17 becomes "17" and -1 becomes "-1".
     */
    fun setData15FromId(id: Long) {
        data15 = id.toString()
    }

    // Joins first and last name with a space and trims surrounding whitespace.
    fun buildDisplayName(): String {
        // data2 is used as the first part and data3 as the last part. TextUtils.isEmpty treats
        // both null and "" as empty.
        var first = data2
        val last = data3
        var name: String? = ""
        if (!TextUtils.isEmpty(first)) {
            // A trailing space is added only when a last part will follow. With first "Ann" and
            // last null, name is just "Ann".
            name = if (TextUtils.isEmpty(last)) first else "$first "
        }
        // Because name starts as "", an empty first part leaves name equal to the last part alone.
        // For example, last "Lee" gives "Lee".
        if (!TextUtils.isEmpty(last)) name += last
        return if (!TextUtils.isEmpty(name)) {
            var start = 0
            // name is non-null here because it passed the isEmpty check, so the !! cannot throw.
            var end = name!!.length - 1
            var findEnd = false
            // Walks forward past every character at or below ' ' (spaces and control characters),
            // then walks backward the same way. For "  Ann Lee " (length 10), start stops at 2 and
            // end at 8, giving "Ann Lee". An all-blank name such as "  " ends with start 2 and end
            // 1, so the result is "".
            while (start <= end) {
                val current = if (findEnd) name[end] else name[start]
                var shouldTrim = current <= ' '
                if (!findEnd) {
                    if (shouldTrim) start++ else findEnd = true
                } else {
                    if (shouldTrim) end-- else break
                }
            }
            name.subSequence(start, end + 1).toString()
        } else name!!
    }

    fun clone(): ContactDataRow {
        // The copy goes through the no-argument constructor, so its typeIndex is 0 and its uri
        // field starts as ContactsContentProvider.ContactsUris.dataUri() rather than this row's uri. Only the stored columns are
        // copied.
        val clonedDataRow = ContactDataRow()
        clonedDataRow.setRowId(rowId)
        clonedDataRow.setMimetype(mimetype)
        clonedDataRow.contactId = contactId
        clonedDataRow.setIsPrimary(isPrimary)
        clonedDataRow.dataVersion = dataVersion
        clonedDataRow.data1 = data1
        clonedDataRow.data2 = data2
        clonedDataRow.data3 = data3
        clonedDataRow.data4 = data4
        clonedDataRow.data5 = data5
        clonedDataRow.data6 = data6
        clonedDataRow.data7 = data7
        clonedDataRow.data8 = data8
        clonedDataRow.data9 = data9
        clonedDataRow.data10 = data10
        clonedDataRow.data11 = data11
        clonedDataRow.data12 = data12
        clonedDataRow.data13 = data13
        clonedDataRow.data14 = data14
        // data15 is copied here even though the argument constructor cannot set it.
        clonedDataRow.data15 = data15
        return clonedDataRow
    }

    /**
     * Writes typeIndex into data2 as decimal text. For example, typeIndex 3 gives data2 "3". This
     * is the only step that moves typeIndex into a stored column, so it must run before
     * fillContentValues for the index to be saved.
     */
    fun syncData2FromTypeIndex() {
        data2 = typeIndex.toString()
    }

    fun setData3Value(value: String?) {
        setData3(value)
    }

    fun getData2Value(): String? {
        return data2
    }
    fun getData2Raw(): String? {
        return data2
    }

    fun setData2Value(value: String?) {
        setData2(value)
    }

    fun getData3Value(): String? {
        return data3
    }

    override fun getData3(): String? {
        return data3
    }

    fun getPhoneNumber(): String? {

        return data4
    }

    override fun getData1(): String? {
        return data1
    }

    fun getDisplayName(): String? {
        return data5
    }

    fun getEntry(): LocalDatabase {
        return this
    }
    fun getExtra(): String? {
        return data10
    }
    fun getAddress(): String? {
        return data13
    }
    fun getLastRowId(): Long {
        return rowId
    }
    fun setLastRowId(rowId: Long) {
        this.rowId = rowId
    }
    fun getFirstRowId(): Long {
        return contactId
    }

    fun isAtEnd(): Boolean {
        return isPrimary
    }

    fun getSourceKey(): String? {
        return data8
    }
    fun getTitle(): String? {
        return data9
    }

    fun getSortKey(): String? {
        return data11
    }

    fun getAccountName(): String? {
        return data6
    }
    fun getNickname(): String? {
        return mimetype
    }

    fun getLabel(): String? {
        return data14
    }
    fun getValue(): String? {
        return data12
    }
    override fun getData2(): String? {
        return data2
    }

    fun getIntValue(): Int {
        return dataVersion
    }

    // Reads the columns in table order.
    override fun readFromCursor(): Boolean {
        // cursor must be non-null and already on a row, or the !! throws. Columns are read by
        // position 0 to 19, so the query's projection must list them in exactly this order.
        rowId = cursor!!.getLong(0)
        mimetype = cursor!!.getString(1)
        contactId = cursor!!.getLong(2)
        // Only a stored 1 counts as primary. A 0, a 2 or a null column (read as 0) gives false.
        isPrimary = cursor!!.getInt(3) == 1
        dataVersion = cursor!!.getInt(4)
        data1 = cursor!!.getString(5)
        data2 = cursor!!.getString(6)
        data3 = cursor!!.getString(7)
        data4 = cursor!!.getString(8)
        data5 = cursor!!.getString(9)
        data6 = cursor!!.getString(10)
        data7 = cursor!!.getString(11)
        data8 = cursor!!.getString(12)
        data9 = cursor!!.getString(13)
        data10 = cursor!!.getString(14)
        data11 = cursor!!.getString(15)
        data12 = cursor!!.getString(16)
        data13 = cursor!!.getString(17)
        data14 = cursor!!.getString(18)
        data15 = cursor!!.getString(19)
        // Always returns true. Failures surface only as exceptions from the cursor calls above.
        return true
    }

    override fun fillContentValues(): Boolean {
        // A new ContentValues replaces the previous one on every call, so no key from an earlier
        // fill carries over.
        contentValues = ContentValues()
        // The keys are column names, unlike readFromCursor, which uses positions. rowId is not
        // written, so the table's own id column is left to the database or to the helper that uses
        // these values.
        contentValues!!.put("mimetype", mimetype)
        contentValues!!.put("contact_id", contactId)
        // SQLiteDatabase binds a Boolean as 1 or 0, which matches the == 1 check in
        // readFromCursor.
        contentValues!!.put("is_primary", isPrimary)
        contentValues!!.put("data_version", dataVersion)
        contentValues!!.put("data1", data1)
        contentValues!!.put("data2", data2)
        contentValues!!.put("data3", data3)
        contentValues!!.put("data4", data4)
        contentValues!!.put("data5", data5)
        contentValues!!.put("data6", data6)
        contentValues!!.put("data7", data7)
        contentValues!!.put("data8", data8)
        contentValues!!.put("data9", data9)
        contentValues!!.put("data10", data10)
        contentValues!!.put("data11", data11)
        contentValues!!.put("data12", data12)
        contentValues!!.put("data13", data13)
        contentValues!!.put("data14", data14)
        contentValues!!.put("data15", data15)
        return true
    }

    /**
     * Goes through getUri, so a URI set with setUriValue is ignored here too.
     */
    override fun getDataUri(): Uri? = getUri()
    override fun getLongValue(): Long = rowId
    override fun getRawId(): Long = 0
    override fun getContactId(): Long = contactId
    override fun isPrimary(): Boolean = isPrimary
    override fun getDataVersion(): Int = dataVersion
    override fun getData4(): String? = data4
    override fun getData5(): String? = data5
    override fun getData6(): String? = data6
    override fun getData7(): String? = data7
    override fun getData8(): String? = data8
    override fun getData9(): String? = data9
    override fun getData10(): String? = data10
    override fun getData11(): String? = data11
    override fun getData12(): String? = data12
    override fun getData13(): String? = data13
    override fun getData14(): String? = data14
    /**
     * Each method from here through deleteRows passes its arguments straight to one helper and
     * returns that helper's result, with no work of its own.
     */
    override fun matchesRow(search: String?, selArgs: Array<String?>?, sort: String?): Boolean = query(search, selArgs, sort)
    override fun contains(id: Long): Boolean = load(id)
    override fun get(): Boolean = save()
    override fun countForId(id: Long): Int = save(id)
    override fun countMatches(which: String?, args: Array<String?>?): Int = count(which, args)
    override fun countQuery(which: String?, args: Array<String?>?): Int = count(which, args)
    override fun indexOfRow(id: Long): Int = deleteById(id)
    override fun deleteRows(whereClause: String?, whereArgs: Array<String?>?): Int = deleteWhere(whereClause, whereArgs)
    /**
     * Returns false when there is no cursor, when it is closed, or when it sits on or past its
     * last row. With 3 rows, position 1 gives true and position 2 gives false.
     */
    override fun hasMore(): Boolean = cursor?.let { !it.isClosed && !it.isLast && !it.isAfterLast } == true
    /**
     * Returns -1 when no cursor is set. An Android cursor that has not yet moved to its first row
     * also reports -1.
     */
    override fun getPosition(): Int = cursor?.position ?: -1

    companion object {
        /**
         * Both arrays are public, reassignable and mutable. A change made through one instance or
         * caller is seen by every ContactDataRow.
         */
        var EMAIL_TYPES = intArrayOf(0, 1, 2, 3, 4)
        var PHONE_TYPES = intArrayOf(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20)
    }
}
