/*
 * Defines the branding table once as a TableSchema and lets the encrypted (SQLCipher) database
 * create or upgrade it from that single description.
 */
package com.sydera.branding.provider

import com.sydera.myids.localdb.helper.TableSchema
import net.sqlcipher.database.SQLiteDatabase

/**
 * The branding the organisation sends: operator name, icon and colours.
 */
object BrandingDatabaseHelper {

    val branding = TableSchema("branding", listOf(
        "_id" to "INTEGER PRIMARY KEY AUTOINCREMENT",
        "org_id" to "INTEGER DEFAULT 0",
        "operator_name" to "TEXT",
        "operator_icon_path" to "TEXT",
        "about_us_image_path" to "TEXT",
        "primary_color" to "TEXT",
        "secondary_color" to "TEXT"))

    fun onCreate(db: SQLiteDatabase) {
        branding.create(db)
    }

    /**
     * The old and new version numbers are not consulted; every upgrade goes through the same
     * schema.
     */
    fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        branding.upgrade(db)
    }
}
