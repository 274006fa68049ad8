/*
 * Creates, upgrades and encrypts the app's single shared SQLCipher database. It does this by
 * calling each feature's database helper in a fixed order, and it can turn an existing plain
 * database file into an encrypted one at the same path. onUpgrade saves the versions it receives
 * in object-level fields, which getOldVersion and getNewVersion later return. Passphrases come
 * from NativeValues each time they are read and are never cached here. Upgrades from version 76 or
 * lower also copy a saved phone number into the device number setting.
 */
package com.sydera.myids.localdb.helper

import android.content.Context
import com.sydera.branding.provider.BrandingDatabaseHelper
import com.sydera.myids.contacts.provider.ContactsDatabaseHelper
import com.sydera.myids.contacts.provider.blocklist.BlocklistDatabaseHelper
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.datacalls.provider.CallsDatabaseHelper
import com.sydera.myids.messaging.provider.MessagingDatabaseHelper
import com.sydera.myids.messaging.provider.MessagingSchemaHelper
import com.sydera.myids.util.NotificationHelper
import com.sydera.myids.util.StringUtils
import logging2.Logger2
import nativelib.NativeValues
import net.sqlcipher.database.SQLiteDatabase
import org.apache.commons.io.FileUtils
import java.io.File
import java.io.FileInputStream
import java.io.IOException

object SchemaManager {
    private const val tag = "SchemaManager"

    /**
     * Set only by onUpgrade, so it stays zero until an upgrade has run in this process.
     */
    private var newVersion: Int = 0

    private var oldVersion: Int = 0

    const val databaseVersion = 78

    const val databaseName = "multiIdentities"


    private fun getValue(): String = NativeValues.databasePassphrase()


    private fun getThatOnDemand(): String? = NativeValues.databasePassphrase()


    @Throws(IOException::class)
    fun encryptDatabase(ctxt: Context, dbName: String, passphrase: String?) {
        // A missing file makes isEncrypted log an IOException and return false, and the exists
        // check below then skips the conversion, so the method does nothing.
        if (isEncrypted(ctxt, dbName)) {
            return
        }

        val originalFile: File = ctxt.getDatabasePath(dbName)

        if (originalFile.exists()) {
            // Export the plain database into an encrypted temp file, then swap it in.
            val newFile: File = File.createTempFile("sqlcipherutils", "tmp", ctxt.cacheDir)
            // Opens the current unencrypted file read-write so its contents can be exported.
            val db: SQLiteDatabase = SQLiteDatabase.openDatabase(
                originalFile.absolutePath,
                "",
                null,
                SQLiteDatabase.OPEN_READWRITE
            )
            // Attaches the empty temp file as a second database named encrypted, keyed with the
            // given passphrase.
            db.rawExecSQL(
                String.format(
                    "ATTACH DATABASE '%s' AS encrypted KEY '%s';",
                    newFile.absolutePath,
                    passphrase
                )
            )

            // Copies the schema and data of the main database into the attached encrypted one.
            db.rawExecSQL("SELECT sqlcipher_export('encrypted')")
            db.rawExecSQL("DETACH DATABASE encrypted;")

            // The version is read before closing so it can be written to the new file, and the
            // helpers then see the same schema version after the swap.
            val version: Int = db.getVersion()
            db.close()

            val encryptedDB: SQLiteDatabase = SQLiteDatabase.openDatabase(
                newFile.absolutePath,
                passphrase,
                null,
                SQLiteDatabase.OPEN_READWRITE
            )
            encryptedDB.setVersion(version) //ensure versions match up
            encryptedDB.close()

            // The encrypted temp file takes over the original path, so later opens under dbName
            // need the passphrase.
            originalFile.delete()
            newFile.renameTo(originalFile)
        }
    }


    // A file without the plain SQLite header is taken as already encrypted.
    private fun isEncrypted(ctxt: Context, dbName: String): Boolean {
        val dbFile = ctxt.getDatabasePath(dbName)

        var inputStream: FileInputStream? = null

        try {
            // 15 bytes is the length of the plain SQLite header text compared below.
            val header = ByteArray(15)

            inputStream = FileUtils.openInputStream(dbFile)

            val res = inputStream.read(header)

            // A read shorter than 15 bytes, as for a tiny file, also counts as encrypted.
            if (res != 15 || "SQLite format 3" != String(header)) {
                return true
            }
        } catch (e: IOException) {
            Logger2.error(tag, "IOException value : " + e.message)
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    Logger2.error(tag, "IOException value2 : " + e.message)
                }
            }
        }

        return false
    }

    /**
     * Each read calls NativeValues again.
     */
    val passphrase: String
        get() = getValue()

    fun getPassphraseOnDemand(): String? {
        return getThatOnDemand()
    }

    fun getNewVersion(): Int {
        return newVersion
    }

    fun getOldVersion(): Int? {
        var oldVer:Int = oldVersion
        // With no upgrade recorded, it falls back to the version stored by the contacts helper,
        // and returns null only when the application context is absent.
        if(oldVer<=0) {
           val context =  MyIDsApplication.context
            context?: return null
             oldVer = ContactsDatabaseHelper.getDatabaseVersion(context)
        }
        return oldVer
    }

    fun onCreate(db: SQLiteDatabase?) {
        Logger2.info(tag, "onCreate")
        CallsDatabaseHelper.onCreate(db)
        // The calls helper gets db before this line, so a null db throws NullPointerException here
        // after that helper has already run.
        ContactsDatabaseHelper.onCreate(db!!)

        ProviderDatabaseHelper.onCreate(db)
        DatabaseHelper.onCreate(db)
        DatabaseHelper2.onCreate(db)
        FeatureDatabaseHelper.onCreate(db)
        BrandingDatabaseHelper.onCreate(db)
        AppDatabaseHelper.onCreate(db)
        BlocklistDatabaseHelper.onCreate(db)
        MessagingSchemaHelper.onCreate(db)
        MessagingDatabaseHelper.onCreate(db)
    }

    @Throws(IOException::class)
    fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        Logger2.info(
            tag,
            "OnUpgrade " + "oldVersion : " + oldVersion + " " + "newVersion:" + newVersion
        )
        CallsDatabaseHelper.onUpgrade(db, oldVersion, newVersion)


        ProviderDatabaseHelper.onUpgrade(db!!, oldVersion, newVersion)
        DatabaseHelper.onUpgrade(db, oldVersion, newVersion)
        ContactsDatabaseHelper.onUpgrade(db, oldVersion, newVersion)
        DatabaseHelper2.onUpgrade(db, oldVersion, newVersion)
        FeatureDatabaseHelper.onUpgrade(db, oldVersion, newVersion)
        BrandingDatabaseHelper.onUpgrade(db, oldVersion, newVersion)
        AppDatabaseHelper.onUpgrade(db, oldVersion, newVersion)
        BlocklistDatabaseHelper.onUpgrade(db, oldVersion, newVersion)
        MessagingSchemaHelper.onUpgrade(db, oldVersion, newVersion)
        MessagingDatabaseHelper.onUpgrade(db, oldVersion, newVersion)

        // Versions are stored only after every helper returns, so if any helper throws, the fields
        // and settings keep their earlier values.
        this.oldVersion = oldVersion
        this.newVersion = newVersion
        MyIDsApplication.settings?.let {
            it.setOldDbVersion(this.oldVersion)
        }

        // Upgrading from 71 to 78 calls the notification hook, but 72 to 78 does not.
        if (oldVersion < 72 && newVersion >= 72) {
            NotificationHelper.onDatabaseUpgraded()
        }

        Logger2.info(tag, "OnUpgrade : oldVersion " + oldVersion)
        // Upgrading from 76 to 78 runs this phone migration, but 77 to 78 skips it. Only a
        // non-empty phone_number is copied, and otherwise the code only logs a line.
        if(oldVersion  <= 76){
            val preferences = MyIDsApplication.settings
            val oldPhone = preferences?.getString("phone_number")
            StringUtils.logTruncatedInput(oldPhone,"SchemaManager onUpgrade")
            val result =
                when {
                    !StringUtils.isEmptyOrNullString(oldPhone)  -> {
                        MyIDsApplication.settings?.setDeviceNumber(oldPhone)
                        "deviceNumber : secured"
                    }
                    else -> {
                        "OnUpgrade : else empty deviceNumber not saved properly- user must re-onboard"
                    }
                }
            Logger2.info(tag, result)
        }
    }
}
