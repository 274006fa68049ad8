package com.sydera.myids.localdb.helper

import android.content.Context
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteOpenHelper

/**
 * Opens the encrypted database [SchemaManager.databaseName]; creating and upgrading it goes through
 * SchemaManager, which hands each area's tables to its helper. Its own table is Relationships.
 */
class DatabaseHelper private constructor(context: Context) :
    SQLiteOpenHelper(context, SchemaManager.databaseName, null, SchemaManager.databaseVersion) {

    override fun onCreate(db: SQLiteDatabase) {
        SchemaManager.onCreate(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        SchemaManager.onUpgrade(db, oldVersion, newVersion)
    }

    /**
     * The database, opened with the passphrase for reading or for writing.
     */
    fun getDatabase(writable: Boolean): SQLiteDatabase {
        return if (writable) getWritableDatabase(SchemaManager.passphrase)
        else getReadableDatabase(SchemaManager.passphrase)
    }

    fun open(forWrite: Boolean): SQLiteDatabase = getDatabase(forWrite)

    /**
     * Columns of the Relationships table, in the order RelationshipRecord reads them.
     */
    object Columns {
        val relationships = TableSchema("Relationships", listOf(
            "_id" to "INTEGER PRIMARY KEY AUTOINCREMENT",
            "identity" to "INTEGER",
            "identity_number" to "TEXT",
            "relation_num" to "TEXT",
            "device_num" to "TEXT",
            "guest_num" to "TEXT",
            "last_access" to "INTEGER DEFAULT 0",
            "reserved" to "INTEGER DEFAULT 0"))

        fun sortable(): Array<String> = arrayOf("identity", "relation_num", "last_access")
    }

    companion object {
        @Volatile
        private var instance: DatabaseHelper? = null

        fun getInstance(context: Context): DatabaseHelper {
            return instance ?: synchronized(this) {
                instance ?: DatabaseHelper(context.applicationContext ?: context).also {
                    SQLiteDatabase.loadLibs(context)
                    instance = it
                }
            }
        }

        fun onCreate(db: SQLiteDatabase) {
            Columns.relationships.create(db)
        }

        fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            Columns.relationships.upgrade(db)
        }
    }
}
