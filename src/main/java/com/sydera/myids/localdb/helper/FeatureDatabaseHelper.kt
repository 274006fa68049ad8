/*
 * Defines the identity_config table and creates it, or brings it up to date, in the database it is
 * given. An upgrade only adds what is missing, whatever the versions.
 */
package com.sydera.myids.localdb.helper

import net.sqlcipher.database.SQLiteDatabase

/**
 * Per-identity feature settings: the WhatsApp configuration of IdentityWhatsAppConfig.
 */
object FeatureDatabaseHelper {

    /**
     * Also the path of the configuration content URI and of the provider's matcher.
     */
    const val IDENTITY_CONFIG = "identity_config"

    val identityConfig = TableSchema(IDENTITY_CONFIG, listOf(
        "_id" to "INTEGER PRIMARY KEY AUTOINCREMENT",
        "identity_id" to "INTEGER",
        "enable_whatsapp_messaging" to "INTEGER DEFAULT 0",
        "whatsapp_config" to "TEXT",
        "whatsapp_alert" to "INTEGER DEFAULT 0",
        "created_on" to "INTEGER DEFAULT 0"))

    fun onCreate(db: SQLiteDatabase) {
        identityConfig.create(db)
    }

    fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        identityConfig.upgrade(db)
    }
}
