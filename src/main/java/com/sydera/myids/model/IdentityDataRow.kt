package com.sydera.myids.model

import android.content.ContentValues
import com.google.gson.annotations.SerializedName
import com.sydera.myids.localdb.LocalDatabase
import com.sydera.myids.localdb.provider.ScratchContentProvider

/**
 * Represents an identity data row, holding a datum type and
 * up to fifteen datum data elements.
 * 
 */
public class IdentityDataRow : LocalDatabase {
    /**
     * Identifier that distinctly identifies this data row.
     */
    @SerializedName("_id")
    private var rowId: Long = 0;

    /**
     * The identity to which this data row belongs.
     */
    @SerializedName("identity")
    var identity: Long = 0;

    /**
     * The type of datum stored in this identity.
     */
    @SerializedName("type")
    var type = 0;

    /**
     * datum data elements.
     */
    @SerializedName("data1")
    var data1: String? = null

    @SerializedName("data2")
    var data2: String? = null

    @SerializedName("data3")
    var data3: String? = null

    @SerializedName("data4")
    var data4: String? = null

    @SerializedName("data5")
    var data5: String? = null

    @SerializedName("data6")
    var data6: String? = null

    @SerializedName("data7")
    var data7: String? = null

    @SerializedName("data8")
    var data8: String? = null

    @SerializedName("data9")
    var data9: String? = null

    @SerializedName("data10")
    var data10: String? = null

    @SerializedName("data11")
    var data11: String? = null

    @SerializedName("data12")
    var data12: String? = null

    @SerializedName("data13")
    var data13: String? = null

    @SerializedName("data14")
    var data14: String? = null

    @SerializedName("data15")
    var data15: String? = null

    /**
     * Returns the identifier of this data row.
     */
    fun getId(): Long {
        return rowId
    }

    /**
     * Sets the identifier of this data row.
     */
    fun setId(id: Long) {
        rowId = id
    }

    /**
     * Sets the data1 value from a long.
     * @param value Long value to be inserted.
     */
    fun setData1FromLong(value: Long) {
        // The value is stored as its decimal text. For example, 42 becomes "42".
        data1 = value.toString()
    }

    /**
     * Default constructor.
     */
    constructor() : super(ScratchContentProvider.ScratchUris.contentUri())

    /**
     * Constructor which sets all contact data fields
     */
    constructor(rawId: Long,
                identityId: Long,
                cellInfoType: Int,
                identityData1: String?,
                identityData2: String?,
                identityData3: String?,
                identityData4: String?,
                identityData5: String?,
                identityData6: String?,
                identityData7: String?,
                identityData8: String?,
                identityData9: String?,
                identityData10: String?,
                identityData11: String?,
                identityData12: String?,
                identityData13: String?,
                identityData14: String?,
                identityData15: String?) : super(ScratchContentProvider.ScratchUris.contentUri()) {
        // The row ID is copied as given. Zero is the same value the default constructor leaves.
        rowId = rawId
        identity = identityId

        type = cellInfoType

        data1 = identityData1
        data2 = identityData2
        data3 = identityData3
        data4 = identityData4
        data5 = identityData5
        data6 = identityData6
        data7 = identityData7
        data8 = identityData8
        data9 = identityData9
        data10 = identityData10
        data11 = identityData11
        data12 = identityData12
        data13 = identityData13
        data14 = identityData14
        data15 = identityData15
    }


    /**
     * Returns a new object which contains the same values as this one.
     *
     * @return a new object which contains the same values as this one.
     */
    fun copy(): IdentityDataRow {
        // The copy comes from the default constructor, so it gets the same identity URI as this
        // row.
        val identityCopy = IdentityDataRow()

        identityCopy.setId(getId())

        identityCopy.identity = identity

        identityCopy.type = type

        // Strings are immutable, so sharing the references leaves the copy independent of later
        // changes here.
        identityCopy.data1 = data1
        identityCopy.data2 = data2
        identityCopy.data3 = data3
        identityCopy.data4 = data4
        identityCopy.data5 = data5
        identityCopy.data6 = data6
        identityCopy.data7 = data7
        identityCopy.data8 = data8
        identityCopy.data9 = data9
        identityCopy.data10 = data10
        identityCopy.data11 = data11
        identityCopy.data12 = data12
        identityCopy.data13 = data13
        identityCopy.data14 = data14
        identityCopy.data15 = data15

        return identityCopy
    }

    /**
     * Deletes all data rows associated with the supplied identity ID
     * @param identityId The database ID of the identity that owns the data
     * @return  the number of data rows deleted.
     */
    public fun deleteByIdentity (identityId: Long) : Int {
        var affectedRows = 0
        // fillContentValues always returns true here, so the delete always runs. It also replaces this
        // object's stored ContentValues as a side effect.
        if (fillContentValues()) {
            val updateUri = getUri()!!
            val whereClause = "identity=?"
            // The ID is bound as a selection argument instead of being written into the where
            // clause. For example, 7 becomes "7".
            val selectionArgs = arrayOf (identityId.toString())

            // A missing content resolver throws here rather than reporting zero rows.
            affectedRows = getContentResolver()?.delete (updateUri, whereClause, selectionArgs)!!
        }
        return affectedRows
    }

    /**
     * Reads data from the cursor.
     * @return True on success, false otherwise.
     */
    protected override fun readFromCursor(): Boolean {
        // Columns are read by position, so the cursor projection must be ordered _id, identity,
        // type, then data1 to data15 at indexes 3 to 17. A missing cursor throws here instead of
        // leaving a default.
        rowId = getCursor()?.getLong(0)!!
        identity = getCursor()?.getLong(1)!!

        type = getCursor()?.getInt(2)!!

        // A SQL NULL in any data column is kept as a Kotlin null.
        data1 = getCursor()?.getString(3)
        data2 = getCursor()?.getString(4)
        data3 = getCursor()?.getString(5)
        data4 = getCursor()?.getString(6)
        data5 = getCursor()?.getString(7)
        data6 = getCursor()?.getString(8)
        data7 = getCursor()?.getString(9)
        data8 = getCursor()?.getString(10)
        data9 = getCursor()?.getString(11)
        data10 = getCursor()?.getString(12)
        data11 = getCursor()?.getString(13)
        data12 = getCursor()?.getString(14)
        data13 = getCursor()?.getString(15)
        data14 = getCursor()?.getString(16)
        data15 = getCursor()?.getString(17)
        return true
    }

    /**
     * Writes our record data into a ContentValues object.
     * @return True on success, false otherwise.
     */
    protected override fun fillContentValues(): Boolean {
        // A fresh ContentValues is built on every call, so no keys from an earlier write carry
        // over.
        setContentValues(ContentValues())
        // rowId is never written, so an insert leaves _id to the database, and an update cannot
        // change it.
        getContentValues()?.put("identity", identity)
        getContentValues()?.put("type", type)

        // Null fields are put as explicit nulls, so an update clears those columns rather than
        // leaving them unchanged.
        getContentValues()?.put("data1", data1)
        getContentValues()?.put("data2", data2)
        getContentValues()?.put("data3", data3)
        getContentValues()?.put("data4", data4)
        getContentValues()?.put("data5", data5)
        getContentValues()?.put("data6", data6)
        getContentValues()?.put("data7", data7)
        getContentValues()?.put("data8", data8)
        getContentValues()?.put("data9", data9)
        getContentValues()?.put("data10", data10)
        getContentValues()?.put("data11", data11)
        getContentValues()?.put("data12", data12)
        getContentValues()?.put("data13", data13)
        getContentValues()?.put("data14", data14)
        getContentValues()?.put("data15", data15)
        return true
    }
}
