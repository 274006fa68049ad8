/*
 * Maps one contact row between its fields and the MMLRecipientContacts table through the inherited
 * LocalDatabase row machinery, with readFromCursor and fillContentValues as the two directions.
 * The number constructor normalizes the number with toE164 and looks for a stored row of the
 * identity matching either form; a row it finds supplies the fields, including a non-zero rowId.
 * The five-argument constructor runs that lookup first, then lays the caller's flags and fallbacks
 * over the result. participantStatus lives only in memory, since no column carries it.
 */
package com.sydera.myids.messaging.model;

import android.content.ContentValues;
import android.text.TextUtils;

import com.sydera.myids.localdb.LocalDatabase;
import com.sydera.myids.messaging.provider.RecipientContentProvider;

/**
 * One MMLRecipientContacts row: a party of the identity's message threads. Built from a number,
 * it reads the stored row of that number when there is one (getId() > 0), else it is a new row
 * that insert() stores.
 */
public class RecipientContact extends LocalDatabase {

    /**
     * Row id of the stored contact; 0 until a row is read or setId/setRowId sets it, which marks a
     * new row.
     */
    private long rowId;
    private long identityId;
    private String phoneNumber;
    private String e164PhoneNumber;
    private String displayName;
    private String firstName;
    private String lastName;
    private String orgDisplayName;
    private String cliNumber;
    private String contactType;
    private int algorithm;
    private boolean alphaNumeric;
    private String contentUriName;
    /**
     * Construction time as a default; a read row replaces it with its stored created_on.
     */
    private long createdOn = System.currentTimeMillis();
    /**
     * Neither read from nor written to any column, so it does not survive a reload.
     */
    private int participantStatus;

    public RecipientContact() {
        super(RecipientContentProvider.TableContract.Companion.getMML_RECIPIENT_CONTACTS_URI());
    }

    public RecipientContact(String number, long identityId) {
        this();
        this.identityId = identityId;
        this.phoneNumber = number;
        // Computed before the lookup so the query can match either form, e.g. 555-0100 searches
        // for both 555-0100 and 5550100.
        this.e164PhoneNumber = toE164(number);
        // A null or empty number skips the lookup, leaving rowId 0 and a new row that isInsertable
        // rejects.
        if (!TextUtils.isEmpty(number)) {
            if (query("identity_id=? AND (phone_number=? OR e164_phone_number=?)",
                    new String[]{String.valueOf(identityId), number, e164PhoneNumber}, null)) {
                // close() is called only after a successful query.
                close();
            }
        }
    }

    public RecipientContact(String number, long identityId, boolean alphaNumeric, String contentUriName, String contactType) {
        this(number, identityId);
        // alphaNumeric and contentUriName always take the arguments, replacing any values read
        // from the stored row.
        this.alphaNumeric = alphaNumeric;
        this.contentUriName = contentUriName;
        // A contact type from the stored row wins; the argument fills it only when none was read.
        if (TextUtils.isEmpty(this.contactType)) {
            this.contactType = contactType;
        }
        // An alphanumeric sender without a stored name takes its content URI name as display name.
        if (alphaNumeric && TextUtils.isEmpty(displayName)) {
            displayName = contentUriName;
        }
    }

    /** Digits with a leading '+' kept; alphanumeric senders stay as they are. */
    static String toE164(String number) {
        if (number == null) {
            return null;
        }
        // Examples: +1 (555) 010-0100 keeps its plus as +15550100100; 555-0100 becomes 5550100;
        // ACME has no digits and Shop24 has a letter, so both come back unchanged. The (?s) flag
        // lets the letter test see past line breaks.
        String digits = number.replaceAll("[^0-9]", "");
        if (digits.isEmpty() || number.matches("(?s).*\\p{L}.*")) {
            return number;
        }
        return number.trim().startsWith("+") ? "+" + digits : digits;
    }

    @Override
    protected boolean readFromCursor() {
        if (getCursor() == null || getCursor().isClosed()) {
            return false;
        }
        rowId = getCursor().getLong(getCursor().getColumnIndexOrThrow("_id"));
        identityId = getCursor().getLong(getCursor().getColumnIndexOrThrow("identity_id"));
        phoneNumber = getCursor().getString(getCursor().getColumnIndexOrThrow("phone_number"));
        e164PhoneNumber = getCursor().getString(getCursor().getColumnIndexOrThrow("e164_phone_number"));
        displayName = getCursor().getString(getCursor().getColumnIndexOrThrow("display_name"));
        firstName = getCursor().getString(getCursor().getColumnIndexOrThrow("first_name"));
        lastName = getCursor().getString(getCursor().getColumnIndexOrThrow("last_name"));
        orgDisplayName = getCursor().getString(getCursor().getColumnIndexOrThrow("org_display_name"));
        cliNumber = getCursor().getString(getCursor().getColumnIndexOrThrow("cli_number"));
        contactType = getCursor().getString(getCursor().getColumnIndexOrThrow("contact_type"));
        algorithm = getCursor().getInt(getCursor().getColumnIndexOrThrow("algorithm"));
        // Only 1 counts as true; 0 or any other stored value reads as false, matching the 1/0
        // written by fillContentValues.
        alphaNumeric = getCursor().getInt(getCursor().getColumnIndexOrThrow("is_alpha_numeric")) == 1;
        contentUriName = getCursor().getString(getCursor().getColumnIndexOrThrow("content_uri_name"));
        createdOn = getCursor().getLong(getCursor().getColumnIndexOrThrow("created_on"));
        return true;
    }

    @Override
    protected boolean fillContentValues() {
        // _id and participantStatus are left out, so the values describe the row without its key.
        ContentValues values = new ContentValues();
        values.put("identity_id", identityId);
        values.put("phone_number", phoneNumber);
        values.put("e164_phone_number", e164PhoneNumber);
        values.put("display_name", displayName);
        values.put("first_name", firstName);
        values.put("last_name", lastName);
        values.put("org_display_name", orgDisplayName);
        values.put("cli_number", cliNumber);
        values.put("contact_type", contactType);
        values.put("algorithm", algorithm);
        values.put("is_alpha_numeric", alphaNumeric ? 1 : 0);
        values.put("content_uri_name", contentUriName);
        values.put("created_on", createdOn);
        setContentValues(values);
        return true;
    }

    /** A row needs a number to be stored. */
    public boolean isInsertable() {
        // Only the raw number is checked; the E.164 form is derived from it in the constructor.
        return !TextUtils.isEmpty(phoneNumber);
    }

    public int update(long id) {
        return save(id);
    }

    /**
     * getId and getRowId both return rowId, the value the class comment tests against 0.
     */
    public long getId() {
        return rowId;
    }

    public void setId(long id) {
        this.rowId = id;
    }

    public long getRowId() {
        return rowId;
    }

    public void setRowId(long rowId) {
        this.rowId = rowId;
    }

    public long getIdentityId() {
        return identityId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getNumber() {
        return phoneNumber;
    }

    public String getE164PhoneNumber() {
        return e164PhoneNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getOrgDisplayName() {
        return orgDisplayName;
    }

    public void setOrgDisplayName(String orgDisplayName) {
        this.orgDisplayName = orgDisplayName;
    }

    public String getCliNumber() {
        return cliNumber;
    }

    public void setCliNumber(String cliNumber) {
        this.cliNumber = cliNumber;
    }

    public String getContactType() {
        return contactType;
    }

    public void setContactType(String contactType) {
        this.contactType = contactType;
    }

    public int getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    public boolean isAlphaNumeric() {
        return alphaNumeric;
    }

    public String getContentUriName() {
        return contentUriName;
    }

    /** 1: the contact is a participant of the thread being built, 0: it is not. */
    public int getParticipantStatus() {
        return participantStatus;
    }

    public void setParticipantStatus(int participantStatus) {
        this.participantStatus = participantStatus;
    }
}
