/*
 * Maps one identity row between Gson JSON (keyed by the @SerializedName names), a database cursor
 * read by fixed column position, and ContentValues for inserts and updates. readFromCursor,
 * fillContentValues and fillUpdateValues override LocalDatabase. fillUpdateValues builds an update
 * only after some setter has recorded at least one change key. Instance helpers count rows, clear
 * the Exchange settings, and derive the Exchange URL and the effective outbound call mechanism.
 * The companion object decides which identity owns a phone number. rangeCheck compares the
 * number's trailing digits with an identity's numeric range when both bounds are positive;
 * otherwise extendedRangeCheckNew searches relationship entries. Either way the outcome is written
 * into a shared QueryResult.
 */
package com.sydera.myids.model

import android.annotation.SuppressLint
import android.content.ContentValues
import android.text.TextUtils
import android.util.Pair
import com.google.gson.annotations.SerializedName
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.contacts.utils.ContactRelationships
import com.sydera.myids.datacalls.util.DataCallUtils
import com.sydera.myids.localdb.LocalDatabase
import com.sydera.myids.localdb.provider.IdentitiesContentProvider
import com.sydera.myids.util.AppSettings
import com.sydera.myids.util.PhoneNumberFormatter
import com.sydera.myids.util.PhoneNumberParser
import com.sydera.myids.util.TypeUtils
import app.plan.icon.PlanIconType
import logging2.Logger2
import phone.PhoneNumbers
import sorting.SortMethod

/**
 * Row model for one identity in the identities content provider. Each property pairs a
 * Gson-serialized backing field with a setter that records the column name in changedFields.
 * Constructors, copyDefaultsFrom and readFromCursor assign the backing fields directly and record
 * nothing.
 */
open class Identity : LocalDatabase {
    /**
     * Serialized as "_id". The setter records "_id", but neither fillContentValues nor
     * fillUpdateValues writes it, so the provider keeps control of the row id.
     */
    @SerializedName("_id")
    private var mRowId: Long = 0
    var rowId: Long
        get() = mRowId
        set(value) {
            // Every setter in this class follows this pattern: it records the change key through
            // ?. and then assigns the backing field. When changedFields is null the value is still
            // stored, but no key is recorded.
            changedFields?.add("_id")
            mRowId = value
        }

    @SerializedName("icon")
    private var mIcon: Int = 0
    /**
     * copyDefaultsFrom always overwrites this with PlanIconType.FREE.value rather than copying the
     * default identity's icon.
     */
    var icon: Int
        get() = mIcon
        set(value) {
            changedFields?.add("icon")
            mIcon = value
        }

    @SerializedName("color")
    private var mColor: Int = 0
    var color: Int
        get() = mColor
        set(value) {
            changedFields?.add("color")
            mColor = value
        }

    @SerializedName("name")
    private var mName: String? = null
    /**
     * displayName falls back to number when this is null or empty, so an identity without a name
     * still shows something.
     */
    var name: String?
        get() = mName
        set(value) {
            changedFields?.add("name")
            mName = value
        }

    @SerializedName("number") // $NON-NLS-1$
    private var mNumber: String? = null
    /**
     * The number constructor and getCountWithPhoneNumber2 match this column with the selection
     * number=?. The stored text must equal the query string exactly, because no formatting is
     * applied on either side there.
     */
    var number: String?
        get() = mNumber
        set(value) {
            changedFields?.add("number")
            mNumber = value
        }

    @SerializedName("call_mechanism_in") // $NON-NLS-1$
    private var mCallMechanismIn: Long = 0
    var callMechanismIn: Long
        get() = mCallMechanismIn
        set(value) {
            changedFields?.add("call_mechanism_in")
            mCallMechanismIn = value
        }

    @SerializedName("call_mechanism_out") // $NON-NLS-1$
    private var mCallMechanismOut: Long = 0
    /**
     * This is the raw stored value. getAutoCallMechanismOut turns the value 2 into 0 or 1
     * depending on dialerMinutesOn; every other value passes through as stored.
     */
    var callMechanismOut: Long
        get() = mCallMechanismOut
        set(value) {
            changedFields?.add("call_mechanism_out")
            mCallMechanismOut = value
        }

    @SerializedName("algorithm") // $NON-NLS-1$
    private var mAlgorithm: Long = 0
    /**
     * rangeCheck does its numeric suffix comparison only when this equals 1. With any other value,
     * an identity with positive range bounds never matches and also never falls back to the
     * relationship search.
     */
    var algorithm: Long
        get() = mAlgorithm
        set(value) {
            changedFields?.add("algorithm")
            mAlgorithm = value
        }

    @SerializedName("data_channel") // $NON-NLS-1$
    private var mDataChannel: Long = 0
    var dataChannel: Long
        get() = mDataChannel
        set(value) {
            changedFields?.add("data_channel")
            mDataChannel = value
        }

    @SerializedName("range_start") // $NON-NLS-1$
    private var mRangeStart: Long = 0
    /**
     * This is stored as a number, so leading zeros of the range start cannot be kept. rangeCheck
     * turns it into its decimal string and splits that string. The numeric path runs only when
     * both this and rangeEnd are greater than 0; a 0 in either sends the check to
     * extendedRangeCheckNew.
     */
    var rangeStart: Long
        get() = mRangeStart
        set(value) {
            changedFields?.add("range_start")
            mRangeStart = value
        }

    @SerializedName("range_end") // $NON-NLS-1$
    private var mRangeEnd: Long = 0
    /**
     * rangeCheck parses the same trailing slice as for rangeStart and tests the inclusive range
     * start..end. When the end suffix is below the start suffix, the range is empty and nothing
     * matches.
     */
    var rangeEnd: Long
        get() = mRangeEnd
        set(value) {
            changedFields?.add("range_end")
            mRangeEnd = value
        }

    @SerializedName("full_indicator") // $NON-NLS-1$
    private var mFullIndicator: Long = 0
    /**
     * rangeCheck parses the whole rebuilt number as a long and sets fullIndicatorMatch when it
     * equals this value.
     */
    var fullIndicator: Long
        get() = mFullIndicator
        set(value) {
            changedFields?.add("full_indicator")
            mFullIndicator = value
        }

    @SerializedName("reserved_count") // $NON-NLS-1$
    private var mReservedCount: Int = 0
    /**
     * This sets how many suffixes, counted up from the range start, rangeCheck flags as reserved.
     * With start 100 and reservedCount 5, suffixes 100 to 104 set reservedMatch and 105 does not.
     * A count of 0 flags none.
     */
    var reservedCount: Int
        get() = mReservedCount
        set(value) {
            changedFields?.add("reserved_count")
            mReservedCount = value
        }

    @SerializedName("low_water_mark") // $NON-NLS-1$
    private var mLowWaterMark = 20
    /**
     * The default of 20 survives only on objects that never get a row read or values copied in.
     * readFromCursor, the full constructor, the copy constructor and copyDefaultsFrom all replace
     * it.
     */
    var lowWaterMark: Int
        get() = mLowWaterMark
        set(value) {
            changedFields?.add("low_water_mark")
            mLowWaterMark = value
        }

    @SerializedName("high_water_mark") // $NON-NLS-1$
    private var mHighWaterMark = 80
    /**
     * This starts at 80 under the same conditions as lowWaterMark, and copyDefaultsFrom copies the
     * two together from the default identity.
     */
    var highWaterMark: Int
        get() = mHighWaterMark
        set(value) {
            changedFields?.add("high_water_mark")
            mHighWaterMark = value
        }

    /** The user's profile id on the server, from the relation-numbers answer; not a column. */
    var profileId: Int = 0

    @SerializedName("server_ip") // $NON-NLS-1$
    private var mServerIp: String? = null
    var serverIp: String?
        get() = mServerIp
        set(value) {
            changedFields?.add("server_ip")
            mServerIp = value
        }

    @SerializedName("org_id") // $NON-NLS-1$
    private var mOrgId: Int = 0
    var orgId: Int
        get() = mOrgId
        set(value) {
            changedFields?.add("org_id")
            mOrgId = value
        }

    @SerializedName("sms_enabled") // $NON-NLS-1$
    private var mSmsEnabled: Boolean = false
    var smsEnabled: Boolean
        get() = mSmsEnabled
        set(value) {
            changedFields?.add("sms_enabled")
            mSmsEnabled = value
        }

    @SerializedName("sip_username") // $NON-NLS-1$
    private var mSipUsername: String? = null
    var sipUsername: String?
        get() = mSipUsername
        set(value) {
            changedFields?.add("sip_username")
            mSipUsername = value
        }

    @SerializedName("sip_password") // $NON-NLS-1$
    private var mSipPassword: String? = null
    var sipPassword: String?
        get() = mSipPassword
        set(value) {
            changedFields?.add("sip_password")
            mSipPassword = value
        }

    @SerializedName("sip_reg_interval") // $NON-NLS-1$
    private var mSipRegInterval: Int = 0
    var sipRegInterval: Int
        get() = mSipRegInterval
        set(value) {
            changedFields?.add("sip_reg_interval")
            mSipRegInterval = value
        }

    @SerializedName("sip_address") // $NON-NLS-1$
    private var mSipAddress: String? = null
    var sipAddress: String?
        get() = mSipAddress
        set(value) {
            changedFields?.add("sip_address")
            mSipAddress = value
        }

    @SerializedName("myid_vm_access_number") // $NON-NLS-1$
    private var mMyidVmAccessNumber: String? = null
    var myidVmAccessNumber: String?
        get() = mMyidVmAccessNumber
        set(value) {
            changedFields?.add("myid_vm_access_number")
            mMyidVmAccessNumber = value
        }

    @SerializedName("inbound_path") // $NON-NLS-1$
    private var mInboundPath: String? = null
    var inboundPath: String?
        get() = mInboundPath
        set(value) {
            changedFields?.add("inbound_path")
            mInboundPath = value
        }

    @SerializedName("outbound_path") // $NON-NLS-1$
    private var mOutboundPath: String? = null
    var outboundPath: String?
        get() = mOutboundPath
        set(value) {
            changedFields?.add("outbound_path")
            mOutboundPath = value
        }

    @SerializedName("tui_password") // $NON-NLS-1$
    private var mTuiPassword: String? = null
    var tuiPassword: String?
        get() = mTuiPassword
        set(value) {
            changedFields?.add("tui_password")
            mTuiPassword = value
        }

    @SerializedName("sms_capable") // $NON-NLS-1$
    private var mSmsCapable: Boolean = false
    var smsCapable: Boolean
        get() = mSmsCapable
        set(value) {
            changedFields?.add("sms_capable")
            mSmsCapable = value
        }

    @SerializedName("myid_token") // $NON-NLS-1$
    private var mMyidToken: String? = null
    var myidToken: String?
        get() = mMyidToken
        set(value) {
            changedFields?.add("myid_token")
            mMyidToken = value
        }

    @SerializedName("vvm_token") // $NON-NLS-1$
    private var mVvmToken: String? = null
    var vvmToken: String?
        get() = mVvmToken
        set(value) {
            changedFields?.add("vvm_token")
            mVvmToken = value
        }

    @SerializedName("call_waiting") // $NON-NLS-1$
    private var mCallWaiting: Boolean = false
    var callWaiting: Boolean
        get() = mCallWaiting
        set(value) {
            changedFields?.add("call_waiting")
            mCallWaiting = value
        }

    @SerializedName("call_recording") // $NON-NLS-1$
    private var mCallRecording: Boolean = false
    var callRecording: Boolean
        get() = mCallRecording
        set(value) {
            changedFields?.add("call_recording")
            mCallRecording = value
        }

    @SerializedName("call_conferencing") // $NON-NLS-1$
    private var mCallConferencing: Boolean = false
    var callConferencing: Boolean
        get() = mCallConferencing
        set(value) {
            changedFields?.add("call_conferencing")
            mCallConferencing = value
        }

    @SerializedName("call_ringtone") // $NON-NLS-1$
    private var mCallRingtone: String? = null
    var callRingtone: String?
        get() = mCallRingtone
        set(value) {
            changedFields?.add("call_ringtone")
            mCallRingtone = value
        }

    @SerializedName("call_vibration") // $NON-NLS-1$
    private var mCallVibration: Boolean = false
    var callVibration: Boolean
        get() = mCallVibration
        set(value) {
            changedFields?.add("call_vibration")
            mCallVibration = value
        }

    @SerializedName("block_caller_id") // $NON-NLS-1$
    private var mBlockCallerId: Boolean = false
    var blockCallerId: Boolean
        get() = mBlockCallerId
        set(value) {
            changedFields?.add("block_caller_id")
            mBlockCallerId = value
        }

    @SerializedName("vm_to_text") // $NON-NLS-1$
    private var mVmToText: Boolean = false
    var vmToText: Boolean
        get() = mVmToText
        set(value) {
            changedFields?.add("vm_to_text")
            mVmToText = value
        }

    @SerializedName("vm_ringtone") // $NON-NLS-1$
    private var mVmRingtone: String? = null
    var vmRingtone: String?
        get() = mVmRingtone
        set(value) {
            changedFields?.add("vm_ringtone")
            mVmRingtone = value
        }

    @SerializedName("vm_vibration") // $NON-NLS-1$
    private var mVmVibration: Boolean = false
    var vmVibration: Boolean
        get() = mVmVibration
        set(value) {
            changedFields?.add("vm_vibration")
            mVmVibration = value
        }

    @SerializedName("sms_ringtone") // $NON-NLS-1$
    private var mSmsRingtone: String? = null
    var smsRingtone: String?
        get() = mSmsRingtone
        set(value) {
            changedFields?.add("sms_ringtone")
            mSmsRingtone = value
        }

    @SerializedName("sms_vibration") // $NON-NLS-1$
    private var mSmsVibration: Boolean = false
    var smsVibration: Boolean
        get() = mSmsVibration
        set(value) {
            changedFields?.add("sms_vibration")
            mSmsVibration = value
        }

    @SerializedName("call_transfer") // $NON-NLS-1$
    private var mCallTransfer: String? = null
    var callTransfer: String?
        get() = mCallTransfer
        set(value) {
            changedFields?.add("call_transfer")
            mCallTransfer = value
        }

    @SerializedName("vm_active") // $NON-NLS-1$
    private var mVmActive: Boolean = false
    var vmActive: Boolean
        get() = mVmActive
        set(value) {
            changedFields?.add("vm_active")
            mVmActive = value
        }

    @SerializedName("vm_sound") // $NON-NLS-1$
    private var mVmSound: String? = null
    var vmSound: String?
        get() = mVmSound
        set(value) {
            changedFields?.add("vm_sound")
            mVmSound = value
        }

    @SerializedName("vm_greeting") // $NON-NLS-1$
    private var mVmGreeting: String? = null
    var vmGreeting: String?
        get() = mVmGreeting
        set(value) {
            changedFields?.add("vm_greeting")
            mVmGreeting = value
        }

    @SerializedName("wifi_calling") // $NON-NLS-1$
    private var mWifiCalling: Boolean = false
    var wifiCalling: Boolean
        get() = mWifiCalling
        set(value) {
            changedFields?.add("wifi_calling")
            mWifiCalling = value
        }

    @SerializedName("routing_fallback") // $NON-NLS-1$
    private var mRoutingFallback: String? = null
    var routingFallback: String?
        get() = mRoutingFallback
        set(value) {
            changedFields?.add("routing_fallback")
            mRoutingFallback = value
        }

    @SerializedName("vm_sync_when_mobile") // $NON-NLS-1$
    private var mVmSyncWhenMobile: Boolean = false
    var vmSyncWhenMobile: Boolean
        get() = mVmSyncWhenMobile
        set(value) {
            changedFields?.add("vm_sync_when_mobile")
            mVmSyncWhenMobile = value
        }

    @SerializedName("vm_download_when_roaming") // $NON-NLS-1$
    private var mVmDownloadWhenRoaming: Boolean = false
    var vmDownloadWhenRoaming: Boolean
        get() = mVmDownloadWhenRoaming
        set(value) {
            changedFields?.add("vm_download_when_roaming")
            mVmDownloadWhenRoaming = value
        }

    @SerializedName("vm_download_when_wifi") // $NON-NLS-1$
    private var mVmDownloadWhenWifi: Boolean = false
    var vmDownloadWhenWifi: Boolean
        get() = mVmDownloadWhenWifi
        set(value) {
            changedFields?.add("vm_download_when_wifi")
            mVmDownloadWhenWifi = value
        }

    @SerializedName("vm_download_when_mobile") // $NON-NLS-1$
    private var mVmDownloadWhenMobile: Boolean = false
    var vmDownloadWhenMobile: Boolean
        get() = mVmDownloadWhenMobile
        set(value) {
            changedFields?.add("vm_download_when_mobile")
            mVmDownloadWhenMobile = value
        }

    @SerializedName("call_forward") // $NON-NLS-1$
    private var mCallForward: Boolean = false
    var callForward: Boolean
        get() = mCallForward
        set(value) {
            changedFields?.add("call_forward")
            mCallForward = value
        }

    @SerializedName("do_not_disturb") // $NON-NLS-1$
    private var mDoNotDisturb: Boolean = false
    var doNotDisturb: Boolean
        get() = mDoNotDisturb
        set(value) {
            changedFields?.add("do_not_disturb")
            mDoNotDisturb = value
        }

    @SerializedName("forwarded_number") // $NON-NLS-1$
    private var mForwardedNumber: String? = null
    var forwardedNumber: String?
        get() = mForwardedNumber
        set(value) {
            changedFields?.add("forwarded_number")
            mForwardedNumber = value
        }


    @SerializedName("network_fallback") // $NON-NLS-1$
    private var mNetworkFallback: Boolean = false
    var networkFallback: Boolean
        get() = mNetworkFallback
        set(value) {
            changedFields?.add("network_fallback")
            mNetworkFallback = value
        }

    /* profile info */
    @SerializedName("profile_photo") // $NON-NLS-1$
    private var mProfilePhoto: String? = null
    var profilePhoto: String?
        get() = mProfilePhoto
        set(value) {
            changedFields?.add("profile_photo")
            mProfilePhoto = value
        }

    @SerializedName("active") // $NON-NLS-1$
    private var mActive: Boolean = false
    var active: Boolean
        get() = mActive
        set(value) {
            changedFields?.add("active")
            mActive = value
        }

    @SerializedName("wifi_only") // $NON-NLS-1$
    private var mWifiOnly: Boolean = false
    var wifiOnly: Boolean
        get() = mWifiOnly
        set(value) {
            changedFields?.add("wifi_only")
            mWifiOnly = value
        }

    @SerializedName("voicemail_allowed") // $NON-NLS-1$
    private var mVoicemailAllowed: Boolean = false
    var voicemailAllowed: Boolean
        get() = mVoicemailAllowed
        set(value) {
            changedFields?.add("voicemail_allowed")
            mVoicemailAllowed = value
        }


    @SerializedName("vvm_enabled") // $NON-NLS-1$
    private var mVvmEnabled: Boolean = false
    var vvmEnabled: Boolean
        get() = mVvmEnabled
        set(value) {
            changedFields?.add("vvm_enabled")
            mVvmEnabled = value
        }

    @SerializedName("native_contacts_imported") // $NON-NLS-1$
    private var mNativeContactsImported: Boolean = false
    var nativeContactsImported: Boolean
        get() = mNativeContactsImported
        set(value) {
            changedFields?.add("native_contacts_imported")
            mNativeContactsImported = value
        }

    @SerializedName("dialer_minutes_on") // $NON-NLS-1$
    private var mDialerMinutesOn: Boolean = false
    /**
     * getAutoCallMechanismOut reads this to decide whether a stored outbound mechanism of 2
     * becomes 0 (true) or 1 (false).
     */
    var dialerMinutesOn: Boolean
        get() = mDialerMinutesOn
        set(value) {
            changedFields?.add("dialer_minutes_on")
            mDialerMinutesOn = value
        }

    @SerializedName("imap_user_name") // $NON-NLS-1$
    private var mImapUserName: String? = null
    var imapUserName: String?
        get() = mImapUserName
        set(value) {
            changedFields?.add("imap_user_name")
            mImapUserName = value
        }


    @SerializedName("imap_password") // $NON-NLS-1$
    private var mImapPassword: String? = null
    var imapPassword: String?
        get() = mImapPassword
        set(value) {
            changedFields?.add("imap_password")
            mImapPassword = value
        }


    @SerializedName("vvm_server_address") // $NON-NLS-1$
    private var mVvmServerAddress: String? = null
    var vvmServerAddress: String?
        get() = mVvmServerAddress
        set(value) {
            changedFields?.add("vvm_server_address")
            mVvmServerAddress = value
        }

    @SerializedName("vvm_app_state") // $NON-NLS-1$
    private var mVvmAppState: String? = null
    var vvmAppState: String?
        get() = mVvmAppState
        set(value) {
            changedFields?.add("vvm_app_state")
            mVvmAppState = value
        }

    @SerializedName("vvm_sync_first_time") // $NON-NLS-1$
    private var mVvmSyncFirstTime: Boolean = false
    var vvmSyncFirstTime: Boolean
        get() = mVvmSyncFirstTime
        set(value) {
            changedFields?.add("vvm_sync_first_time")
            mVvmSyncFirstTime = value
        }

    @SerializedName("vvm_sms_first_time") // $NON-NLS-1$
    private var mVvmSmsFirstTime: Boolean = false
    var vvmSmsFirstTime: Boolean
        get() = mVvmSmsFirstTime
        set(value) {
            changedFields?.add("vvm_sms_first_time")
            mVvmSmsFirstTime = value
        }

    @SerializedName("vvm_sender_number") // $NON-NLS-1$
    private var mVvmSenderNumber: String? = null
    var vvmSenderNumber: String?
        get() = mVvmSenderNumber
        set(value) {
            changedFields?.add("vvm_sender_number")
            mVvmSenderNumber = value
        }

    @SerializedName("imap_port") // $NON-NLS-1$
    private var mImapPort: Long = 0
    var imapPort: Long
        get() = mImapPort
        set(value) {
            changedFields?.add("imap_port")
            mImapPort = value
        }

    @SerializedName("enable_tdm_sms") // $NON-NLS-1$
    private var mEnableTdmSms: Boolean = false
    var enableTdmSms: Boolean
        get() = mEnableTdmSms
        set(value) {
            changedFields?.add("enable_tdm_sms")
            mEnableTdmSms = value
        }

    @SerializedName("contacts_use_native") // $NON-NLS-1$
    private var mContactsUse: Int = 0
    /**
     * This is serialized and stored under contacts_use_native. copyDefaultsFrom copies it from the
     * default identity, while the two contacts order fields below it are reset instead.
     */
    var contactsUse: Int
        get() = mContactsUse
        set(value) {
            changedFields?.add("contacts_use_native")
            mContactsUse = value
        }

    @SerializedName("contacts_sort_method") // $NON-NLS-1$
    private var mContactsSortMethod: Int = 0
    /**
     * setSortMethod writes this same backing field from a SortMethod and records the same key.
     * copyDefaultsFrom resets it to SortMethod.SORT_DEFAULT.value.
     */
    var contactsSortMethod: Int
        get() = mContactsSortMethod
        set(value) {
            changedFields?.add("contacts_sort_method")
            mContactsSortMethod = value
        }

    @SerializedName("contacts_display_order_method") // $NON-NLS-1$
    private var mContactsDisplayOrderMethod: Int = 0
    /**
     * setDisplayOrderMethod writes this same backing field from a SortMethod and records the same
     * key. copyDefaultsFrom resets it to SortMethod.SORT_DEFAULT.value.
     */
    var contactsDisplayOrderMethod: Int
        get() = mContactsDisplayOrderMethod
        set(value) {
            changedFields?.add("contacts_display_order_method")
            mContactsDisplayOrderMethod = value
        }

    // exchange sync service
    @SerializedName("exchange_server") // $NON-NLS-1$
    private var mExchangeServer: String? = null
    /**
     * exchangeUrl derives its result from this value. clearExchangeData2 sets it to an empty
     * string, after which exchangeUrl returns null.
     */
    var exchangeServer: String?
        get() = mExchangeServer
        set(value) {
            changedFields?.add("exchange_server")
            mExchangeServer = value
        }

    @SerializedName("exchange_user") // $NON-NLS-1$
    private var mExchangeUser: String? = null
    /**
     * clearExchangeData2 sets this to an empty string through the setter, so the change is
     * recorded and included in the next update.
     */
    var exchangeUser: String?
        get() = mExchangeUser
        set(value) {
            changedFields?.add("exchange_user")
            mExchangeUser = value
        }

    @SerializedName("exchange_password") // $NON-NLS-1$
    private var mExchangePassword: String? = null
    var exchangePassword: String?
        get() = mExchangePassword
        set(value) {
            changedFields?.add("exchange_password")
            mExchangePassword = value
        }

    @SerializedName("e911_status") // $NON-NLS-1$
    private var mE911Status: Int = 0
    var e911Status: Int
        get() = mE911Status
        set(value) {
            changedFields?.add("e911_status")
            mE911Status = value
        }

    @SerializedName("e911_personal_info") // $NON-NLS-1$
    private var mE911PersonalInfo: String? = null
    var e911PersonalInfo: String?
        get() = mE911PersonalInfo
        set(value) {
            changedFields?.add("e911_personal_info")
            mE911PersonalInfo = value
        }

    @SerializedName("exchange_sync_interval") // $NON-NLS-1$
    private var mExchangeSyncInterval: Long = 0
    /**
     * copyDefaultsFrom sets this to 0 instead of taking the default identity's interval.
     */
    var exchangeSyncInterval: Long
        get() = mExchangeSyncInterval
        set(value) {
            changedFields?.add("exchange_sync_interval")
            mExchangeSyncInterval = value
        }

    @SerializedName("availability_schedule") // $NON-NLS-1$
    private var mAvailabilitySchedule: String? = null
    var availabilitySchedule: String?
        get() = mAvailabilitySchedule
        set(value) {
            changedFields?.add("availability_schedule")
            mAvailabilitySchedule = value
        }

    /** When set, the device's contact labels are not rewritten with guest numbers. */
    var skipNativeLabelUpdate: Boolean = false

    @SerializedName("exchange_sync_state") // $NON-NLS-1$
    private var mExchangeSyncState: String? = null
    /**
     * clearExchangeData2 resets this to the string "0", not to an empty string or null.
     */
    var exchangeSyncState: String?
        get() = mExchangeSyncState
        set(value) {
            changedFields?.add("exchange_sync_state")
            mExchangeSyncState = value
        }

    @SerializedName("exchange_sync_time") // $NON-NLS-1$
    private var mExchangeSyncTime: String? = null
    var exchangeSyncTime: String?
        get() = mExchangeSyncTime
        set(value) {
            changedFields?.add("exchange_sync_time")
            mExchangeSyncTime = value
        }

    @SerializedName("exchange_modern_auth") // $NON-NLS-1$
    private var mExchangeModernAuth: Boolean = false
    var exchangeModernAuth: Boolean
        get() = mExchangeModernAuth
        set(value) {
            changedFields?.add("exchange_modern_auth")
            mExchangeModernAuth = value
        }

    @SerializedName("e911_24hrs_enable") // $NON-NLS-1$
    private var mE911TwentyFourHrsEnabled: Boolean = false
    /**
     * readFromCursor finds this column by name through getColumnIndex, unlike almost every other
     * column, which it reads by fixed position.
     */
    var isE911TwentyFourHrsEnabled: Boolean
        get() = mE911TwentyFourHrsEnabled
        set(value) {
            changedFields?.add("e911_24hrs_enable")
            mE911TwentyFourHrsEnabled = value
        }

    @SerializedName("inbound_calls_allow_data") // $NON-NLS-1$
    private var mInboundCallsAllowData: Boolean = false
    var inboundCallsAllowData: Boolean
        get() = mInboundCallsAllowData
        set(value) {
            changedFields?.add("inbound_calls_allow_data")
            mInboundCallsAllowData = value
        }

    @SerializedName("inbound_calls_allow_minutes") // $NON-NLS-1$
    private var mInboundCallsAllowMinutes: Boolean = false
    var inboundCallsAllowMinutes: Boolean
        get() = mInboundCallsAllowMinutes
        set(value) {
            changedFields?.add("inbound_calls_allow_minutes")
            mInboundCallsAllowMinutes = value
        }

    @SerializedName("inbound_calls_allow_fallback") // $NON-NLS-1$
    private var mInboundCallsAllowFallback: Boolean = false
    var inboundCallsAllowFallback: Boolean
        get() = mInboundCallsAllowFallback
        set(value) {
            changedFields?.add("inbound_calls_allow_fallback")
            mInboundCallsAllowFallback = value
        }

    /**
     * The "oubound_" spelling is the JSON key, the change key and the column name used by
     * fillContentValues and fillUpdateValues. A rename has to touch all of them and the table
     * together.
     */
    @SerializedName("oubound_calls_allow_data") // $NON-NLS-1$
    private var mOutboundCallsAllowData: Boolean = false
    var outboundCallsAllowData: Boolean
        get() = mOutboundCallsAllowData
        set(value) {
            changedFields?.add("oubound_calls_allow_data")
            mOutboundCallsAllowData = value
        }

    @SerializedName("oubound_calls_allow_minutes") // $NON-NLS-1$
    private var mOutboundCallsAllowMinutes: Boolean = false
    var outboundCallsAllowMinutes: Boolean
        get() = mOutboundCallsAllowMinutes
        set(value) {
            changedFields?.add("oubound_calls_allow_minutes")
            mOutboundCallsAllowMinutes = value
        }

    @SerializedName("oubound_calls_allow_choose_on_dialer") // $NON-NLS-1$
    private var mOutboundCallsAllowChooseOnDialer: Boolean = false
    var outboundCallsAllowChooseOnDialer: Boolean
        get() = mOutboundCallsAllowChooseOnDialer
        set(value) {
            changedFields?.add("oubound_calls_allow_choose_on_dialer")
            mOutboundCallsAllowChooseOnDialer = value
        }

    @SerializedName("contacts_allow_use_native") // $NON-NLS-1$
    private var mContactsAllowUseNative: Boolean = false
    var contactsAllowUseNative: Boolean
        get() = mContactsAllowUseNative
        set(value) {
            changedFields?.add("contacts_allow_use_native")
            mContactsAllowUseNative = value
        }

    @SerializedName("contacts_allow_import_native") // $NON-NLS-1$
    private var mContactsAllowImportNative: Boolean = false
    var contactsAllowImportNative: Boolean
        get() = mContactsAllowImportNative
        set(value) {
            changedFields?.add("contacts_allow_import_native")
            mContactsAllowImportNative = value
        }

    @SerializedName("contacts_allow_exchange") // $NON-NLS-1$
    private var mContactsAllowExchange: Boolean = false
    var contactsAllowExchange: Boolean
        get() = mContactsAllowExchange
        set(value) {
            changedFields?.add("contacts_allow_exchange")
            mContactsAllowExchange = value
        }

    private var mPictureMessageEnabled: String? = null
    var pictureMessageEnabled: String?
        get() = mPictureMessageEnabled
        set(value) {
            changedFields?.add("is_picture_message_enabled")
            mPictureMessageEnabled = value
        }

    @SerializedName("outbound_calls_hide_tdm") // $NON-NLS-1$
    private var mOutboundCallsHideTdm: Boolean = false
    var outboundCallsHideTdm: Boolean
        get() = mOutboundCallsHideTdm
        set(value) {
            changedFields?.add("outbound_calls_hide_tdm")
            mOutboundCallsHideTdm = value
        }

    @SerializedName("allow_line_name_change") // $NON-NLS-1$
    private var mAllowLineNameChange: Boolean = false
    var allowLineNameChange: Boolean
        get() = mAllowLineNameChange
        set(value) {
            changedFields?.add("allow_line_name_change")
            mAllowLineNameChange = value
        }

    @SerializedName("allow_call_forwarding") // $NON-NLS-1$
    private var mAllowCallForwarding: Boolean = false
    var allowCallForwarding: Boolean
        get() = mAllowCallForwarding
        set(value) {
            changedFields?.add("allow_call_forwarding")
            mAllowCallForwarding = value
        }

    @SerializedName("allow_time_of_day_scheduling") // $NON-NLS-1$
    private var mAllowTimeOfDayScheduling: Boolean = false
    var allowTimeOfDayScheduling: Boolean
        get() = mAllowTimeOfDayScheduling
        set(value) {
            changedFields?.add("allow_time_of_day_scheduling")
            mAllowTimeOfDayScheduling = value
        }

    @SerializedName("allow_cli_restriction") // $NON-NLS-1$
    private var mAllowCliRestriction: Boolean = false
    var allowCliRestriction: Boolean
        get() = mAllowCliRestriction
        set(value) {
            changedFields?.add("allow_cli_restriction")
            mAllowCliRestriction = value
        }

    @SerializedName("allow_broadcast_calling") // $NON-NLS-1$
    private var mAllowBroadcastCalling: Boolean = false
    var allowBroadcastCalling: Boolean
        get() = mAllowBroadcastCalling
        set(value) {
            changedFields?.add("allow_broadcast_calling")
            mAllowBroadcastCalling = value
        }

    @SerializedName("vvm_allow_spoken_name_recording") // $NON-NLS-1$
    private var mVvmAllowSpokenNameRecording: Boolean = false
    var vvmAllowSpokenNameRecording: Boolean
        get() = mVvmAllowSpokenNameRecording
        set(value) {
            changedFields?.add("vvm_allow_spoken_name_recording")
            mVvmAllowSpokenNameRecording = value
        }

    @SerializedName("vvm_allow_custom_greeting_recording") // $NON-NLS-1$
    private var mVvmAllowCustomGreetingRecording: Boolean = false
    var vvmAllowCustomGreetingRecording: Boolean
        get() = mVvmAllowCustomGreetingRecording
        set(value) {
            changedFields?.add("vvm_allow_custom_greeting_recording")
            mVvmAllowCustomGreetingRecording = value
        }

    @SerializedName("v2t_allow") // $NON-NLS-1$
    private var mV2tAllow: Boolean = false
    var v2tAllow: Boolean
        get() = mV2tAllow
        set(value) {
            changedFields?.add("v2t_allow")
            mV2tAllow = value
        }

    @SerializedName("number_of_sms_recipients") // $NON-NLS-1$
    private var mNumberOfSmsRecipients: String? = null
    var numberOfSmsRecipients: String?
        get() = mNumberOfSmsRecipients
        set(value) {
            changedFields?.add("number_of_sms_recipients")
            mNumberOfSmsRecipients = value
        }

    @SerializedName("allow_zombie_wifi") // $NON-NLS-1$
    private var mAllowZombieWifi: Boolean = false
    var allowZombieWifi: Boolean
        get() = mAllowZombieWifi
        set(value) {
            changedFields?.add("allow_zombie_wifi")
            mAllowZombieWifi = value
        }

    @SerializedName("allow_blacklist") // $NON-NLS-1$
    private var mAllowBlacklist: Boolean = false
    var allowBlacklist: Boolean
        get() = mAllowBlacklist
        set(value) {
            changedFields?.add("allow_blacklist")
            mAllowBlacklist = value
        }

    @SerializedName("broadcast_extensions") // $NON-NLS-1$
    private var mBroadcastExtensions: String? = null
    var broadcastExtensions: String?
        get() = mBroadcastExtensions
        set(value) {
            // The change key "broadcast_extension" differs from the JSON key
            // "broadcast_extensions". It matches the column written by fillContentValues and
            // fillUpdateValues.
            changedFields?.add("broadcast_extension")
            mBroadcastExtensions = value
        }

    @SerializedName("extensions_sequential_numbers") // $NON-NLS-1$
    private var mExtensionsSequentialNumbers: String? = null
    var extensionsSequentialNumbers: String?
        get() = mExtensionsSequentialNumbers
        set(value) {
            // The change key extension_sequential_numbers differs from the JSON key
            // extensions_sequential_numbers. It is the column name that fillContentValues and
            // fillUpdateValues write.
            changedFields?.add("extension_sequential_numbers")
            mExtensionsSequentialNumbers = value
        }

    @SerializedName("last_message_time") // $NON-NLS-1$
    private var mLastMessageTime: String? = null
    var lastMessageTime: String?
        get() = mLastMessageTime
        set(value) {
            changedFields?.add("last_message_time")
            mLastMessageTime = value
        }

    @SerializedName("default_outbound_calling")
    private var mDefaultOutboundCalling: String? = null
    var defaultOutboundCalling: String?
        get() = mDefaultOutboundCalling
        set(value) {
            changedFields?.add("default_outbound_calling")
            mDefaultOutboundCalling = value
        }

    @SerializedName("default_inbound_calling")
    private var mDefaultInboundCalling: String? = null
    var defaultInboundCalling: String?
        get() = mDefaultInboundCalling
        set(value) {
            changedFields?.add("default_inbound_calling")
            mDefaultInboundCalling = value
        }

    @SerializedName("business_hours_timezone")
    private var mBusinessHoursTimezone: String? = null
    var businessHoursTimezone: String?
        get() = mBusinessHoursTimezone
        set(value) {
            // The change key business_hours_time_zone differs from the JSON key
            // business_hours_timezone. It matches the column written by fillContentValues and
            // fillUpdateValues.
            changedFields?.add("business_hours_time_zone")
            mBusinessHoursTimezone = value
        }

    @SerializedName("suspended")
    private var mSuspended: Boolean = false
    var suspended: Boolean
        get() = mSuspended
        set(value) {
            changedFields?.add("suspended")
            mSuspended = value
        }

    /**
     * This starts with the property defaults and no row. Only the identities content URI is handed
     * to LocalDatabase, for the later query, load, count and save calls made on this object.
     */
    constructor() : super(IdentitiesContentProvider.IdentityUris.getContentUri())

    /**
     * Sets the id directly instead of through the rowId setter.
     */
    constructor(id: Long) : super(IdentitiesContentProvider.IdentityUris.getContentUri()) {
        mRowId = id
    }

    /**
     * Assigns every column field from positional arguments without running a setter, so nothing is
     * recorded as changed. Several parameter names differ from the fields they fill: callMechIn
     * and callMechOut go to inboundPath and outboundPath, ringtone to callRingtone, and timeZone
     * to businessHoursTimezone. Many parameters share a type, so a swapped argument still
     * compiles. Check the order against the assignments below.
     */
    constructor(rowId: Long, icon: Int, color: Int, name: String?, number: String?,
                callMechanismIn: Long, callMechanismOut: Long, algorithm: Long, dataChannel: Long, rangeStart: Long, rangeEnd: Long,
                reservedCount: Int, lowWaterMark: Int, highWaterMark: Int, fullIndicator: Long, serverIp: String?, orgId: Int,
                smsEnabled: Boolean, sipUsername: String?, sipPassword: String?, sipRegInterval: Int, sipAddress: String?,
                myidVmAccessNumber: String?, callMechIn: String?, callMechOut: String?, tuiPassword: String?, smsCapable: Boolean,
                myidToken: String?, vvmToken: String?, callWaiting: Boolean, callRecording: Boolean, callConferencing: Boolean,
                ringtone: String?, callVibration: Boolean, blockCallerId: Boolean, vmToText: Boolean, vmRingtone: String?, vmVibration: Boolean,
                smsRingtone: String?, smsVibration: Boolean, callTransfer: String?, vmActive: Boolean, vmSound: String?,
                vmGreeting: String?, wifiCalling: Boolean, routingFallback: String?, vmSyncWhenMobile: Boolean,
                vmDownloadWhenRoaming: Boolean, vmDownloadWhenWifi: Boolean, vmDownloadWhenMobile: Boolean,
                callForward: Boolean, doNotDisturb: Boolean, forwardedNumber: String?, networkFallback: Boolean,
                profilePhoto: String?, active: Boolean, wifiOnly: Boolean, voicemailAllowed: Boolean, vvmEnabled: Boolean,
                nativeContactsImported: Boolean, dialerMinutesOn: Boolean, imapUserName: String?, imapPassword: String?,
                vvmServerAddress: String?, vvmAppState: String?, vvmSyncFirstTime: Boolean, vvmSmsFirstTime: Boolean,
                vvmSenderNumber: String?, imapPort: Long, enableTdmSms: Boolean, contactsUse: Int, contactsSortMethod: Int,
                contactsDisplayOrderMethod: Int, exchangeServer: String?, exchangeUser: String?, exchangePassword: String?,
                e911Status: Int, e911PersonalInfo: String?, exchangeSyncInterval: Long, availabilitySchedule: String?,
                exchangeSyncState: String?, exchangeSyncTime: String?, inboundCallsAllowData: Boolean,
                inboundCallsAllowMinutes: Boolean, inboundCallsAllowFallback: Boolean, outboundCallsAllowData: Boolean,
                outboundCallsAllowMinutes: Boolean, outboundCallsAllowChooseOnDialer: Boolean, contactsAllowUseNative: Boolean,
                contactsAllowImportNative: Boolean, contactsAllowExchange: Boolean, allowLineNameChange: Boolean,
                allowCallForwarding: Boolean, allowTimeOfDayScheduling: Boolean, allowCliRestriction: Boolean,
                allowBroadcastCalling: Boolean, vvmAllowSpokenNameRecording: Boolean, vvmAllowCustomGreetingRecording: Boolean,
                v2tAllow: Boolean, numberOfSmsRecipients: String?, allowZombieWifi: Boolean, allowBlacklist: Boolean, broadcastExtensions: String?,
                extensionsSequentialNumbers: String?, lastMessageTime: String?, defaultOutboundCalling: String?,
                defaultInboundCalling: String?, timeZone: String?, suspended: Boolean, exchangeModernAuth: Boolean, outboundCallsHideTdm: Boolean,
                e911TwentyFourHrsEnabled: Boolean
    ) : super(IdentitiesContentProvider.IdentityUris.getContentUri()) {
        // rowId is taken as given. rangeCheck and extendedRangeCheckNew report this value as
        // matchId.
        mRowId = rowId
        mIcon = icon
        mColor = color
        mName = name
        mNumber = number
        mCallMechanismIn = callMechanismIn
        mCallMechanismOut = callMechanismOut
        mAlgorithm = algorithm
        mDataChannel = dataChannel
        mRangeStart = rangeStart
        mRangeEnd = rangeEnd
        mFullIndicator = fullIndicator
        mReservedCount = reservedCount
        mLowWaterMark = lowWaterMark
        mHighWaterMark = highWaterMark
        mServerIp = serverIp
        mOrgId = orgId
        mSmsEnabled = smsEnabled
        mSipUsername = sipUsername
        mSipPassword = sipPassword
        mSipRegInterval = sipRegInterval
        mSipAddress = sipAddress
        mMyidVmAccessNumber = myidVmAccessNumber
        // callMechIn fills inboundPath, not callMechanismIn, which gets its own callMechanismIn
        // parameter above.
        mInboundPath = callMechIn
        // callMechOut fills outboundPath; callMechanismOut comes from its own parameter.
        mOutboundPath = callMechOut
        mTuiPassword = tuiPassword
        mSmsCapable = smsCapable
        mMyidToken = myidToken
        mVvmToken = vvmToken
        mCallWaiting = callWaiting
        mCallRecording = callRecording
        mCallConferencing = callConferencing
        // The ringtone parameter fills callRingtone. vmRingtone and smsRingtone have their own
        // parameters.
        mCallRingtone = ringtone
        mCallVibration = callVibration
        mBlockCallerId = blockCallerId
        mVmToText = vmToText
        mVmRingtone = vmRingtone
        mVmVibration = vmVibration
        mSmsRingtone = smsRingtone
        mSmsVibration = smsVibration
        mCallTransfer = callTransfer
        mVmActive = vmActive
        mVmSound = vmSound
        mVmGreeting = vmGreeting
        mWifiCalling = wifiCalling
        mRoutingFallback = routingFallback
        mVmSyncWhenMobile = vmSyncWhenMobile
        mVmDownloadWhenRoaming = vmDownloadWhenRoaming
        mVmDownloadWhenWifi = vmDownloadWhenWifi
        mVmDownloadWhenMobile = vmDownloadWhenMobile
        mCallForward = callForward
        mDoNotDisturb = doNotDisturb
        mForwardedNumber = forwardedNumber
        mNetworkFallback = networkFallback
        mProfilePhoto = profilePhoto
        mActive = active
        mWifiOnly = wifiOnly
        mVoicemailAllowed = voicemailAllowed
        mVvmEnabled = vvmEnabled
        mNativeContactsImported = nativeContactsImported
        mDialerMinutesOn = dialerMinutesOn
        mImapUserName = imapUserName
        mImapPassword = imapPassword
        mVvmServerAddress = vvmServerAddress
        mVvmAppState = vvmAppState
        mVvmSyncFirstTime = vvmSyncFirstTime
        mVvmSmsFirstTime = vvmSmsFirstTime
        mVvmSenderNumber = vvmSenderNumber
        mImapPort = imapPort
        mEnableTdmSms = enableTdmSms
        mContactsUse = contactsUse
        mContactsSortMethod = contactsSortMethod
        mContactsDisplayOrderMethod = contactsDisplayOrderMethod
        mExchangeServer = exchangeServer
        mExchangeUser = exchangeUser
        mExchangePassword = exchangePassword
        mE911Status = e911Status
        mE911PersonalInfo = e911PersonalInfo
        mExchangeSyncInterval = exchangeSyncInterval
        mAvailabilitySchedule = availabilitySchedule
        mExchangeSyncState = exchangeSyncState
        mExchangeSyncTime = exchangeSyncTime
        mExchangeModernAuth = exchangeModernAuth
        mE911TwentyFourHrsEnabled = e911TwentyFourHrsEnabled

        mInboundCallsAllowData = inboundCallsAllowData
        mInboundCallsAllowMinutes = inboundCallsAllowMinutes
        mInboundCallsAllowFallback = inboundCallsAllowFallback
        mOutboundCallsAllowData = outboundCallsAllowData
        mOutboundCallsAllowMinutes = outboundCallsAllowMinutes
        mOutboundCallsAllowChooseOnDialer = outboundCallsAllowChooseOnDialer
        mContactsAllowUseNative = contactsAllowUseNative
        mContactsAllowImportNative = contactsAllowImportNative
        mContactsAllowExchange = contactsAllowExchange
        mOutboundCallsHideTdm = outboundCallsHideTdm
        mAllowLineNameChange = allowLineNameChange
        mAllowCallForwarding = allowCallForwarding
        mAllowTimeOfDayScheduling = allowTimeOfDayScheduling
        mAllowCliRestriction = allowCliRestriction
        mAllowBroadcastCalling = allowBroadcastCalling
        mVvmAllowSpokenNameRecording = vvmAllowSpokenNameRecording
        mVvmAllowCustomGreetingRecording = vvmAllowCustomGreetingRecording
        mV2tAllow = v2tAllow
        mNumberOfSmsRecipients = numberOfSmsRecipients
        mAllowZombieWifi = allowZombieWifi
        mAllowBlacklist = allowBlacklist
        mBroadcastExtensions = broadcastExtensions
        mExtensionsSequentialNumbers = extensionsSequentialNumbers
        mLastMessageTime = lastMessageTime
        mDefaultOutboundCalling = defaultOutboundCalling
        mDefaultInboundCalling = defaultInboundCalling
        // The timeZone parameter fills businessHoursTimezone.
        mBusinessHoursTimezone = timeZone
        mSuspended = suspended
    }

    /**
     * Copies every column field from other through its getters into this object's backing fields,
     * including rowId, so both objects refer to the same row. profileId, skipNativeLabelUpdate and
     * pictureMessageEnabled keep their defaults. No setter runs, so this copy records no changes
     * of its own.
     */
    constructor(other: Identity) : super(IdentitiesContentProvider.IdentityUris.getContentUri()) {
        mRowId = other.rowId
        mIcon = other.icon
        mColor = other.color
        mName = other.name
        mNumber = other.number
        mCallMechanismIn = other.callMechanismIn
        mCallMechanismOut = other.callMechanismOut
        mAlgorithm = other.algorithm
        mDataChannel = other.dataChannel
        mRangeStart = other.rangeStart
        mRangeEnd = other.rangeEnd
        mReservedCount = other.reservedCount
        mFullIndicator = other.fullIndicator
        mLowWaterMark = other.lowWaterMark
        mHighWaterMark = other.highWaterMark
        mServerIp = other.serverIp
        mOrgId = other.orgId
        mSmsEnabled = other.smsEnabled
        mSipUsername = other.sipUsername
        mSipPassword = other.sipPassword
        mSipRegInterval = other.sipRegInterval
        mSipAddress = other.sipAddress
        mMyidVmAccessNumber = other.myidVmAccessNumber
        mInboundPath = other.inboundPath
        mOutboundPath = other.outboundPath
        mTuiPassword = other.tuiPassword
        mSmsCapable = other.smsCapable
        mMyidToken = other.myidToken
        mVvmToken = other.vvmToken
        mCallWaiting = other.callWaiting
        mCallRecording = other.callRecording
        mCallConferencing = other.callConferencing
        mCallRingtone = other.callRingtone
        mCallVibration = other.callVibration
        mBlockCallerId = other.blockCallerId
        mVmToText = other.vmToText
        mVmRingtone = other.vmRingtone
        mVmVibration = other.vmVibration
        mSmsRingtone = other.smsRingtone
        mSmsVibration = other.smsVibration
        mCallTransfer = other.callTransfer
        mVmActive = other.vmActive
        mVmSound = other.vmSound
        mVmGreeting = other.vmGreeting
        mWifiCalling = other.wifiCalling
        mRoutingFallback = other.routingFallback
        mVmSyncWhenMobile = other.vmSyncWhenMobile
        mVmDownloadWhenRoaming = other.vmDownloadWhenRoaming
        mVmDownloadWhenWifi = other.vmDownloadWhenWifi
        mVmDownloadWhenMobile = other.vmDownloadWhenMobile
        mCallForward = other.callForward
        mDoNotDisturb = other.doNotDisturb
        mForwardedNumber = other.forwardedNumber
        mNetworkFallback = other.networkFallback
        mProfilePhoto = other.profilePhoto
        mActive = other.active
        mWifiOnly = other.wifiOnly
        mVoicemailAllowed = other.voicemailAllowed
        mVvmEnabled = other.vvmEnabled
        mNativeContactsImported = other.nativeContactsImported
        mDialerMinutesOn = other.dialerMinutesOn
        mImapUserName = other.imapUserName
        mImapPassword = other.imapPassword
        mVvmServerAddress = other.vvmServerAddress
        mVvmAppState = other.vvmAppState
        mVvmSyncFirstTime = other.vvmSyncFirstTime
        mVvmSmsFirstTime = other.vvmSmsFirstTime
        mVvmSenderNumber = other.vvmSenderNumber
        mImapPort = other.imapPort
        mEnableTdmSms = other.enableTdmSms
        mContactsUse = other.contactsUse
        mContactsSortMethod = other.contactsSortMethod
        mContactsDisplayOrderMethod = other.contactsDisplayOrderMethod
        mExchangeServer = other.exchangeServer
        mExchangeUser = other.exchangeUser
        mExchangePassword = other.exchangePassword
        mE911Status = other.e911Status
        mE911PersonalInfo = other.e911PersonalInfo
        mExchangeSyncInterval = other.exchangeSyncInterval
        mAvailabilitySchedule = other.availabilitySchedule
        mExchangeSyncState = other.exchangeSyncState
        mExchangeSyncTime = other.exchangeSyncTime
        mExchangeModernAuth = other.exchangeModernAuth
        mE911TwentyFourHrsEnabled = other.isE911TwentyFourHrsEnabled

        mInboundCallsAllowData = other.inboundCallsAllowData
        mInboundCallsAllowMinutes = other.inboundCallsAllowMinutes
        mInboundCallsAllowFallback = other.inboundCallsAllowFallback
        mOutboundCallsAllowData = other.outboundCallsAllowData
        mOutboundCallsAllowMinutes = other.outboundCallsAllowMinutes
        mOutboundCallsAllowChooseOnDialer = other.outboundCallsAllowChooseOnDialer
        mContactsAllowUseNative = other.contactsAllowUseNative
        mContactsAllowImportNative = other.contactsAllowImportNative
        mContactsAllowExchange = other.contactsAllowExchange
        mOutboundCallsHideTdm = other.outboundCallsHideTdm
        mAllowLineNameChange = other.allowLineNameChange
        mAllowCallForwarding = other.allowCallForwarding
        mAllowTimeOfDayScheduling = other.allowTimeOfDayScheduling
        mAllowCliRestriction = other.allowCliRestriction
        mAllowBroadcastCalling = other.allowBroadcastCalling
        mVvmAllowSpokenNameRecording = other.vvmAllowSpokenNameRecording
        mVvmAllowCustomGreetingRecording = other.vvmAllowCustomGreetingRecording
        mV2tAllow = other.v2tAllow
        mNumberOfSmsRecipients = other.numberOfSmsRecipients
        mAllowZombieWifi = other.allowZombieWifi
        mAllowBlacklist = other.allowBlacklist
        mBroadcastExtensions = other.broadcastExtensions
        mExtensionsSequentialNumbers = other.extensionsSequentialNumbers
        mLastMessageTime = other.lastMessageTime
        mDefaultOutboundCalling = other.defaultOutboundCalling
        mDefaultInboundCalling = other.defaultInboundCalling
        mBusinessHoursTimezone = other.businessHoursTimezone
        mSuspended = other.suspended
    }

    /**
     * Runs query with the selection number=? and the given number as its only argument. close() is
     * called only when query returns true. On false nothing is closed here.
     */
    constructor(number: String?) : super(IdentitiesContentProvider.IdentityUris.getContentUri()) {
        if (query("number=?", arrayOf<String?>(number), null)) {
            close()
        }
    }

    /**
     * Any value other than 2 is returned unchanged. For example, callMechanismOut 2 gives 0 when
     * dialerMinutesOn is true and 1 when it is false, and callMechanismOut 1 gives 1 either way.
     * The stored field itself is never modified.
     */
    fun getAutoCallMechanismOut(): Long {
        var `val` = callMechanismOut

        // mechanism 2 resolves to 0 when dialer minutes are on, otherwise to 1
        if (`val` == 2L) {
            `val` = 1L
            if (dialerMinutesOn) {
                `val` = 0L
            }
        }

        return `val`
    }


    /**
     * Copies plan-wide settings from defaultIn into this identity. Row id, name, number, range
     * bounds, credentials, tokens and ringtones stay as they are. Backing fields are written
     * directly, so fillUpdateValues still returns false afterwards unless some setter also ran.
     */
    fun copyDefaultsFrom(defaultIn: Identity) {
        // The icon is always FREE, whatever icon defaultIn carries.
        mIcon = PlanIconType.FREE.value
        // The call mechanisms, algorithm and data channel come from defaultIn. After the copy,
        // rangeCheck's algorithm test and getAutoCallMechanismOut follow the default identity's
        // values.
        mCallMechanismIn = defaultIn.callMechanismIn
        mCallMechanismOut = defaultIn.callMechanismOut
        mAlgorithm = defaultIn.algorithm
        mDataChannel = defaultIn.dataChannel
        mServerIp = defaultIn.serverIp
        mOrgId = defaultIn.orgId
        mSmsEnabled = defaultIn.smsEnabled
        mSipRegInterval = defaultIn.sipRegInterval
        mSipAddress = defaultIn.sipAddress
        mMyidVmAccessNumber = defaultIn.myidVmAccessNumber
        mActive = defaultIn.active
        mWifiOnly = defaultIn.wifiOnly
        mCallTransfer = defaultIn.callTransfer
        mEnableTdmSms = defaultIn.enableTdmSms
        // The water marks are copied as a pair, so both come from the same source.
        mLowWaterMark = defaultIn.lowWaterMark
        mHighWaterMark = defaultIn.highWaterMark
        // Both contacts order fields are reset to SortMethod.SORT_DEFAULT rather than taken from
        // defaultIn, while contactsUse just below is copied.
        mContactsSortMethod = SortMethod.SORT_DEFAULT.value
        mContactsDisplayOrderMethod = SortMethod.SORT_DEFAULT.value
        mContactsUse = defaultIn.contactsUse
        // The Exchange sync interval is cleared to 0 rather than copied.
        mExchangeSyncInterval = 0L
        // From here down, the inbound, outbound, contacts and allow permission flags, the
        // extension fields, the calling defaults, the time zone and suspended are copied from
        // defaultIn as a block.
        mInboundCallsAllowData = defaultIn.inboundCallsAllowData
        mInboundCallsAllowMinutes = defaultIn.inboundCallsAllowMinutes
        mInboundCallsAllowFallback = defaultIn.inboundCallsAllowFallback
        mOutboundCallsAllowData = defaultIn.outboundCallsAllowData
        mOutboundCallsAllowMinutes = defaultIn.outboundCallsAllowMinutes
        mOutboundCallsAllowChooseOnDialer = defaultIn.outboundCallsAllowChooseOnDialer
        mContactsAllowUseNative = defaultIn.contactsAllowUseNative
        mContactsAllowImportNative = defaultIn.contactsAllowImportNative
        mContactsAllowExchange = defaultIn.contactsAllowExchange
        mOutboundCallsHideTdm = defaultIn.outboundCallsHideTdm
        mAllowLineNameChange = defaultIn.allowLineNameChange
        mAllowCallForwarding = defaultIn.allowCallForwarding
        mAllowTimeOfDayScheduling = defaultIn.allowTimeOfDayScheduling
        mAllowCliRestriction = defaultIn.allowCliRestriction
        mAllowBroadcastCalling = defaultIn.allowBroadcastCalling
        mVvmAllowSpokenNameRecording = defaultIn.vvmAllowSpokenNameRecording
        mVvmAllowCustomGreetingRecording = defaultIn.vvmAllowCustomGreetingRecording
        mV2tAllow = defaultIn.v2tAllow
        mNumberOfSmsRecipients = defaultIn.numberOfSmsRecipients
        mAllowZombieWifi = defaultIn.allowZombieWifi
        mAllowBlacklist = defaultIn.allowBlacklist
        mBroadcastExtensions = defaultIn.broadcastExtensions
        mExtensionsSequentialNumbers = defaultIn.extensionsSequentialNumbers
        mLastMessageTime = defaultIn.lastMessageTime
        mDefaultOutboundCalling = defaultIn.defaultOutboundCalling
        mDefaultInboundCalling = defaultIn.defaultInboundCalling
        mBusinessHoursTimezone = defaultIn.businessHoursTimezone
        mSuspended = defaultIn.suspended
    }

    /**
     * Counts all rows, using no selection and no arguments. A positive result from count is
     * returned as is; zero or any negative value becomes 0, so a result of -1 from count is
     * reported as 0.
     */
    fun getCountWithOutPhoneNumber2(): Int {
        val result =  count(null, null)
        Logger2.info(TAG, "getCountWithOutPhoneNumber() - Count: $result") //$NON-NLS-1$
        return if (result > 0) result else 0
    }

    /**
     * Counts rows whose number column equals the given string exactly, with the same clamping to 0
     * as getCountWithOutPhoneNumber2. The number is not formatted here, so callers must pass the
     * form stored in the table.
     */
    fun getCountWithPhoneNumber2(number: String?): Int {
        val result =  count("number=?", arrayOf<String?>(number))
        Logger2.info(TAG, "getCountWithPhoneNumber() - Count: $result") //$NON-NLS-1$
        return if (result > 0) result else 0
    }

    /**
     * Only an identity with a positive rowId is cleared and written. An object that has no row,
     * such as one from the no-argument constructor, keeps its Exchange fields, yet the contact
     * source manager still commits.
     */
    fun clearExchangeData2() {
        if (rowId > 0) {
            // Empty strings are stored rather than null. TextUtils.isEmpty treats both the same,
            // so exchangeUrl returns null after this.
            exchangeServer = ""
            exchangeUser = ""
            exchangePassword = ""
            exchangeSyncState = "0" //$NON-NLS-1$
            // The setters above recorded their columns, so fillUpdateValues sees changes and builds
            // the update.
            save(rowId)
            Logger2.info(TAG, "clearExchangeData() - Exchange server details has been removed") //$NON-NLS-1$
        }

        // Runs whether or not the row was written. The !! throws if getContactSourceManager() returns
        // null.
        AppSettings.getContactSourceManager()!!.commitChanges()
    }

    /**
     * Stores the enum's value and records the same key as the contactsSortMethod setter, so
     * contactsSortMethod then returns sortMethod.value and the next update includes it.
     */
    fun setSortMethod(sortMethod: SortMethod) {
        changedFields?.add("contacts_sort_method")
        mContactsSortMethod = sortMethod.value
    }

    /**
     * Stores the enum's value and records the same key as the contactsDisplayOrderMethod setter,
     * so the next update includes the new order.
     */
    fun setDisplayOrderMethod(sortMethod: SortMethod) {
        changedFields?.add("contacts_display_order_method")
        mContactsDisplayOrderMethod = sortMethod.value
    }

    val exchangeUrl
        get() = if (TextUtils.isEmpty(exchangeServer)) null
        else if (exchangeServer?.contains("https://") == true) exchangeServer
        else if (exchangeServer?.contains("/ews/exchange.asmx") == true) exchangeServer
        else {
            var url: String? = null
            // The user session is read on every get, so the derived URL can change with the
            // session even when this identity does not.
            val session = MyIDsApplication.userSession
            session?.let { s ->
                s.profile?.let { profile ->
                    profile.exchangeUrlFormat?.let { urlFormat -> url = String.format(urlFormat, exchangeServer) }
                }
            }
            url
        }

    /** The row id; setting it loads the identity with that id (close() ends the query). */
    var identityId: Long
        get() = rowId
        set(value) {
            // Setting the id does not assign rowId. It calls load with the id, and the getter then
            // reports whatever rowId that load left in place.
            load(value)
        }

    /** The line's name, or its number when it has none. */
    fun displayName(): String? = if (!name.isNullOrEmpty()) name else number

    /**
     * Suppresses lint's Range check, which flags passing a getColumnIndex result (possibly -1)
     * straight to a cursor getter, as the e911_24hrs_enable read below does.
     */
    @SuppressLint("Range")
    override fun readFromCursor(): Boolean {
        try {
            cursor?.apply {
                // Position 0 must be the _id column, since it fills the row id that update and
                // match logic rely on.
                mRowId = getLong(0)
                mIcon = getInt(1)
                mColor = getInt(2)
                mName = getString(3)
                mNumber = getString(4)
                mCallMechanismIn = getLong(5)
                mCallMechanismOut = getLong(6)
                mAlgorithm = getLong(7)
                mDataChannel = getLong(8)
                mRangeStart = getLong(9)
                mRangeEnd = getLong(10)
                mFullIndicator = getLong(11)
                mReservedCount = getInt(12)
                mLowWaterMark = getInt(13)
                mHighWaterMark = getInt(14)
                mServerIp = getString(15)
                mOrgId = getInt(16)
                // This is the first of the boolean columns. fillContentValues stores booleans that
                // SQLite keeps as 1 or 0, so this == 1 test recovers the flag.
                mSmsEnabled = getInt(17) == 1
                mSipUsername = getString(18)
                mSipPassword = getString(19)
                mSipRegInterval = getInt(20)
                mSipAddress = getString(21)
                mMyidVmAccessNumber = getString(22)
                mInboundPath = getString(23)
                mOutboundPath = getString(24)
                mTuiPassword = getString(25)
                mSmsCapable = getInt(26) == 1
                mMyidToken = getString(27)
                mVvmToken = getString(28)
                mCallWaiting = getInt(29) == 1
                mCallRecording = getInt(30) == 1
                mCallConferencing = getInt(31) == 1
                mCallRingtone = getString(32)
                mCallVibration = getInt(33) == 1
                mBlockCallerId = getInt(34) == 1
                mVmToText = getInt(35) == 1
                mVmRingtone = getString(36)
                mVmVibration = getInt(37) == 1
                mSmsRingtone = getString(38)
                mSmsVibration = getInt(39) == 1
                mCallTransfer = getString(40)
                mVmActive = getInt(41) == 1
                mVmSound = getString(42)
                mVmGreeting = getString(43)
                mWifiCalling = getInt(44) == 1
                mRoutingFallback = getString(45)
                mVmSyncWhenMobile = getInt(46) == 1
                mVmDownloadWhenRoaming = getInt(47) == 1
                mVmDownloadWhenWifi = getInt(48) == 1
                mVmDownloadWhenMobile = getInt(49) == 1
                mCallForward = getInt(50) == 1
                mDoNotDisturb = getInt(51) == 1
                mForwardedNumber = getString(52)
                mNetworkFallback = getInt(53) == 1
                mProfilePhoto = getString(54)
                mActive = getInt(55) == 1
                mWifiOnly = getInt(56) == 1
                mVoicemailAllowed = getInt(57) == 1
                mVvmEnabled = getInt(58) == 1
                mNativeContactsImported = getInt(59) == 1
                mDialerMinutesOn = getInt(60) == 1
                mImapUserName = getString(61)
                mImapPassword = getString(62)
                mVvmServerAddress = getString(63)
                mVvmAppState = getString(64)
                mVvmSyncFirstTime = getInt(65) == 1
                mVvmSmsFirstTime = getInt(66) == 1
                mVvmSenderNumber = getString(67)
                mImapPort = getLong(68)
                mEnableTdmSms = getInt(69) == 1

                // contacts_use_native, the sort method and the display order method are read as
                // plain integers, with no mapping to SortMethod here.
                mContactsUse = getInt(70)
                mContactsSortMethod = getInt(71)
                mContactsDisplayOrderMethod = getInt(72)
                mExchangeServer = getString(73)
                mExchangeUser = getString(74)
                mExchangePassword = getString(75)

                mE911Status = getInt(76)
                mE911PersonalInfo = getString(77)

                mExchangeSyncInterval = getLong(78)
                mAvailabilitySchedule = getString(79)
                mExchangeSyncState = getString(80)
                mExchangeSyncTime = getString(81)

                mInboundCallsAllowData = getInt(82) == 1
                mInboundCallsAllowMinutes = getInt(83) == 1
                mInboundCallsAllowFallback = getInt(84) == 1
                mOutboundCallsAllowData = getInt(85) == 1
                mOutboundCallsAllowMinutes = getInt(86) == 1
                mOutboundCallsAllowChooseOnDialer = getInt(87) == 1
                mContactsAllowUseNative = getInt(88) == 1
                mContactsAllowImportNative = getInt(89) == 1
                mContactsAllowExchange = getInt(90) == 1
                mAllowLineNameChange = getInt(91) == 1
                mAllowCallForwarding = getInt(92) == 1
                mAllowTimeOfDayScheduling = getInt(93) == 1
                mAllowCliRestriction = getInt(94) == 1
                mAllowBroadcastCalling = getInt(95) == 1

                mVvmAllowSpokenNameRecording = getInt(96) == 1
                mVvmAllowCustomGreetingRecording = getInt(97) == 1
                mV2tAllow = getInt(98) == 1
                mNumberOfSmsRecipients = getString(99)
                mAllowZombieWifi = getInt(100) == 1
                mAllowBlacklist = getInt(101) == 1

                mBroadcastExtensions = getString(102)
                mExtensionsSequentialNumbers = getString(103)
                mLastMessageTime = getString(104)
                mDefaultOutboundCalling = getString(105)
                mDefaultInboundCalling = getString(106)
                mBusinessHoursTimezone = getString(107)
                mSuspended = getInt(108) == 1
                // exchange_modern_auth and outbound_calls_hide_tdm are read from positions 110 and
                // 111. Adding or moving a column anywhere before them shifts what these lines
                // read.
                mExchangeModernAuth = getInt(110) == 1

                mOutboundCallsHideTdm = getInt(111) == 1

                // This column is looked up by name, so it may sit at any position in the
                // projection. When it is absent, getColumnIndex returns -1.
                mE911TwentyFourHrsEnabled = getInt(getColumnIndex("e911_24hrs_enable")) == 1

            }
        } catch (e: Exception) {
            Logger2.error(TAG, "bindFrom(): Exception : " + e.message)
        }
        // Returns true in every case, including a null cursor or a caught exception.
        return true
    }

    /**
     * Builds a fresh ContentValues holding every column except _id, whether or not any setter ran,
     * and always returns true. The column names here must stay identical to those in
     * fillUpdateValues, readFromCursor's table order and the setters' change keys.
     */
    override fun fillContentValues(): Boolean {
        // A new instance on each call, so values from an earlier fill never carry over into this
        // one.
        setContentValues(ContentValues())
        contentValues?.apply {
            // The put overloads follow each value's Kotlin type, so Int, Long, String and Boolean
            // keep their types. A null String is stored as SQL NULL.
            put("icon", icon)
            put("color", color)
            put("name", name)
            put("number", number)
            put("call_mechanism_in", callMechanismIn)
            put("call_mechanism_out", callMechanismOut)
            put("algorithm", algorithm)
            put("data_channel", dataChannel)
            put("range_start", rangeStart)
            put("range_end", rangeEnd)
            put("full_indicator", fullIndicator)
            put("reserved_count", reservedCount)
            put("low_water_mark", lowWaterMark)
            put("high_water_mark", highWaterMark)
            put("server_ip", serverIp)
            put("org_id", orgId)
            // Booleans go in as Boolean. SQLite stores them as 1 or 0, which matches the == 1
            // reads in readFromCursor.
            put("sms_enabled", smsEnabled)
            put("sip_username", sipUsername)
            put("sip_password", sipPassword)
            put("sip_reg_interval", sipRegInterval)
            put("sip_address", sipAddress)
            put("myid_vm_access_number", myidVmAccessNumber)
            put("inbound_path", inboundPath)
            put("outbound_path", outboundPath)
            put("tui_password", tuiPassword)
            put("sms_capable", smsCapable)
            put("myid_token", myidToken)
            put("vvm_token", vvmToken)
            put("call_waiting", callWaiting)
            put("call_recording", callRecording)
            put("call_conferencing", callConferencing)
            put("call_ringtone", callRingtone)
            put("call_vibration", callVibration)
            put("block_caller_id", blockCallerId)
            put("vm_to_text", vmToText)
            put("vm_ringtone", vmRingtone)
            put("vm_vibration", vmVibration)
            put("sms_ringtone", smsRingtone)
            put("sms_vibration", smsVibration)
            put("call_transfer", callTransfer)
            put("vm_active", vmActive)
            put("vm_sound", vmSound)
            put("vm_greeting", vmGreeting)
            put("wifi_calling", wifiCalling)
            put("routing_fallback", routingFallback)
            put("vm_sync_when_mobile", vmSyncWhenMobile)
            put("vm_download_when_roaming", vmDownloadWhenRoaming)
            put("vm_download_when_wifi", vmDownloadWhenWifi)
            put("vm_download_when_mobile", vmDownloadWhenMobile)
            put("call_forward", callForward)
            put("do_not_disturb", doNotDisturb)
            put("forwarded_number", forwardedNumber)
            put("network_fallback", networkFallback)
            put("profile_photo", profilePhoto)
            put("active", active)
            put("wifi_only", wifiOnly)
            put("voicemail_allowed", voicemailAllowed)
            put("vvm_enabled", vvmEnabled)
            put("native_contacts_imported", nativeContactsImported)
            put("dialer_minutes_on", dialerMinutesOn)
            put("imap_user_name", imapUserName)
            put("imap_password", imapPassword)
            put("vvm_server_address", vvmServerAddress)
            put("vvm_app_state", vvmAppState)
            put("vvm_sync_first_time", vvmSyncFirstTime)
            put("vvm_sms_first_time", vvmSmsFirstTime)
            put("vvm_sender_number", vvmSenderNumber)
            put("imap_port", imapPort)
            put("enable_tdm_sms", enableTdmSms)
            // contactsUse is stored under contacts_use_native, the same name as its JSON key and
            // change key.
            put("contacts_use_native", contactsUse)
            put("contacts_sort_method", contactsSortMethod)
            put("contacts_display_order_method", contactsDisplayOrderMethod)
            put("exchange_server", exchangeServer)
            put("exchange_user", exchangeUser)
            put("exchange_password", exchangePassword)
            put("e911_status", e911Status)
            put("e911_personal_info", e911PersonalInfo)
            put("exchange_sync_interval", exchangeSyncInterval)
            put("availability_schedule", availabilitySchedule)
            put("exchange_sync_state", exchangeSyncState)
            put("exchange_sync_time", exchangeSyncTime)
            put("exchange_modern_auth", exchangeModernAuth)
            // This is the column that readFromCursor looks up by name rather than by position.
            put("e911_24hrs_enable", isE911TwentyFourHrsEnabled)

            put("inbound_calls_allow_data", inboundCallsAllowData)
            put("inbound_calls_allow_minutes", inboundCallsAllowMinutes)
            put("inbound_calls_allow_fallback", inboundCallsAllowFallback)
            put("oubound_calls_allow_data", outboundCallsAllowData)
            put("oubound_calls_allow_minutes", outboundCallsAllowMinutes)
            put("oubound_calls_allow_choose_on_dialer", outboundCallsAllowChooseOnDialer)
            put("contacts_allow_use_native", contactsAllowUseNative)
            put("contacts_allow_import_native", contactsAllowImportNative)
            put("contacts_allow_exchange", contactsAllowExchange)
            put("allow_line_name_change", allowLineNameChange)
            put("allow_call_forwarding", allowCallForwarding)
            put("allow_time_of_day_scheduling", allowTimeOfDayScheduling)
            put("allow_cli_restriction", allowCliRestriction)
            put("allow_broadcast_calling", allowBroadcastCalling)

            put("vvm_allow_spoken_name_recording", vvmAllowSpokenNameRecording)
            put("vvm_allow_custom_greeting_recording", vvmAllowCustomGreetingRecording)
            put("v2t_allow", v2tAllow)
            put("number_of_sms_recipients", numberOfSmsRecipients)
            put("allow_zombie_wifi", allowZombieWifi)
            put("allow_blacklist", allowBlacklist)

            put("broadcast_extension", broadcastExtensions)
            put("extension_sequential_numbers", extensionsSequentialNumbers)
            put("last_message_time", lastMessageTime)
            put("default_outbound_calling", defaultOutboundCalling)
            put("default_inbound_calling", defaultInboundCalling)
            put("business_hours_time_zone", businessHoursTimezone)
            put("suspended", suspended)
            put("outbound_calls_hide_tdm", outboundCallsHideTdm)
        }
        return true
    }

    /**
     * Returns false without touching contentValues when no change key has been recorded. With one
     * or more keys, it rebuilds contentValues with every column except _id, not only the changed
     * ones, and returns true. changedFields must be non-null when this runs.
     */
    override fun fillUpdateValues(): Boolean {
        val columnCount = changedFields!!.size
        if (columnCount != 0) {
            // This is a fresh ContentValues, so a previous fill leaves nothing behind. The typed
            // put helpers below then fill the same column set as fillContentValues.
            setContentValues(ContentValues())
            putInt("icon", icon)
            putInt("color", color)
            putString("name", name)
            putString("number", number)
            putLong("call_mechanism_in", callMechanismIn)
            putLong("call_mechanism_out", callMechanismOut)
            putLong("algorithm", algorithm)
            putLong("data_channel", dataChannel)
            putLong("range_start", rangeStart)
            putLong("range_end", rangeEnd)
            putInt("reserved_count", reservedCount)
            putLong("full_indicator", fullIndicator)
            putInt("low_water_mark", lowWaterMark)
            putInt("high_water_mark", highWaterMark)
            putString("server_ip", serverIp)
            putInt("org_id", orgId)
            putBoolean("sms_enabled", smsEnabled)
            putString("sip_username", sipUsername)
            putString("sip_password", sipPassword)
            putInt("sip_reg_interval", sipRegInterval)
            putString("sip_address", sipAddress)
            putString("myid_vm_access_number", myidVmAccessNumber)
            putString("inbound_path", inboundPath)
            putString("outbound_path", outboundPath)
            putString("tui_password", tuiPassword)
            putBoolean("sms_capable", smsCapable)
            putString("myid_token", myidToken)
            putString("vvm_token", vvmToken)
            putBoolean("call_waiting", callWaiting)
            putBoolean("call_recording", callRecording)
            putBoolean("call_conferencing", callConferencing)
            putString("call_ringtone", callRingtone)
            putBoolean("call_vibration", callVibration)
            putBoolean("block_caller_id", blockCallerId)
            putBoolean("vm_to_text", vmToText)
            putString("vm_ringtone", vmRingtone)
            putBoolean("vm_vibration", vmVibration)
            putString("sms_ringtone", smsRingtone)
            putBoolean("sms_vibration", smsVibration)
            putString("call_transfer", callTransfer)
            putBoolean("vm_active", vmActive)
            putString("vm_sound", vmSound)
            putString("vm_greeting", vmGreeting)
            putBoolean("wifi_calling", wifiCalling)
            putString("routing_fallback", routingFallback)
            putBoolean("vm_sync_when_mobile", vmSyncWhenMobile)
            putBoolean("vm_download_when_roaming", vmDownloadWhenRoaming)
            putBoolean("vm_download_when_wifi", vmDownloadWhenWifi)
            putBoolean("vm_download_when_mobile", vmDownloadWhenMobile)
            putBoolean("call_forward", callForward)
            putBoolean("do_not_disturb", doNotDisturb)
            putString("forwarded_number", forwardedNumber)
            putBoolean("network_fallback", networkFallback)
            putString("profile_photo", profilePhoto)
            putBoolean("active", active)
            putBoolean("wifi_only", wifiOnly)
            putBoolean("voicemail_allowed", voicemailAllowed)
            putBoolean("vvm_enabled", vvmEnabled)
            putBoolean("native_contacts_imported", nativeContactsImported)
            putBoolean("dialer_minutes_on", dialerMinutesOn)
            putString("imap_user_name", imapUserName)
            putString("imap_password", imapPassword)
            putString("vvm_server_address", vvmServerAddress)
            putString("vvm_app_state", vvmAppState)
            putBoolean("vvm_sync_first_time", vvmSyncFirstTime)
            putBoolean("vvm_sms_first_time", vvmSmsFirstTime)
            putString("vvm_sender_number", vvmSenderNumber)
            putLong("imap_port", imapPort)
            putBoolean("enable_tdm_sms", enableTdmSms)
            putInt("contacts_use_native", contactsUse)
            putInt("contacts_sort_method", contactsSortMethod)
            putInt("contacts_display_order_method", contactsDisplayOrderMethod)
            putString("exchange_server", exchangeServer)
            putString("exchange_user", exchangeUser)
            putString("exchange_password", exchangePassword)
            putInt("e911_status", e911Status)
            putString("e911_personal_info", e911PersonalInfo)
            putLong("exchange_sync_interval", exchangeSyncInterval)
            putString("availability_schedule", availabilitySchedule)
            putString("exchange_sync_state", exchangeSyncState)
            putString("exchange_sync_time", exchangeSyncTime)
            putBoolean("exchange_modern_auth", exchangeModernAuth)

            putBoolean("e911_24hrs_enable", isE911TwentyFourHrsEnabled)

            putBoolean("inbound_calls_allow_data", inboundCallsAllowData)
            putBoolean("inbound_calls_allow_minutes", inboundCallsAllowMinutes)
            putBoolean("inbound_calls_allow_fallback", inboundCallsAllowFallback)
            putBoolean("oubound_calls_allow_data", outboundCallsAllowData)
            putBoolean("oubound_calls_allow_minutes", outboundCallsAllowMinutes)
            putBoolean("oubound_calls_allow_choose_on_dialer", outboundCallsAllowChooseOnDialer)
            putBoolean("contacts_allow_use_native", contactsAllowUseNative)
            putBoolean("contacts_allow_import_native", contactsAllowImportNative)
            putBoolean("contacts_allow_exchange", contactsAllowExchange)
            putBoolean("allow_line_name_change", allowLineNameChange)
            putBoolean("allow_call_forwarding", allowCallForwarding)
            putBoolean("allow_time_of_day_scheduling", allowTimeOfDayScheduling)
            putBoolean("allow_cli_restriction", allowCliRestriction)
            putBoolean("allow_broadcast_calling", allowBroadcastCalling)
            putBoolean("vvm_allow_spoken_name_recording", vvmAllowSpokenNameRecording)
            putBoolean("vvm_allow_custom_greeting_recording", vvmAllowCustomGreetingRecording)
            putBoolean("v2t_allow", v2tAllow)
            putString("number_of_sms_recipients", numberOfSmsRecipients)
            putBoolean("allow_zombie_wifi", allowZombieWifi)
            putBoolean("allow_blacklist", allowBlacklist)

            putString("broadcast_extension", broadcastExtensions)
            putString("extension_sequential_numbers", extensionsSequentialNumbers)
            putString("last_message_time", lastMessageTime)
            putString("default_outbound_calling", defaultOutboundCalling)
            putString("default_inbound_calling", defaultInboundCalling)
            putString("business_hours_time_zone", businessHoursTimezone)
            putBoolean("suspended", suspended)
            putBoolean("outbound_calls_hide_tdm", outboundCallsHideTdm)
            return true
        }
        // False here means no setter recorded a change since the keys were last cleared.
        return false
    }

    companion object {
        /**
         * Log tag shared by the instance methods and the companion helpers.
         */
        private const val TAG = "Identity"

        /**
         * Tests one number against the given identity only. A null or empty number is returned as
         * given, with no check. Otherwise the number is formatted by PhoneNumberFormatter and
         * passed to rangeCheck with no relationship map. An identity without a positive range
         * therefore makes extendedRangeCheckNew load the relationships itself.
         */
        fun checkNumber(number: String?, identity: Identity): QueryResult {
            val result = QueryResult()
            if (TextUtils.isEmpty(number)) {
                result.number = number
            } else {
                result.number = PhoneNumberFormatter.format(number)
                rangeCheck(result, identity, null)
            }
            return result
        }

        /**
         * With p given, only p is tested. With p null, every identity row is walked until one
         * check moves matchId away from -1. The tag is logged so the calling site shows up in the
         * log. A null or empty number skips every check, and the number is returned unformatted.
         */
        fun checkRelationshipInIdRange(number: String?, p: Identity? = null,
                                       map: HashMap<String, ContactRelationships.Entry>? = null, tag: String): QueryResult {
            Logger2.info(TAG, "checkRelationshipInIdRange called from $tag")
            val result = QueryResult()
            // Set before the empty check so the result carries the caller's input even when no
            // check runs.
            result.number = number

            if (!TextUtils.isEmpty(number)) {
                result.number = PhoneNumberFormatter.format(number)
                if (p == null) {
                    val identity = Identity()
                    // A query with no selection walks all identities. On the numeric path a
                    // non-matching identity leaves result.number untouched, so each later identity
                    // is tested against the same formatted number.
                    if (identity.query(null, null, null)) {
                        do {
                            // The first identity without positive range bounds runs the
                            // relationship search. Any match it finds is credited to that
                            // identity's rowId and ends the loop.
                            rangeCheck(result, identity, map)
                        } while (result.matchId == -1L && identity.next())
                        // Closed only when query found a row.
                        identity.close()
                    }
                } else {
                    // Only the supplied identity is tested; no rows are queried.
                    rangeCheck(result, p, map)
                }
            }
            return result
        }

        /**
         * Tests result.number against the range of identity and writes the outcome into result.
         */
        private fun rangeCheck(result: QueryResult, identity: Identity, map: HashMap<String, ContactRelationships.Entry>?) {
            // This number must be non-null: both callers reach here only with a non-empty
            // formatted number, and splitAtIndex dereferences it with !!.
            val number = result.number
            // Both Long bounds become decimal strings. Splitting these strings is how the shared
            // prefix and the numerically compared suffix are found.
            val rangeStart: String = identity.rangeStart.toString()
            val rangeEnd: String = identity.rangeEnd.toString()

            // Both bounds must be positive for the numeric path. An identity with either bound 0
            // goes to the relationship search, whatever its algorithm.
            if (identity.rangeStart > 0 && identity.rangeEnd > 0) {
                // the suffix length is the part of the range start that is not kept by normalization
                val normalizedRangeStart = DataCallUtils.normalize(rangeStart)
                val rangeStartDigits = "" + PhoneNumbers.digitsOnly(normalizedRangeStart)
                // suffixIndex is the number of trailing characters that are compared numerically.
                // splitAtIndex treats it as a length measured from the end of each string.
                var suffixIndex = rangeStart.length - rangeStartDigits.length
                val prefixIndex = PhoneNumberParser.indexOfPrefix(rangeStart)
                // When PhoneNumberParser reports a prefix index in rangeStart, that index replaces
                // the length derived from normalization.
                if (prefixIndex != -1) {
                    suffixIndex = prefixIndex
                }
                // This is null when the number is shorter than suffixIndex, which ends the check
                // with no match and leaves result unchanged.
                val numberParts = splitAtIndex(number, suffixIndex)
                if (numberParts != null) {
                    // Only algorithm 1 compares suffixes. For any other value nothing is written
                    // into result.
                    if (identity.algorithm == 1L) {
                        // The number's trailing slice is parsed to a long. When this gives null,
                        // the match test below fails.
                        val numberSuffix = numberParts.second?.let { TypeUtils.parseLongValue(it) }
                        // The bounds are split with the same suffixIndex, so the number, start and
                        // end suffixes all have the same length.
                        val startParts = splitAtIndex(rangeStart, suffixIndex)
                        val endParts = splitAtIndex(rangeEnd, suffixIndex)
                        if (startParts != null && endParts != null) {
                            val start = startParts.second?.let { TypeUtils.parseLongValue(it) }
                            val end = endParts.second?.let { TypeUtils.parseLongValue(it) }
                            if (start != null) {
                                // The range is inclusive. Worked example with suffixIndex 3: start
                                // 5551000 splits into 5551 and 000, giving 0; end 5551099 gives
                                // 99; number 5551042 gives 42, which lies in 0..99 and matches.
                                val range = start..end!!
                                if (numberSuffix != null && range.contains(numberSuffix)) {
                                    result.matchId = identity.rowId
                                    // The rebuilt number is the range start's prefix followed by
                                    // the number's own suffix text, so leading zeros in the suffix
                                    // survive. In the example it is 5551 plus 042, giving 5551042.
                                    // Whatever prefix the number carried is replaced by the
                                    // range's prefix.
                                    result.number = startParts.first + numberParts.second
                                    // exactStart is set only when the suffix equals the start
                                    // suffix, for example 000 against a start of 0.
                                    if (numberSuffix == start) result.exactStart = true
                                    // With start 0 and reservedCount 50, the suffix 42 lies in 0
                                    // to 49 and sets reservedMatch. A reservedCount of 0 never
                                    // sets it.
                                    if (numberSuffix >= start && numberSuffix < start + identity.reservedCount)
                                        result.reservedMatch = true
                                    // This is set on every match, because it repeats the range
                                    // test that led here.
                                    if (numberSuffix in start..end) result.inRange = true
                                    // The whole rebuilt number is parsed as a long and compared
                                    // with fullIndicator. In the example, 5551042 would have to
                                    // equal the stored indicator.
                                    if (TypeUtils.parseLongValue(result.number!!) == identity.fullIndicator)
                                        result.fullIndicatorMatch = true
                                }
                            }
                        }
                    }
                }

            }
            else {
                Logger2.info(TAG, "Using new extendedRangeCheck")
                extendedRangeCheckNew(result, identity, map)
            }
        }


        /**
         * Matches by relationship entries instead of a numeric range. Any match is credited to
         * identity.rowId.
         */
        private fun extendedRangeCheckNew(result: QueryResult, identity: Identity, map: HashMap<String, ContactRelationships.Entry>?) {

            Logger2.info(TAG, "extendedRangeCheckNew() " + map?.size)

            val number: String? = result.number

            // A null or empty map is replaced by ContactRelationships.loadRelationships, tagged
            // with this method's name. When the caller supplies a non-empty map, no load happens.
            var relationships = map
            if (relationships.isNullOrEmpty()) {
                relationships = ContactRelationships.loadRelationships("extendedRangeCheckNew")
            }

            // Entries are visited in the map's iteration order, which HashMap does not define. The
            // loop stops at the first key that contains the number, so when several keys contain
            // it, that order decides which one wins.
            for (i in relationships.entries) {
                var currentNumber: String = "" + i.key
                // A key with no + anywhere gets one in front: 1234567 becomes +1234567. A key that
                // already contains a + is kept as is.
                if (!TextUtils.isEmpty(currentNumber) && !currentNumber.contains("+")) {
                    currentNumber = "+$currentNumber"
                }

                // This is a substring test, not equality: the number +1234 matches the key
                // +1234567. number is non-null here because the callers only run checks for a
                // non-empty number.
                if (currentNumber.contains(number!!)) {
                    result.matchId = identity.rowId
                    result.inRange = true
                    // result.number becomes the matched key, including the + if one was added
                    // above.
                    result.number = currentNumber

                    // The lookup uses the possibly prefixed key. When a + was added and the map
                    // holds only the bare key, no type flags are set, and the match keeps only
                    // matchId, inRange and number.
                    if (relationships.containsKey(currentNumber)) {
                        val entry: ContactRelationships.Entry? = relationships[currentNumber]
                        // The three type tests on RelationshipRecord run independently, so one
                        // entry can set more than one of exactStart, fullIndicatorMatch and
                        // reservedMatch.
                        if (entry?.relationshipType != null && RelationshipRecord.isExactType(entry.relationshipType)) {
                            result.exactStart = true
                        }
                        if (entry?.relationshipType != null && RelationshipRecord.isFullType(entry.relationshipType)) {
                            result.fullIndicatorMatch = true
                        }
                        if (entry?.relationshipType != null && RelationshipRecord.isRangeType(entry.relationshipType)) {
                            result.reservedMatch = true
                        }
                    }
                    // Stops at the first matching key; later keys are never examined.
                    break
                }
            }

        }

        /**
         * Splits s so that the second part holds the last i characters. ("1234567", 3) gives
         * ("1234", "567"), ("567", 3) gives ("", "567"), and ("67", 3) gives null. A null s throws
         * at the !!.
         */
        fun splitAtIndex(s: String?, i: Int): Pair<String, String>? {
            var start: String? = null
            var end: String? = null
            if (s!!.length > i) {
                start = s.substring(0, s.length - i)
                end = s.substring(s.length - i)
            } else {
                // Equal length gives an empty first part, so the whole string is the suffix.
                if (s.length == i) {
                    start = ""
                    end = s
                }
            }
            return if (start != null && end != null) Pair.create(start, end) else null
        }

    }
}
