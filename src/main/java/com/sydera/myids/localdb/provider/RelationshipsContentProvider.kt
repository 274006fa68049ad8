package com.sydera.myids.localdb.provider

import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import android.text.TextUtils
import com.sydera.myids.contacts.utils.TextSanitizer
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.localdb.helper.DatabaseHelper
import com.sydera.myids.model.RelationshipRecord
import logging2.Logger2
import net.sqlcipher.database.SQLiteDatabase
import net.sqlcipher.database.SQLiteException

/**
 * Content provider giving access to the local "Relationships" database table through
 * content URIs. The following URI forms are handled below the provider authority:
 *
 *  * `Relationships` - used to access all rows
 *  * `Relationships/#` - used to access a single row with a specific ID (denoted as `#` in the URI)
 *  * `Relationships/lookup/<number>` - used to look up rows by relation number
 *  * `Relationships/search/<text>` - used to search the guest, relation and identity numbers
 */
class RelationshipsContentProvider : CustomContentProvider() {

  /**
   * The table name and content URIs of this content provider.
   */
  internal interface RelationshipsContract {

    companion object {
      /**
       * The database table name.
       */
      const val TABLE_NAME = "Relationships"

      /**
       * Lookup and search URIs need the number or search text appended as one more path segment.
       */
      val RELATIONSHIPS_URI: Uri = Uri.parse("content://$AUTHORITY/$TABLE_NAME")

      val RELATIONSHIPS_LOOKUP_URI: Uri = Uri.parse("content://$AUTHORITY/$TABLE_NAME/lookup")

      val RELATIONSHIPS_SEARCH_URI: Uri = Uri.parse("content://$AUTHORITY/$TABLE_NAME/search")
    }
  }

  /**
   * The URI matching codes.
   */
  internal interface Codes {

    companion object {

      // constants used by the Uri matcher to choose an action based on the pattern
      const val RELATIONSHIPS = 10
      const val RELATIONSHIPS_ID = 20
      const val RELATIONSHIPS_LOOKUP = 30
      const val RELATIONSHIPS_SEARCH = 40
    }
  }

  /**
   * The database helper used for data access.
   */
  private var dbHelper: DatabaseHelper? = null

  /**
   * The encrypted database obtained from [dbHelper].
   */
  private var database: SQLiteDatabase? = null

  /**
   * Deletes the matching rows of the given table, opening the database for writing.
   */
  private fun deleteRows(tableName: String, where: String?, args: Array<String>?): Int {
    openDatabase(true)
    // This throws a NullPointerException when no database could be opened, for example while
    // context is still null.
    return database?.delete(tableName, where, args)!!
  }

  /**
   * Inserts a row into the given table, opening the database for writing.
   */
  private fun insertRow(tableName: String, values: ContentValues?): Long {
    openDatabase(true)
    return database!!.insert(tableName, null, values)
  }

  /**
   * Opens the database, creating the database helper first if needed.
   *
   * @param forWrite <b>true</b> if the database is to be opened for read-write.
   */
  private fun openDatabase(forWrite: Boolean) {

    if (null == dbHelper) {
      // With no context the helper stays null and database keeps its previous value. The next call
      // tries again.
      dbHelper = context?.let { DatabaseHelper.getInstance(it) }
    }
    if (null != dbHelper) {
      database = dbHelper?.open(forWrite)
    }

  }

  /**
   * Returns the projection to use for a query; it is passed through unchanged.
   *
   * @param projection
   */
  private fun checkProjection(projection: Array<String>?): Array<String>? {
    return projection
  }

  /**
   * Normalize provided Content Values.
   */
  private fun normalizeValues(values: ContentValues?) {
    // Each number column is normalized when it is present. A null values throws here.
    values!!.let {
      var number: String? = values.getAsString("device_num")
      if (false == TextUtils.isEmpty(number)) {
        number = DataCallUtils.formatNumber(number)
        // Whatever formatNumber returns, only its digits are stored. For example, "(555) 123-4567"
        // is stored as "5551234567".
        values.put("device_num", number.replace("[^0-9]".toRegex(), ""))
      }
      number = values.getAsString("guest_num")
      if (false == TextUtils.isEmpty(number)) {
        // A guest number that is already formatted is stored as given, so it is never formatted
        // twice.
        if (false == RelationshipRecord.isFormatted(number))
          values.put("guest_num", DataCallUtils.formatNumber(number))
        else
          values.put("guest_num", number)
      }
      number = values.getAsString("identity_number")
      if (false == TextUtils.isEmpty(number)) {
        number = DataCallUtils.formatNumber(number)
        values.put("identity_number", number.replace("[^0-9]".toRegex(), ""))
      }
      number = values.getAsString("relation_num")
      if (false == TextUtils.isEmpty(number)) {
        // A missing leading plus is added: "15551234567" becomes "+15551234567", and
        // "+15551234567" is kept.
        values.put(
            "relation_num", if (number!!.startsWith("+")) number else "+$number")
      }
    }
  }

  /**
   * Updates the matching rows of the given table, opening the database for writing.
   */
  private fun updateRows(
      tableName: String, values: ContentValues?, where: String?,
      args: Array<String>?): Int {
    openDatabase(true)
    return database?.update(tableName, values, where, args)!!
  }

  /**
   * @see CustomContentProvider.delete
   */
  override fun delete(uri: Uri, where: String?, args: Array<String>?): Int {

    var result = 0

    super.delete(uri, where, args)

    // The database is opened for writing before the URI is checked, so an invalid URI still opens
    // it. deleteRows opens it again.
    this.openDatabase(true)

    //
    // Try to match the uri with any of the patterns
    //
    val matchCode = RelationshipsContentProvider.uriMatcher.match(uri)

    when (matchCode) {
      Codes.RELATIONSHIPS -> result = this.deleteRows(RelationshipsContract.TABLE_NAME, where, args)
      Codes.RELATIONSHIPS_ID -> {
        val selection = "_id=?"
        val selectionArgs = arrayOf(uri.lastPathSegment.toString())
        result = this.deleteRows(RelationshipsContract.TABLE_NAME, selection, selectionArgs)
      }
      else -> throw IllegalArgumentException("Invalid Uri $uri passed to delete()")
    }

    return result
  }

  /**
   * @see CustomContentProvider.getType
   */
  override fun getType(uri: Uri): String {

    super.getType(uri)

    //
    // Try to match the uri with any of the patterns
    //
    val matchCode = RelationshipsContentProvider.uriMatcher.match(uri)

    when (matchCode) {
      // Lookup, search and unmatched URIs all return an empty type.
      Codes.RELATIONSHIPS -> return "vnd.android.cursor.dir"
      Codes.RELATIONSHIPS_ID -> return "vnd.android.cursor.item"
      else -> return ""
    }

  }

  /**
   * @see CustomContentProvider.insert
   */
  override fun insert(uri: Uri, values: ContentValues?): Uri? {

    var result: Uri? = null

    //
    // Try to match the uri with any of the patterns
    //
    val matchCode = RelationshipsContentProvider.uriMatcher.match(uri)

    // The superclass call runs before an unmatched URI is rejected.
    super.insert(uri, values)

    when (matchCode) {
      Codes.RELATIONSHIPS -> {
        this.normalizeValues(values)
        val rowId = this.insertRow(RelationshipsContract.TABLE_NAME, values)
        // The result is the content URI with the new row id appended, or null if the insert failed.
        result = if (rowId < 0) null
                 else Uri.withAppendedPath(RelationshipsContract.RELATIONSHIPS_URI, rowId.toString())
      }
      else -> throw IllegalArgumentException("Invalid Uri $uri passed to insert()")
    }

    return result
  }

  /**
   * @see CustomContentProvider.onCreate
   */
  override fun onCreate(): Boolean {
    dbHelper = context?.let {
      DatabaseHelper.getInstance(it)
    }
    return true
  }

  /**
   * @see CustomContentProvider.query
   */
  override fun query(
      uri: Uri, projection: Array<String>?, where: String?,
      args: Array<String>?, sortOrder: String?): Cursor? {

    //
    // Try to match the uri with any of the patterns
    //
    val matchCode = RelationshipsContentProvider.uriMatcher.match(uri)

    var selection: String? = null
    var selectionArgs: Array<String>? = null
    var cursor: Cursor? = null
    var proj = projection
    // The sort order is validated before any matching. A null order stays null and uses the
    // table's default order.
    val innerSortOrder = sortOrder?.let { SortOrderValidator.validateOrderBy(sortOrder) }

    super.query(uri, projection, where, args, sortOrder)

    when (matchCode) {

      Codes.RELATIONSHIPS -> {

        selection = where
        selectionArgs = args
      }

      Codes.RELATIONSHIPS_ID -> {
        selection = "_id=?"
        selectionArgs = arrayOf(TextSanitizer.normalizeNumber(uri.lastPathSegment))
      }

      Codes.RELATIONSHIPS_LOOKUP -> {
        val pathList = uri.pathSegments
        // A matched lookup URI has the segments [Relationships, lookup, <number>]. The number is
        // compared verbatim, while inserts store relation_num with a leading plus.
        if (pathList.size > 2) {
          selection = "relation_num=?"
          selectionArgs = arrayOf(pathList[pathList.size - 1])
          proj = checkProjection(projection)
        } else {
          Logger2.e(TAG, "query() - Invalid Uri $uri")
          return null
        }
      }

      Codes.RELATIONSHIPS_SEARCH -> {
        val searchStr = TextSanitizer.stripSpaceCommaSemicolon(uri.lastPathSegment)
        selection = "guest_num like ? or relation_num like ? or identity_number like ?"
        // Spaces, commas and semicolons are stripped first. Then "555" becomes "%555%" for each of
        // the three columns. Any % or _ left in the text acts as a LIKE wildcard.
        selectionArgs = arrayOf("%$searchStr%", "%$searchStr%", "%$searchStr%")

        proj = checkProjection(projection)
      }

      else -> {
        Logger2.e(TAG, "query() - Invalid Uri $uri")
        return null
      }
    }

    openDatabase(false)

    try {

      // SQL errors and illegal arguments, such as an unknown projection column, give a null cursor
      // instead of an exception, so callers must handle null.
      cursor = database?.query(RelationshipsContract.TABLE_NAME, proj, selection,
                               selectionArgs, null, null, innerSortOrder, null)

    } catch (e: SQLiteException) {
      Logger2.d(TAG, "query() - Exception: ", e)
      cursor = null
    } catch (e1: IllegalArgumentException) {
      Logger2.d(TAG, "query() - Exception: " + RelationshipsContract.TABLE_NAME +
          " " + selection, e1)
      cursor = null
    }

    val providerContext = context
    if (null != providerContext && null != cursor) {
      providerContext.contentResolver?.let {
        // The cursor watches the URI it was queried with, so only changes notified on that URI
        // reach it.
        cursor.setNotificationUri(it, uri)
      }
    }

    return cursor
  }

  /**
   * @see CustomContentProvider.update
   */
  override fun update(
      uri: Uri, values: ContentValues?, where: String?,
      args: Array<String>?): Int {

    var result = 0

    //
    // Try to match the uri with any of the patterns
    //
    val matchCode = RelationshipsContentProvider.uriMatcher.match(uri)

    super.update(uri, values, where, args)

    when (matchCode) {
      Codes.RELATIONSHIPS -> result = this.updateRows(RelationshipsContract.TABLE_NAME, values,
                                                      where, args)
      Codes.RELATIONSHIPS_ID -> {
        val selection = "_id=?"
        val selectionArgs = arrayOf(uri.lastPathSegment.toString())
        result = this.updateRows(RelationshipsContract.TABLE_NAME, values, selection, selectionArgs)
      }
      else -> throw IllegalArgumentException("Invalid Uri $uri passed to update()")
    }

    return result
  }

  companion object {

    /**
     * Logger tag.
     */
    private const val TAG = "RelsContentProvider"

    /**
     * The string identifying this content provider.
     */
    private const val AUTHORITY = "com.sydera.moviusgood.Relationships.providers"

    /**
     * The URI Matcher instance used to provide appropriate URI matching codes based on the URIs
     * used.
     */
    private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)

    init {
      uriMatcher.addURI(AUTHORITY,
                        RelationshipsContract.TABLE_NAME, RelationshipsContentProvider.Codes.RELATIONSHIPS)

      // "#" matches only numeric segments, so "lookup" and "search" never reach the ID code.
      // Either of them without a trailing segment matches nothing.
      uriMatcher.addURI(AUTHORITY,
                        RelationshipsContract.TABLE_NAME + "/#", RelationshipsContentProvider.Codes.RELATIONSHIPS_ID)
      uriMatcher.addURI(AUTHORITY,
                        RelationshipsContract.TABLE_NAME + "/lookup" + "/*",
                        RelationshipsContentProvider.Codes.RELATIONSHIPS_LOOKUP)
      uriMatcher.addURI(AUTHORITY,
                        RelationshipsContract.TABLE_NAME + "/search" + "/*",
                        RelationshipsContentProvider.Codes.RELATIONSHIPS_SEARCH)
    }
  }

}
