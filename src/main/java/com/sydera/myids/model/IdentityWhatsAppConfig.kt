/*
 * Keeps one identity's WhatsApp settings as a row in the identity config table, with the settings
 * themselves held as a JSON string in whatsapp_config. saveWhatsAppConfig copies values from a
 * cloud WhatsAppConfig into a WhatsAppPayload and serialises it with Gson. It then either updates
 * the row found by identity id or inserts a new one. readFromCursor fills the fields from a query
 * result, fillContentValues supplies every column for inserts, and fillUpdateValues supplies only
 * the mutable ones for updates. Setters on the mutable fields record their column names in
 * changedFields, and setting config also parses it back into whatsApp.
 */
package com.sydera.myids.model

import android.annotation.SuppressLint
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.provider.BaseColumns
import android.text.TextUtils
import whatsapp.WhatsAppPayload
import whatsapp.WhatsAppSettings
import whatsapp.WhatsAppTemplate
import com.google.gson.Gson
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.localdb.LocalDatabase
import com.sydera.myids.localdb.provider.IdentitiesContentProvider
import logging2.Logger2
import cloudconfig.WhatsAppConfig
import java.util.ArrayList

class IdentityWhatsAppConfig : LocalDatabase {

    /**
     * Instances made this way target the identity config table and get createdOn stamped with the
     * current time, so a later insert records when the row was created.
     */
    constructor() : super(IdentitiesContentProvider.IdentityConfigTable.getContentUri()) {
        createdOn = getCurrentTime()
    }

    /**
     * With this constructor createdOn stays 0 until readFromCursor fills it from a row.
     */
    constructor( uri: Uri?) : super(uri)
    {

    }

    companion object {
        private const val PREFERENCES_NAME = "com.sydera.emmsdk.Preferences"
    }
    /**
     * Row id from BaseColumns._ID; saveWhatsAppConfig updates when it is above 0 and inserts
     * otherwise.
     */
    var rowId: Long = 0
    private val tag:String = "IdentityConfig"
    var identityId: Long = 0
    var createdOn : Long = 0

    /**
     * Each mutable setter adds its column name to changedFields before storing the value, and
     * fillUpdateValues uses that set to decide whether an update has anything to write.
     */
    var enableWhatsappMessaging :Boolean = false
        set(value) {
            changedFields?.add("enable_whatsapp_messaging")
            field = value
        }

    var whatsappAlertShown :Boolean = false
        set(value) {
            changedFields?.add("whatsapp_alert")
            field = value
        }

    /**
     * Setting config also re-parses it into whatsApp; a null or empty string leaves whatsApp at
     * its previous value.
     */
    var config :String? = null
        set(value) {
            changedFields?.add("whatsapp_config")
            field = value
            parseWhatsAppJson(value)

        }
    var whatsApp: WhatsAppPayload? = null
        private set

    /**
     * Attaches the cursor and reads the row it is on, so the cursor must already be positioned on
     * a row.
     */
    fun loadFromCursor(cursor: Cursor?): Boolean {
        setCursor(cursor)
        return this.readFromCursor()
    }

    /**
     * Builds the selection for one identity, for example 42 gives identity_id=42; ids of 0 or
     * below give null.
     */
    fun getIdentityWhereClause(identityId: Long) : String?{
        return if (identityId > 0) "identity_id=" + identityId
        else null
    }

    /**
     * Works on identityConfig, not on this, and does nothing unless identityId is positive and
     * identityConfig is non-null.
     */
    fun saveWhatsAppConfig(
        identityId : Long,
        cloudConfig: WhatsAppConfig,
        identityConfig: IdentityWhatsAppConfig?) {
        if(identityId > 0 && identityConfig != null) {
            val enableWhatsApp: Boolean
            identityConfig.identityId = identityId

            // The lookup by identity id happens before any field is overwritten; a true result is
            // only logged here.
            if (identityConfig.query(
                    identityConfig.getIdentityWhereClause(identityId),
                    null,
                    null
                )
            ) {
                Logger2.info(tag, "whatsConfig : is already there in DB just update")
            }

            enableWhatsApp = cloudConfig.enableWhatsApp
            // A disabled flag from the cloud is also pushed to the current user profile; enabling
            // does not clear it there.
            if(!enableWhatsApp) {
                MyIDsApplication.userSession
                    ?.userProfile?.setWhatsAppDisabled(
                        true
                    )
            }

            // The alert has to be shown again once the messaging state changes
            if(enableWhatsApp != identityConfig.enableWhatsappMessaging)
                // Example: stored state enabled with the alert already shown, cloud sends
                // disabled, so the alert flag drops to false and is saved with the new state.
                identityConfig.whatsappAlertShown = false

            identityConfig.enableWhatsappMessaging = enableWhatsApp
            Logger2.info(tag, "enableWhatsApp : $enableWhatsApp")

            val whatsAppBusinessNumber = cloudConfig.businessNumber
            Logger2.debug(tag, "whatsAppBusinessNumber : " + whatsAppBusinessNumber)

            val whatsAppDisplayName = cloudConfig.displayName
            Logger2.info(tag, "whatsAppDisplayName : " + whatsAppDisplayName)

            val whatsAppPayload = WhatsAppPayload()
            val whatsAppSettings = WhatsAppSettings()
            whatsAppSettings.businessNumber = whatsAppBusinessNumber
            whatsAppSettings.displayName = whatsAppDisplayName
            whatsAppSettings.enableGroupMessage = cloudConfig.enableGroupMessage
            whatsAppSettings.enablePictureMessage = cloudConfig.enablePictureMessage
            whatsAppSettings.additionalSetting = cloudConfig.additionalSetting
            Logger2.info(tag, "enable_whatsapp_group_message : " + whatsAppSettings.enableGroupMessage)
            Logger2.info(tag, "enable_whatsapp_picture_message : " + whatsAppSettings.enablePictureMessage)

            val whatsAppTemplates = ArrayList<WhatsAppTemplate>()
            var key: CharSequence?
            var value: CharSequence?
            try {
                // A null template list makes the !! throw; the catch keeps whatever templates were
                // added so far, possibly none, and the payload is still saved.
                Logger2.debug(tag, "whatsAppTemplates SIZE : " + cloudConfig.templates!!.size)
                for (i in cloudConfig.templates!!.indices) {
                    key = cloudConfig.templates!![i].key
                    value = cloudConfig.templates!![i].value
                    Logger2.debug(tag, "whatsAppTemplates : key" + key + " value " + value)
                    val whatsAppTemplate = WhatsAppTemplate()
                    // Entries with a null or empty key or value are dropped rather than stored
                    // half-filled.
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                        continue
                    }
                    // Trimming removes spaces and control characters at both ends, so a key of "
                    // greet" followed by a newline becomes "greet".
                    whatsAppTemplate.key = key!!.toString().trim { it <= ' ' }
                    whatsAppTemplate.value = value!!.toString().trim { it <= ' ' }
                    whatsAppTemplates.add(whatsAppTemplate)
                }
            } catch (e : java.lang.Exception) {
                Logger2.error(tag,"whatsAppTemplates : Exception 2 "+e.message)
            }
            whatsAppSettings.templates = whatsAppTemplates
            whatsAppPayload.settings = whatsAppSettings

            val configJson = Gson().toJson(whatsAppPayload)
            Logger2.debug(tag, "whatsApp payload: " + configJson)
            // Assigning config marks whatsapp_config as changed and re-parses the JSON into
            // whatsApp.
            identityConfig.config = configJson

            try {
                // A positive rowId means an existing row to update; otherwise a new row is
                // inserted only if isValidForInsert accepts it.
                if (identityConfig.rowId > 0) {
                    val rowsUpdated = identityConfig.save(identityConfig.rowId)
                    if (rowsUpdated > 0)
                        Logger2.info(tag, "whatsConfig : updated")
                    else {
                        Logger2.info(tag, "whatsConfig : not updated")
                    }
                }
                else {
                    if (identityConfig.isValidForInsert()) {
                        val rowsInserted = identityConfig.insert()
                        if (rowsInserted > 0)
                            Logger2.info(tag, "whatsConfig : inserted")
                        else {
                            Logger2.info(tag, "whatsConfig : not inserted")
                        }
                    }
                }

            } catch (e : Exception) {
                Logger2.error(tag, ""+e.message)
            }
            finally {
                // Runs after both successful and failed writes.
                identityConfig.close()
            }
        }
    }


    /**
     * A missing cursor throws NullPointerException; otherwise every column is read from the
     * current row and the result is always true. Because values go through the property setters,
     * loading also adds the changed-field names and parses whatsapp_config into whatsApp.
     */
    @SuppressLint("Range")
    override fun readFromCursor() : Boolean {

        getCursor()?.let { cursor ->
            val ridIndex = cursor.getColumnIndex(BaseColumns._ID)
            // The id is read as an Int and then widened to Long.
            rowId = getCursor()!!.getInt(ridIndex).toLong()

            cursor.let {
                val idIndex = it.getColumnIndex("identity_id")
                identityId = getCursor()!!.getLong(idIndex)

                val enableWhatsApp = it.getColumnIndex("enable_whatsapp_messaging")
                // Booleans are stored as 1 or 0; any value other than 1 reads as false.
                enableWhatsappMessaging = it.getInt(enableWhatsApp) == 1

                it.let {
                    val whatsAppConfig = it.getColumnIndex("whatsapp_config")
                    config = it.getString(whatsAppConfig)

                    val whatsAppAlert = it.getColumnIndex("whatsapp_alert")
                    whatsappAlertShown = it.getInt(whatsAppAlert) == 1
                }

               val createdOnIndex = it.getColumnIndex("created_on")
                createdOn = it.getLong(createdOnIndex)


            }


        }?: throw NullPointerException()


        return true
    }

    /**
     * Builds a fresh ContentValues holding all five columns, booleans as 1 or 0, for inserting a
     * full row.
     */
    override fun  fillContentValues() : Boolean {
        setContentValues(ContentValues())
        getContentValues()?.run {
            put("identity_id", identityId)
            put("enable_whatsapp_messaging", if(enableWhatsappMessaging) 1 else 0)
            put("whatsapp_config", config)
            put("whatsapp_alert", if(whatsappAlertShown) 1 else 0)
            put("created_on",createdOn)
        }
        return true
    }

    /**
     * Null or empty input is ignored; malformed JSON makes Gson throw to the caller.
     */
    fun parseWhatsAppJson(whatsAppText: String?) {
        if (!TextUtils.isEmpty(whatsAppText)) {
            val gson = Gson()
            whatsApp = gson.fromJson<WhatsAppPayload>(whatsAppText, WhatsAppPayload::class.java)
        }
    }

    /**
     * Returns false when changedFields is empty so the caller can skip the write; changedFields
     * must not be null here. identity_id and created_on are not part of updates.
     */
    override fun fillUpdateValues(): Boolean {
        changedFields!!.apply {
            if(this.size == 0) return false
            setContentValues(ContentValues())
            // All three mutable columns are written even when only one of them changed.
            putInt("enable_whatsapp_messaging", if(enableWhatsappMessaging) 1 else 0)
            putString("whatsapp_config", config)
            putInt("whatsapp_alert", if(whatsappAlertShown) 1 else 0)
        }
        return true
    }
}
