package com.sydera.myids.localdb.helper

/**
 * The identity data table (ScratchContentProvider): per identity, typed rows of up to fifteen
 * values, in the order IdentityDataRow reads them.
 */
object ColumnDefinitions {

    const val IDENTITY_DATA = "identity_data"

    object Columns {
        val identityData = TableSchema(IDENTITY_DATA, listOf(
            "_id" to "INTEGER PRIMARY KEY AUTOINCREMENT",
            "identity" to "INTEGER",
            "type" to "INTEGER DEFAULT 0") +
                (1..15).map { "data$it" to "TEXT" })

        fun sortable(): Array<String> = arrayOf("identity", "type", "data1", "data2", "data3", "data4")
    }
}
