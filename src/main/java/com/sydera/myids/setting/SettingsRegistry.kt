package com.sydera.myids.setting

import android.content.Context
import android.content.SharedPreferences
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.moviusgood.R
import com.sydera.myids.model.Identity
import com.sydera.myids.setting.util.IndexValueTable

/**
 * Where setting values live. Items that are columns of the identity row are read from and written
 * to that row; the other items of an identity are kept per identity in shared preferences, and
 * items without an identity globally.
 */
object SettingsRegistry {

    private const val PREFS_NAME = "com.sydera.myids.settings"

    private fun prefs(): SharedPreferences =
        MyIDsApplication.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private fun key(item: SettingItem, identity: Identity?): String =
        if (identity == null) item.name else identity.rowId.toString() + "." + item.name

    fun getValue(item: SettingItem, identity: Identity?): String? {
        if (identity != null) {
            when (item) {
                SettingItem.IdentityIcon -> return identity.icon.toString()
                SettingItem.IdentityNumber -> return identity.number
                SettingItem.IdentityPhoto -> return identity.profilePhoto
                SettingItem.IdentityDoNotDisturb -> return identity.doNotDisturb.toString()
                SettingItem.IdentityCallForwarding -> return identity.callForward.toString()
                SettingItem.IdentityCallForwardNumber -> return identity.forwardedNumber
                SettingItem.IdentityContactsUseGroup -> return identity.contactsUse.toString()
                SettingItem.IdentityCallRingtone -> return identity.callRingtone
                SettingItem.IdentitySmsRingtone -> return identity.smsRingtone
                SettingItem.IdentityVmRingtone -> return identity.vmRingtone
                else -> {
                }
            }
        }
        return prefs().getString(key(item, identity), null)
    }

    fun setValue(item: SettingItem, identity: Identity?, value: String?) {
        if (identity != null) {
            val inRow = when (item) {
                SettingItem.IdentityIcon -> { identity.icon = value?.toIntOrNull() ?: 0; true }
                SettingItem.IdentityNumber -> { identity.number = value; true }
                SettingItem.IdentityPhoto -> { identity.profilePhoto = value; true }
                SettingItem.IdentityDoNotDisturb -> { identity.doNotDisturb = value.toBoolean(); true }
                SettingItem.IdentityCallForwarding -> { identity.callForward = value.toBoolean(); true }
                SettingItem.IdentityCallForwardNumber -> { identity.forwardedNumber = value; true }
                SettingItem.IdentityContactsUseGroup -> { identity.contactsUse = value?.toIntOrNull() ?: 0; true }
                SettingItem.IdentityCallRingtone -> { identity.callRingtone = value; true }
                SettingItem.IdentitySmsRingtone -> { identity.smsRingtone = value; true }
                SettingItem.IdentityVmRingtone -> { identity.vmRingtone = value; true }
                else -> false
            }
            if (inRow) {
                identity.save(identity.rowId)
                return
            }
        }
        prefs().edit().putString(key(item, identity), value).apply()
    }

    fun getSettingValue(item: SettingItem, identity: Identity?): String? = getValue(item, identity)

    fun saveValue(item: SettingItem, identity: Identity?, value: String?) = setValue(item, identity, value)

    fun saveGlobalValue(item: SettingItem, value: String?) = setValue(item, null, value)

    /** The stored value of the item for the identity (its row reloaded first). */
    fun load(item: SettingItem, identity: Identity?): String? {
        if (identity != null && identity.rowId > 0) {
            identity.load(identity.rowId)
        }
        return getValue(item, identity)
    }

    /**
     * The call mechanisms (0 TDM / minutes, 1 SIP / mobile data, 2 both / choose on dialer) with
     * their labels, by index.
     */
    fun getIndexValueTable(): IndexValueTable = IndexValueTable(
        arrayOf(
            longArrayOf(R.string.settings_minutes.toLong(), 0L),
            longArrayOf(R.string.settings_mobile_data.toLong(), 1L),
            longArrayOf(R.string.settings_choose_on_dialer.toLong(), 2L)
        )
    )

    /** Set while a line's setting change is on its way to the server (the data channel call clears it). */
    @Volatile
    var isIconUpdating: Boolean = false

    /** Turns an identity's inbound call mechanism into the inbound setting code. */
    val inboundSettingMapper = InboundSettingMapper()

    class InboundSettingMapper {
        /** TDM (0) is "1" minutes, SIP (1) is "0" mobile data, both (2) is "2" try data otherwise minutes. */
        fun toSetting(callMechanism: Long): Int = when (callMechanism) {
            0L -> 1
            1L -> 0
            else -> callMechanism.toInt()
        }
    }
}
