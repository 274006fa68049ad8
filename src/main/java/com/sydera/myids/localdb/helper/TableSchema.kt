package com.sydera.myids.localdb.helper

import net.sqlcipher.database.SQLiteDatabase

/**
 * One table of the local database: its name, its columns in table order, each with its SQL type,
 * and any table constraint. Row models read some tables by column position, so the order is part
 * of the schema.
 */
class TableSchema(
    val name: String,
    private val columns: List<Pair<String, String>>,
    private val constraints: String? = null
) {

    fun columnNames(): Array<String> = columns.map { it.first }.toTypedArray()

    fun create(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS $name (" +
                columns.joinToString(", ") { it.first + " " + it.second } +
                (if (constraints != null) ", $constraints" else "") + ")")
    }

    /**
     * Brings a table of an older version up to this schema: a missing table is created and the
     * missing columns are added at the end.
     */
    fun upgrade(db: SQLiteDatabase) {
        create(db)
        val present = HashSet<String>()
        db.rawQuery("PRAGMA table_info($name)", null).use { c ->
            while (c.moveToNext()) {
                present.add(c.getString(c.getColumnIndexOrThrow("name")))
            }
        }
        for ((column, type) in columns) {
            if (!present.contains(column)) {
                db.execSQL("ALTER TABLE $name ADD COLUMN $column $type")
            }
        }
    }
}
