package contactdata;

import android.net.Uri;

import org.jetbrains.annotations.Nullable;

/**
 * One contact data row (mimetype, contact id, data1..data14) with its query cursor: the app's own
 * data table (ContactDataRow) and the device's ContactsContract.Data rows (NativeContactDataRow)
 * both implement it, so ContactItem can wrap either.
 */
public interface ContactDataCursor {
    /** Queries the rows matching the selection and reads the first one. */
    boolean matchesRow(@Nullable String search, @Nullable String[] selArgs, @Nullable String sort);

    /** Loads the row with the given id. */
    boolean contains(long id);

    /** Inserts this row; true when a row was added. */
    boolean get();

    /** Writes the changed columns to the row with the given id; returns the rows changed. */
    int countForId(long id);

    /** Counts the rows matching the selection. */
    int countMatches(@Nullable String which, @Nullable String[] args);

    /** Counts the rows matching the selection (the open query is left as it is). */
    int countQuery(@Nullable String which, @Nullable String[] args);

    /** Deletes the row with the given id. */
    int indexOfRow(long id);

    /** Deletes the rows matching the selection. */
    int deleteRows(@Nullable String whereClause, @Nullable String[] whereArgs);

    /** True while the cursor has rows after the current one. */
    boolean hasMore();

    /** Position of the cursor, -1 without a cursor. */
    int getPosition();

    int count();

    boolean next();

    void close();

    @Nullable
    Uri getDataUri();

    long getLongValue();

    void setRowId(long id);

    long getRawId();

    void setRawId(long id);

    @Nullable
    String getMimetype();

    void setMimetype(@Nullable String mimetype);

    long getContactId();

    void setContactId(long contactId);

    boolean isPrimary();

    void setPrimary(boolean isPrimary);

    int getDataVersion();

    void setDataVersion(int dataVersion);

    @Nullable String getData1();
    @Nullable String getData2();
    @Nullable String getData3();
    @Nullable String getData4();
    @Nullable String getData5();
    @Nullable String getData6();
    @Nullable String getData7();
    @Nullable String getData8();
    @Nullable String getData9();
    @Nullable String getData10();
    @Nullable String getData11();
    @Nullable String getData12();
    @Nullable String getData13();
    @Nullable String getData14();

    void setData1(@Nullable String data1);
    void setData2(@Nullable String data2);
    void setData3(@Nullable String data3);
    void setData4(@Nullable String data4);
    void setData5(@Nullable String data5);
    void setData6(@Nullable String data6);
    void setData7(@Nullable String data7);
    void setData8(@Nullable String data8);
    void setData9(@Nullable String data9);
    void setData10(@Nullable String data10);
    void setData11(@Nullable String data11);
    void setData12(@Nullable String data12);
    void setData13(@Nullable String data13);
    void setData14(@Nullable String data14);
}
