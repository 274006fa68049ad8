package com.sydera.myids.localdb.helper

import net.sqlcipher.database.SQLiteDatabase

/**
 * Tables of the local providers: identities (IdentitiesContentProvider) and identity data
 * (ScratchContentProvider).
 */
object ProviderDatabaseHelper {

    fun onCreate(db: SQLiteDatabase) {
        TableDefinitions.Columns.identities.create(db)
        ColumnDefinitions.Columns.identityData.create(db)
    }

    fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        TableDefinitions.Columns.identities.upgrade(db)
        ColumnDefinitions.Columns.identityData.upgrade(db)
    }
}
