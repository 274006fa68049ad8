/*
 * Holds the schedules table's schema and gets its database from the single DatabaseHelper rather
 * than opening one itself, so the passphrase and library loading happen there. The companion's
 * onCreate and onUpgrade touch only the schedules table of the database they are given.
 * getInstance builds the one instance under a lock and creates the DatabaseHelper singleton along
 * the way.
 */
package com.sydera.myids.localdb.helper

import android.content.Context
import net.sqlcipher.database.SQLiteDatabase

/**
 * Access to the schedules table of the shared database; the database itself is opened by
 * [DatabaseHelper].
 */
class DatabaseHelper2 private constructor(private val helper: DatabaseHelper) {

    /**
     * Each call goes through the helper, which opens the database with the passphrase.
     */
    fun getDatabase(writable: Boolean): SQLiteDatabase = helper.getDatabase(writable)

    /**
     * Columns of the schedules table, in the order Schedule reads them.
     */
    object Columns {
        val schedules = TableSchema("schedules", listOf(
            "_id" to "INTEGER PRIMARY KEY AUTOINCREMENT",
            "identity" to "INTEGER",
            "active" to "INTEGER DEFAULT 0",
            "forwarding" to "INTEGER DEFAULT 0",
            "name" to "TEXT",
            "start" to "INTEGER DEFAULT 0",
            "duration" to "INTEGER DEFAULT 0",
            "end" to "INTEGER DEFAULT 0",
            "days" to "INTEGER DEFAULT 0",
            "alldayevent" to "INTEGER DEFAULT 0",
            "sendtovm" to "INTEGER DEFAULT 0",
            "number" to "TEXT",
            "color" to "INTEGER DEFAULT 0"))

        fun sortable(): Array<String> = arrayOf("name", "start", "end", "days")
    }

    object ProjectionDefaults {
        /**
         * Every schedules column in table order, so positional reads line up with the schema.
         */
        fun defaultProjection(): Array<String> = Columns.schedules.columnNames()
    }

    companion object {
        @Volatile
        private var instance: DatabaseHelper2? = null

        fun getInstance(context: Context): DatabaseHelper2 {
            return instance ?: synchronized(this) {
                // Going through DatabaseHelper.getInstance means the application context and
                // loadLibs are applied before first use.
                instance ?: DatabaseHelper2(DatabaseHelper.getInstance(context)).also { instance = it }
            }
        }

        fun onCreate(db: SQLiteDatabase) {
            Columns.schedules.create(db)
        }

        fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            // The version numbers are ignored; upgrade only adds a missing table or missing
            // columns.
            Columns.schedules.upgrade(db)
        }
    }
}
