package com.sydera.myids.localdb.helper

import net.sqlcipher.database.SQLiteDatabase

/**
 * App-wide tables: the queue of call detail reports kept until the server has taken them
 * (CdrReport; uuid and id together are the key).
 */
object AppDatabaseHelper {

    const val CDR_REPORT = "cdr_report"

    val cdrReport = TableSchema(CDR_REPORT, listOf(
        "uuid" to "TEXT NOT NULL",
        "id" to "INTEGER NOT NULL",
        "sent" to "INTEGER DEFAULT 0",
        "json" to "TEXT"),
        "PRIMARY KEY (uuid, id)")

    fun onCreate(db: SQLiteDatabase) {
        cdrReport.create(db)
    }

    fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        cdrReport.upgrade(db)
    }
}
