/*
 * Wraps one contact data row held in a ContactDataCursor and exposes its numbered slots (data1 to
 * data14, plus mimetype, ids, version and primary flag) under field names for names, phones,
 * emails and postal addresses. Instances come only from the companion factories. These pick a
 * ContactDataRow2 backing with the native flag set when the contact source is Native, and a
 * ContactDataRow otherwise. The named getters and setters forward to getDataN and setDataN, which
 * read or write the wrapped row, so one slot carries different meanings for different kinds of
 * row. The name builders and setPhoneNumber are the only members that combine or transform values;
 * counting, moving and closing go straight to the wrapped object.
 */
package com.sydera.myids.contacts.model

import android.net.Uri
import android.text.TextUtils
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.messaging.helper.MessageTypeHelper
import com.sydera.myids.util.PhoneNumberFormatter
import contactdata.ContactDataCursor
import enums.ContactSource

/**
 * Every accessor dereferences contactData with !!, so it must be non-null before any getter or
 * setter runs. The no-arg constructor leaves it null. The two secondary constructors fill it, and
 * the companion factories only use those.
 */
class ContactItem private constructor() {
    /**
     * Public and mutable: assigning null here makes every later getter and setter throw
     * NullPointerException.
     */
    var contactData: ContactDataCursor? = null
    /**
     * Records which backing the factory chose. setUsesNative changes only this flag, never the
     * kind of row held in contactData.
     */
    private var usesNative = false

    private constructor(data: ContactDataRow, usesNative: Boolean) : this() {
        contactData = data
        this.usesNative = usesNative
    }

    private constructor(data: ContactDataRow2, usesNative: Boolean) : this() {
        contactData = data
        this.usesNative = usesNative
    }

    /**
     * The slot getters return the stored value as is, with no trimming. Only the named getters
     * that add trim() change what the caller sees.
     */
    fun getData13(): String? {
        val contactData = this.contactData!!
        return contactData.data13
    }

    fun getData14(): String? {
        val contactData = this.contactData!!
        return contactData.data14
    }

    fun getData15(): String? {
        return null
    }

    fun getData2(): String? {
        val contactData = this.contactData!!
        return contactData.data2
    }

    fun getData3(): String? {
        val contactData = this.contactData!!
        return contactData.data3
    }

    fun getData4(): String? {
        val contactData = this.contactData!!
        return contactData.data4
    }

    fun getData5(): String? {
        val contactData = this.contactData!!
        return contactData.data5
    }

    fun getData6(): String? {
        val contactData = this.contactData!!
        return contactData.data6
    }

    fun getData7(): String? {
        val contactData = this.contactData!!
        return contactData.data7
    }

    fun getData8(): String? {
        val contactData = this.contactData!!
        return contactData.data8
    }

    fun getData9(): String? {
        val contactData = this.contactData!!
        return contactData.data9
    }

    /**
     * Setters write only to the wrapped row object. This class keeps no copy of any slot, so a
     * later getter returns whatever the row now holds.
     */
    fun setData10(data10: String?) {
        val contactData = this.contactData!!
        contactData.setData10(data10)
    }

    fun setData11(data11: String?) {
        val contactData = this.contactData!!
        contactData.setData11(data11)
    }

    fun setData12(data12: String?) {
        val contactData = this.contactData!!
        contactData.setData12(data12)
    }

    fun setData13(data13: String?) {
        val contactData = this.contactData!!
        contactData.setData13(data13)
    }

    fun setData14(data14: String?) {
        val contactData = this.contactData!!
        contactData.setData14(data14)
    }

    fun setData2(data2: String?) {
        val contactData = this.contactData!!
        contactData.setData2(data2)
    }

    fun setData3(data3: String?) {
        val contactData = this.contactData!!
        contactData.setData3(data3)
    }

    fun setData4(data4: String?) {
        val contactData = this.contactData!!
        contactData.setData4(data4)
    }

    fun setData5(data5: String?) {
        val contactData = this.contactData!!
        contactData.setData5(data5)
    }

    fun setData6(data6: String?) {
        val contactData = this.contactData!!
        contactData.setData6(data6)
    }

    fun setData7(data7: String?) {
        val contactData = this.contactData!!
        contactData.setData7(data7)
    }

    fun setData8(data8: String?) {
        val contactData = this.contactData!!
        contactData.setData8(data8)
    }

    fun setData9(data9: String?) {
        val contactData = this.contactData!!
        contactData.setData9(data9)
    }

    fun getVersion(): Int {
        val contactData = this.contactData!!
        return contactData.dataVersion
    }

    fun setVersion(dataVersion: Int) {
        val contactData = this.contactData!!
        contactData.setDataVersion(dataVersion)
    }

    /**
     * The display name lives in data1 and is trimmed here. getData1, getEmailAdress,
     * getPhoneNumber and getPostalAddress return the same slot untrimmed. setDisplayName,
     * setAddress and setPostalAddress all write that slot as well.
     */
    fun getDisplayName(): String? {
        val contactData = this.contactData!!
        return contactData.data1?.trim()
    }

    fun setDisplayName(displayName: String?) {
        this.setData1(displayName)
    }

    fun getEmailAdress(): String? {
        val contactData = this.contactData!!
        return contactData.data1
    }

    /**
     * The email type shares data2 with first name, phone type and postal address type. Nothing
     * here checks the mimetype, so the caller must know which kind of row the item holds.
     */
    fun getEmailType(): String? {
        val contactData = this.contactData!!
        return contactData.data2
    }

    fun setEmailType(type: String?) {
        this.setData2(type)
    }

    /**
     * isUsesNative and usesNative return the same flag.
     */
    fun isUsesNative(): Boolean {
        return this.usesNative
    }

    fun setUsesNative(usesNative: Boolean) {
        this.usesNative = usesNative
    }

    fun usesNative(): Boolean {
        return this.usesNative
    }

    fun getMimetype(): String? {
        val contactData = this.contactData!!
        return contactData.mimetype
    }

    fun setMimetype(mimetype: String?) {
        val contactData = this.contactData!!
        contactData.setMimetype(mimetype)
    }

    fun getUri(): Uri? {
        val contactData = this.contactData!!
        return contactData.dataUri
    }

    fun getContactId(): Long {
        val contactData = this.contactData!!
        return contactData.contactId
    }

    fun setContactId(contactId: Long) {
        val contactData = this.contactData!!
        contactData.setContactId(contactId)
    }

    fun isPrimary(): Boolean {
        val contactData = this.contactData!!
        return contactData.isPrimary
    }

    fun setPrimary(isPrimary: Boolean) {
        val contactData = this.contactData!!
        contactData.setPrimary(isPrimary)
    }

    fun getRawId(): Long {
        val contactData = this.contactData!!
        return contactData.rawId
    }

    fun setRawId(_id: Long) {
        val contactData = this.contactData!!
        contactData.setRawId(_id)
    }

    fun getLongValue(): Long {
        val contactData = this.contactData!!
        return contactData.longValue
    }

    /**
     * There is no matching getter here, and copy() doesn't carry the row id over.
     */
    fun setRowId(id: Long) {
        val contactData = this.contactData!!
        contactData.setRowId(id)
    }

    fun getData1(): String? {
        val contactData = this.contactData!!
        return contactData.data1
    }

    fun setData1(data1: String?) {
        val contactData = this.contactData!!
        contactData.setData1(data1)
    }

    fun setAddress(address: String?) {
        this.setData1(address)
    }

    fun getFamilyName(): String? {
        return this.getData3()
    }

    fun setFamilyName(familyName: String?) {
        this.setData3(familyName)
    }

    /**
     * getFirstName and getGivenName read the same data2 slot, but only this one trims. For
     * example, " Ann " comes back as "Ann" here and unchanged from getGivenName. getLastName and
     * getFamilyName differ in the same way on data3.
     */
    fun getFirstName(): String? {
        return this.getData2()?.trim()
    }

    fun setFirstName(firstName: String?) {
        this.setData2(firstName)
    }

    fun getGivenName(): String? {
        return this.getData2()
    }

    fun setGivenName(givenName: String?) {
        this.setData2(givenName)
    }

    fun getLastName(): String? {
        return this.getData3()?.trim()
    }

    fun setLastName(lastName: String?) {
        this.setData3(lastName)
    }

    /**
     * The middle name is data5, the same slot that getPostOfficeBox reads on address rows.
     */
    fun getMiddleName(): String? {
        return this.getData5()?.trim()
    }

    fun setMiddleName(middleName: String?) {
        this.setData5(middleName)
    }

    fun getPrefix(): String? {
        return this.getData4()
    }

    fun setPrefix(prefix: String?) {
        this.setData4(prefix)
    }

    fun getNameSuffix(): String? {
        return this.getData6()
    }

    fun setNameSuffix(suffix: String?) {
        this.setData6(suffix)
    }

    fun getFormattedPhoneNumber(): String? {
        return this.getData4()
    }

    fun setFormattedPhoneNumber(phoneNumber: String?) {
        this.setData4(phoneNumber)
    }

    fun getPostalAddress(): String? {
        return this.getData1()
    }

    fun setPostalAddress(address: String?) {
        this.setData1(address)
    }

    fun getStreet(): String? {
        return this.getData4()
    }

    fun setStreet(street: String?) {
        this.setData4(street)
    }

    fun getPostOfficeBox(): String? {
        return this.getData5()
    }

    fun setPostOfficeBox(pob: String?) {
        this.setData5(pob)
    }

    fun getNeighborhood(): String? {
        return this.getData6()
    }

    fun setNeighborhood(hood: String?) {
        this.setData6(hood)
    }

    fun getCity(): String? {
        return this.getData7()
    }

    fun setCity(city: String?) {
        this.setData7(city)
    }

    /**
     * getRegion and getState both read data8, so they always return the same value.
     */
    fun getRegion(): String? {
        return this.getData8()
    }

    fun setRegion(region: String?) {
        this.setData8(region)
    }

    fun getState(): String? {
        return this.getData8()
    }

    fun setState(region: String?) {
        this.setData8(region)
    }

    fun getPostalCode(): String? {
        return this.getData9()
    }

    fun setPostalCode(zip: String?) {
        this.setData9(zip)
    }

    fun getCountry(): String? {
        return this.getData10()
    }

    fun setCountry(country: String?) {
        this.setData10(country)
    }

    fun getPostalAddressType(): String? {
        return this.getData2()
    }

    fun setPostalAddressType(type: String?) {
        this.setData2(type)
    }

    fun getCustomEmailType(): Int {
        return 0
    }

    fun getCustomAddressType(): Int {
        return 0
    }

    /**
     * The custom email, address and phone labels all read data3, the slot that name rows use for
     * the family name.
     */
    fun getCustomEmailLabel(): String? {
        return this.getData3()
    }

    fun setCustomEmailLabel(label: String?) {
        this.setData3(label)
    }

    fun getCustomAddressLabel(): String? {
        return this.getData3()
    }

    fun getPhoneNumber(): String? {
        return this.getData1()
    }

    fun getPhoneType(): String? {
        return this.getData2()
    }

    fun setPhoneType(type: String?) {
        this.setData2(type)
    }

    fun getCustomPhoneType(): Int {
        return 0
    }

    fun getCustomPhoneLabel(): String? {
        return this.getData3()
    }

    fun setCustomPhoneLabel(label: String?) {
        this.setData3(label)
    }

    /**
     * The phone identity is kept in data11 and the call-using value in data12. These are slots
     * that no other named accessor touches.
     */
    fun getPhoneIdentity(): String? {
        return this.getData11()
    }

    fun setPhoneIdentity(identity: String?) {
        this.setData11(identity)
    }

    fun getCallUsing(): String? {
        return this.getData12()
    }

    fun setCallUsing(using: String?) {
        this.setData12(using)
    }

    /**
     * The UUID comes from data14 and can only be written through setData14; there is no named
     * setter for it.
     */
    fun getUUID(): String? {
        return this.getData14()
    }

    fun close() {
        val contactData = this.contactData!!
        contactData.close()
    }

    /**
     * The copy comes from createCurrent, so its backing follows the current identity's contact
     * source, not this item's usesNative flag. Raw id, mimetype, contact id, primary flag, version
     * and data1 to data14 pass through the plain slot getters and setters. No trimming or
     * formatting is applied. The row id set by setRowId is not copied.
     */
    fun copy(): ContactItem {
        val copy = createCurrent()
        copy.setRawId(this.getRawId())
        copy.setMimetype(this.getMimetype())
        copy.setContactId(this.getContactId())
        copy.setPrimary(this.isPrimary())
        copy.setVersion(this.getVersion())
        copy.setData1(this.getData1())
        copy.setData2(this.getData2())
        copy.setData3(this.getData3())
        copy.setData4(this.getData4())
        copy.setData5(this.getData5())
        copy.setData6(this.getData6())
        copy.setData7(this.getData7())
        copy.setData8(this.getData8())
        copy.setData9(this.getData9())
        copy.setData10(this.getData10())
        copy.setData11(this.getData11())
        copy.setData12(this.getData12())
        copy.setData13(this.getData13())
        copy.setData14(this.getData14())
        return copy
    }

    fun getData10(): String? {
        val contactData = this.contactData!!
        return contactData.data10
    }

    fun getData11(): String? {
        val contactData = this.contactData!!
        return contactData.data11
    }

    fun getData12(): String? {
        val contactData = this.contactData!!
        return contactData.data12
    }

    /**
     * getCount, getPosition, hasMore and moveNext hold no state of their own; they report on and
     * move the wrapped cursor.
     */
    fun getCount(): Int {
        val contactData = this.contactData!!
        return contactData.count()
    }

    // "Last, First Middle"
    fun getFullName(): String {
        // Trace: last "Doe", first "Jane", middle "Q" gives "Doe, Jane Q". With no last name the
        // comma is skipped and the result is "Jane Q". The separator appears only when both last
        // and first are non-empty. The final trim removes the leading space added when only a
        // middle name exists, so middle "Q" alone gives "Q".
        val nameBuilder = StringBuilder()
        val lastName = this.getLastName()
        val firstName = this.getFirstName()
        if (!TextUtils.isEmpty(lastName)) {
            nameBuilder.append(lastName)
        }

        if (!TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(firstName)) {
            nameBuilder.append(", ")
        }

        if (!TextUtils.isEmpty(firstName)) {
            nameBuilder.append(firstName)
        }

        val middleName = this.getMiddleName()
        if (!TextUtils.isEmpty(middleName)) {
            nameBuilder.append(" ")
            nameBuilder.append(middleName)
        }

        return nameBuilder.toString().trim()
    }

    // "Prefix First Middle Last"
    fun getDisplayNameWithPrefix(): String {
        // The prefix is appended with a trailing space and is not trimmed itself; the other parts
        // come from getters that already trim. For example, "Dr", "Jane", "Q", "Doe" gives "Dr
        // Jane Q Doe". A first name "Jane" alone gives "Jane".
        val nameBuilder = StringBuilder()
        val prefix = this.getPrefix()
        if (!TextUtils.isEmpty(prefix)) {
            nameBuilder.append(prefix)
            nameBuilder.append(" ")
        }

        val firstName = getFirstName()?.trim()
        if (!TextUtils.isEmpty(firstName)) {
            nameBuilder.append(firstName)
        }

        val middleName = getMiddleName()?.trim()
        if (!TextUtils.isEmpty(middleName)) {
            nameBuilder.append(" ")
            nameBuilder.append(middleName)
        }

        val lastName = getLastName()?.trim()
        if (!TextUtils.isEmpty(lastName)) {
            nameBuilder.append(" ")
            nameBuilder.append(lastName)
        }

        return nameBuilder.toString().trim()
    }

    fun getPosition(): Int {
        val contactData = this.contactData!!
        return contactData.position
    }

    fun insert(): Boolean {
        val contactData = this.contactData!!
        return contactData.get()
    }

    fun load(id: Long): Boolean {
        val contactData = this.contactData!!
        return contactData.contains(id)
    }

    fun update(id: Long): Int {
        val contactData = this.contactData
        return contactData!!.countForId(id)
    }

    fun countMatching(which: String?, args: Array<String?>?): Int {
        val contactData = this.contactData
        return contactData!!.countMatches(which, args)
    }

    fun queryCount(which: String?, args: Array<String?>?): Int {
        val contactData = this.contactData
        return contactData!!.countQuery(which, args)
    }

    fun deleteById(id: Long): Int {
        val contactData = this.contactData
        return contactData!!.indexOfRow(id)
    }

    fun delete(whereClause: String?, whereArgs: Array<String?>?): Int {
        val contactData = this.contactData
        return contactData!!.deleteRows(whereClause, whereArgs)
    }

    fun exists(search: String?, selArgs: Array<String?>?, sort: String?): Boolean {
        val contactData = this.contactData!!
        return contactData.matchesRow(search, selArgs, sort)
    }

    fun hasMore(): Boolean {
        val contactData = this.contactData
        return contactData!!.hasMore()
    }

    fun moveNext(): Boolean {
        val contactData = this.contactData
        return contactData!!.next()
    }

    // Stores the number in data1 and its formatted form in data4, unless the number is kept as given.
    fun setPhoneNumber(phoneNumber: String?) {
        // phoneNumber must be non-null, since !! throws before either slot is written.
        // shouldKeepRaw decides once, and both slots are then derived from the same original
        // input. The formatted value in data4 is built from the raw number, not from the
        // normalised value stored in data1.
        val keepRaw = MessageTypeHelper.shouldKeepRaw(phoneNumber!!)
        this.setData1(if (keepRaw) phoneNumber else PhoneNumberFormatter.normalizePhoneNumber(phoneNumber))
        this.setData4(if (keepRaw) phoneNumber else DataCallUtils.formatNumber(phoneNumber))
    }

    fun clearFields() {
        // Resets only data2 to "0". That slot is read as the phone, email and postal address type
        // and as the first name. Every other slot keeps its value.
        this.setData2("0")
    }

    companion object {
        /**
         * Without a current identity the safe call passes null into ContactSource.fromValue. Any
         * source it yields other than Native leads to the app's own row type.
         */
        fun createCurrent(): ContactItem {
            val source = ContactSource.fromValue(MyIDsApplication.currentIdentity?.contactsUse)
            val contactItem: ContactItem = createForType(source)
            return contactItem
        }

        fun createById(id: Long): ContactItem {
            // Chooses the backing for each contact from the source recorded for this id, rather
            // than from the current identity.
            val source = ContactSource.fromValue(MyIDsApplication.contactSourceOf(id))
            val contactItem: ContactItem = createForType(source)
            return contactItem
        }

        // Only the native source is backed by native rows; every other source uses the app's own rows.
        fun createForType(contactSel: ContactSource?): ContactItem {
            // Each call builds a fresh row object. A null source falls into the else branch,
            // giving a ContactDataRow with usesNative false.
            return when (contactSel) {
                ContactSource.Native -> return ContactItem(ContactDataRow2(), true)
                else -> return ContactItem(ContactDataRow(), false)
            }
        }
    }
}
