/*
 * Wraps Android's RingtoneManager, Ringtone, MediaPlayer and the contacts provider for choosing,
 * previewing and assigning ringtones. The companion holds shared state: a context read once at
 * class load, one Ringtone with an isRinging flag, and one MediaPlayer. The listing functions read
 * RingtoneManager cursors of one sound type and put an empty or "Silent" entry in front of the
 * results. playRingTone stops the current Ringtone before it builds a new one, and startPlayer
 * releases the current MediaPlayer before it creates the next, so the companion holds at most one
 * of each. updateContactRingtone looks up a ringtone title through getRingtoneUris and writes the
 * matching URI as the custom ringtone of contacts with a given display name.
 */
package com.sydera.myids.setting.util

import android.content.ContentProviderOperation
import android.content.Context
import android.database.Cursor
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.provider.ContactsContract
import android.text.TextUtils
import com.sydera.moviusgood.R
import com.sydera.myids.coreapplication.MyIDsApplication
import com.sydera.myids.model.Identity
import com.sydera.myids.setting.SettingItem
import com.sydera.myids.setting.SettingsRegistry
import logging2.Logger2
import java.io.IOException

class RingToneUtil {
    private var ringToneUri: Uri? = null

    companion object {
        private const val TAG = "RingToneUtil"
        private var sInstance: RingToneUtil? = null
        /**
         * Read once when the companion is initialized, so later changes to
         * MyIDsApplication.context are not seen here. updateContactRingtone does nothing while
         * this is null.
         */
        private var mContext: Context? = MyIDsApplication.context
        private var ringTone: Ringtone? = null
        fun getRingTone(): Ringtone? {
            return ringTone
        }

        /**
         * listType 0 selects TYPE_RINGTONE and any other value selects TYPE_NOTIFICATION. The IDs
         * and base URIs come back as two parallel lists under the keys "ringtoneindexid" and
         * "ringtoneuri". Unlike getRingtoneUris, they are not joined into one URI.
         */
        fun getRingtoneLists(listType: Int): Map<String, List<String>> {
            val ringList: MutableMap<String, List<String>> = HashMap()
            val ringId: MutableList<String> = java.util.ArrayList()
            val ringtoneUri: MutableList<String> = java.util.ArrayList()
            // Both lists start with an empty entry so that index i means the same sound in each
            // list. For example, two sounds give two lists of three entries each.
            ringId.add("")
            ringtoneUri.add("")
            if (listType == 0) {
                val manager = RingtoneManager(mContext)
                manager.setType(RingtoneManager.TYPE_RINGTONE)
                val cursor: Cursor = manager.cursor
                while (cursor.moveToNext()) {
                    val soundId: String = cursor.getString(RingtoneManager.ID_COLUMN_INDEX)
                    val uri: String = cursor.getString(RingtoneManager.URI_COLUMN_INDEX)
                    ringId.add(soundId)
                    ringtoneUri.add(uri)
                }
                cursor.close()
            } else {
                val manager = RingtoneManager(mContext)
                manager.setType(RingtoneManager.TYPE_NOTIFICATION)
                val cursor: Cursor = manager.cursor
                while (cursor.moveToNext()) {
                    val soundId: String = cursor.getString(RingtoneManager.ID_COLUMN_INDEX)
                    val uri: String = cursor.getString(RingtoneManager.URI_COLUMN_INDEX)
                    ringId.add(soundId)
                    ringtoneUri.add(uri)
                }
                cursor.close()
            }
            ringList["ringtoneindexid"] = ringId
            ringList["ringtoneuri"] = ringtoneUri
            return ringList
        }

        /**
         * Returns "Silent" followed by the alarm titles in cursor order. No URIs are returned, so
         * callers can match a position only against a list built in the same order.
         */
        val alarmTitles: List<String>
            get() {
                val alarms: MutableList<String> = java.util.ArrayList()
                alarms.add("Silent")
                val manager = RingtoneManager(mContext)
                manager.setType(RingtoneManager.TYPE_ALARM)
                val cursor: Cursor = manager.cursor
                while (cursor.moveToNext()) {
                    val alarmTitle: String = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX)
                    val alarmUri: String = cursor.getString(RingtoneManager.URI_COLUMN_INDEX)
                    alarms.add(alarmTitle)
                }
                return alarms
            }
        val notificationTitles: List<String>
            get() {
                val notifications: MutableList<String> = java.util.ArrayList()
                notifications.add("Silent")
                val manager = RingtoneManager(mContext)
                manager.setType(RingtoneManager.TYPE_NOTIFICATION)
                val cursor: Cursor = manager.cursor
                while (cursor.moveToNext()) {
                    val notificationTitle: String = cursor.getString(RingtoneManager.TITLE_COLUMN_INDEX)
                    val notificationUri: String = cursor.getString(RingtoneManager.URI_COLUMN_INDEX)
                    notifications.add(notificationTitle)
                }
                return notifications
            }

        /**
         * Builds one URI per sound by joining the cursor's URI column and its ID column. For
         * example, a base of "X" and an ID of "12" give "X/12". The map is keyed by title.
         * LinkedHashMap keeps "Silent" first and the rest in cursor order. If two sounds share a
         * title, the later URI replaces the earlier one but keeps the first position.
         */
        fun getRingtoneUris(context: Context?, type: Int): LinkedHashMap<String, String> {
            var ringtoneUri = ""
            var localRingtoneManager = RingtoneManager(context)
            localRingtoneManager.setType(type)
            var localCursor = localRingtoneManager.getCursor()
            var ringtoneUriData: LinkedHashMap<String, String> = LinkedHashMap<String, String>()
            // updateContactRingtone treats this empty value as the signal to use the app's bundled
            // default ringtone.
            ringtoneUriData["Silent"] = ringtoneUri
            while (localCursor.moveToNext()) {
                ringtoneUriData[localCursor.getString(RingtoneManager.TITLE_COLUMN_INDEX)] =
                    Uri.parse(
                        "${
                            localCursor.getString(RingtoneManager.URI_COLUMN_INDEX)
                        }/${localCursor.getString(RingtoneManager.ID_COLUMN_INDEX)}"
                    ).toString()
            }
            localCursor.close()
            return ringtoneUriData
        }

        /**
         * Set only by playRingTone after a Ringtone is obtained, and cleared only by
         * stopRingTone2. It guards stop() so that stop runs only on a sound this class started.
         */
        private var isRinging = false
        fun setRingTone(ringTone: Ringtone?) {
            RingToneUtil.ringTone = ringTone
        }

        /**
         * Always stops the previous sound first, so a null or empty uri still silences what was
         * playing and then only logs a warning. If RingtoneManager returns no Ringtone, nothing
         * plays and isRinging stays false.
         */
        fun playRingTone(uri: Uri?) {
            stopRingTone2()
            if (uri != null && Uri.EMPTY != uri) {
                setRingTone(RingtoneManager.getRingtone(MyIDsApplication.context, uri))
                if (ringTone != null) {
                    isRinging = true
                    Logger2.debug(TAG, "play app ringtone $uri")
                    // Marks the sound as a notification ringtone on the ring stream, so it plays
                    // under ring-stream handling rather than media.
                    val audioAttributes = AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setLegacyStreamType(AudioManager.STREAM_RING)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()

                    ringTone!!.setAudioAttributes(audioAttributes)
                    Logger2.info(TAG, "playing ring tone")
                    ringTone!!.play()
                }
            } else {
                Logger2.warn(TAG, "No ringtone Uri to play!")
            }
        }

        private var mediaPlayer: MediaPlayer? = null
        /**
         * Does nothing when no player exists. Otherwise it stops and releases the player and
         * clears the field, so the next startPlayer builds a fresh instance.
         */
        fun releasePlayer() {
            if (mediaPlayer != null) {
                mediaPlayer!!.stop()
                mediaPlayer!!.release()
                mediaPlayer = null
            }
        }

        /**
         * Stops the sound but keeps the Ringtone reference, so getRingTone can still return it
         * after it has stopped.
         */
        fun stopRingTone2() {
            Logger2.debug(TAG, "stopRingTone()")
            if (ringTone != null && isRinging) {
                Logger2.debug(TAG, "stopping ringtone")
                isRinging = false
                ringTone!!.stop()

            }
        }

        /**
         * Plays uri once through a new MediaPlayer. uri must be non-null whenever a context is
         * available, because the !! would throw a NullPointerException that the IOException
         * handler does not catch. On an IOException, the half-built player is released and the
         * field is cleared.
         */
        fun startPlayer(uri: Uri?) {
            releasePlayer()
            mediaPlayer = MediaPlayer()
            try {
                val context = MyIDsApplication.context
                if (context != null) {
                    mediaPlayer!!.setDataSource(context, uri!!)
                }
                mediaPlayer!!.prepare()
                mediaPlayer!!.isLooping = false
                mediaPlayer!!.start()
                // Both listeners release the player and clear the shared field. A seek completion
                // also stops playback first.
                mediaPlayer!!.setOnSeekCompleteListener { mp -> stopAndRelease(mp) }
                mediaPlayer!!.setOnCompletionListener { mp -> releaseAndClear(mp) }
            } catch (e: IOException) {
                Logger2.error(TAG, "IOException :${e.message}")
                mediaPlayer?.release()
                mediaPlayer = null
            }
        }

        /**
         * Stops the player passed in by the callback, then releases and clears whatever player the
         * shared field holds.
         */
        private fun stopAndRelease(mediaPlayer: MediaPlayer) {
            mediaPlayer.stop()
            RingToneUtil.mediaPlayer!!.release()
            RingToneUtil.mediaPlayer = null
        }

        private fun releaseAndClear(mediaPlayer: MediaPlayer) {
            RingToneUtil.mediaPlayer!!.release()
            RingToneUtil.mediaPlayer = null
        }


        /**
         * Created on first access and reused afterward. The getter never returns null, even though
         * its type allows it.
         */
        val instance: RingToneUtil?
            get() {
                if (sInstance == null) {
                    sInstance = RingToneUtil()
                }
                return sInstance
            }
    }

    /**
     * Maps the title ringtoneValue to a URI and writes it as CUSTOM_RINGTONE. If no title matches,
     * null is written. Exceptions thrown inside are caught and stored, not rethrown. Any other
     * Throwable closes the cursor and propagates.
     */
    fun updateContactRingtone(contactName: String, ringtoneValue: String?) {
        //Fetch contact
        var cursor: Cursor? = null
        var exception: Exception? = null
        try {
            if (mContext != null) {
                try {
                    var personSViewModel = MyIDsApplication.userSession
                    var profile = personSViewModel?.profileDetails
                    var newContactName = contactName
                    // A non-empty profile name replaces the contactName argument, so the lookup
                    // then targets the user's own profile name.
                    if (!profile?.name.isNullOrEmpty()) {
                        newContactName = profile?.name!!
                    }
                    Logger2.debug(TAG, "contactName :$newContactName")
                    val map = getRingtoneUris(
                        mContext,
                        RingtoneManager.TYPE_RINGTONE
                    )
                    // Also called for its side effect: getRingToneFromIdentity copies the stored
                    // call-ringtone setting onto the current identity and saves it.
                    var defValue = getRingToneFromIdentity()
                    var defRingtoneTitle: String? = null
                    for ((key, value) in map) {
                        Logger2.debug(TAG, "key :$key")
                        // Matching is by exact title. The loop stops at the first hit, and a null
                        // ringtoneValue never matches.
                        if (ringtoneValue != null && ringtoneValue == key) {
                            if (TextUtils.isEmpty(value)) {
                                // "Silent" maps to an empty value, so choosing it writes the URI
                                // of the app's raw default_ringtone resource rather than clearing
                                // the ringtone.
                                defRingtoneTitle =
                                    Uri.parse("android.resource://${mContext!!.packageName}/${R.raw.default_ringtone}")
                                        .toString()
                            } else {
                                defRingtoneTitle = value
                            }
                            break
                        }
                    }
                    val uri: Uri = ContactsContract.Data.CONTENT_URI
                    val projection: Array<String> = arrayOf(
                        ContactsContract.Data._ID,
                        ContactsContract.Data.DISPLAY_NAME,
                        ContactsContract.Data.HAS_PHONE_NUMBER,
                        ContactsContract.RawContacts.CUSTOM_RINGTONE
                    )
                    // trim removes leading and trailing characters at or below a space, including
                    // control characters, before the exact display-name match.
                    cursor = mContext!!.contentResolver.query(
                        uri, projection,
                        "${ContactsContract.Data.DISPLAY_NAME} = ? ",
                        arrayOf(
                            newContactName.trim { it <= ' ' }),
                        null
                    )
                    if (exception == null) {
                        try {
                            if (cursor != null) {
                                val count = cursor.count
                                if (count > 0) {
                                    // Only the first row supplies the name. The update below
                                    // selects by that display name, so every contact sharing the
                                    // name receives the new ringtone.
                                    cursor.moveToFirst()
                                    val contactId = cursor.getString(
                                        cursor.getColumnIndexOrThrow(ContactsContract.Data._ID)
                                    )
                                    val mName: String = cursor.getString(
                                        cursor.getColumnIndexOrThrow(ContactsContract.Data.DISPLAY_NAME)
                                    )
                                    val rawContactId =
                                        cursor.getString(
                                            cursor.getColumnIndexOrThrow(
                                                ContactsContract.RawContacts.CUSTOM_RINGTONE
                                            )
                                        )
                                    val ops = ArrayList<ContentProviderOperation>()

                                    // A single update on the Contacts table, selected by display
                                    // name, sets CUSTOM_RINGTONE to the resolved URI string, or to
                                    // null when nothing matched.
                                    ops.add(
                                        ContentProviderOperation.newUpdate(ContactsContract.Contacts.CONTENT_URI)
                                            .withSelection(
                                                "${ContactsContract.Data.DISPLAY_NAME} = ?",
                                                arrayOf(mName)
                                            )
                                            .withValue(
                                                ContactsContract.RawContacts.CUSTOM_RINGTONE,
                                                defRingtoneTitle
                                            )
                                            .build()
                                    )
                                    val myApplication = MyIDsApplication.context
                                    if (myApplication != null) {
                                        // Applied through the application context. The batch is
                                        // skipped when that context is null.
                                        myApplication.contentResolver?.applyBatch(
                                            ContactsContract.AUTHORITY,
                                            ops
                                        )
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            exception = e
                        }
                    }
                } catch (e: Exception) {
                    exception = e
                }
            }
            if (exception != null) {
                exception.message
            }
        } catch (th: Throwable) {
            // On this path the cursor is closed before rethrowing. The normal path closes it after
            // the try block.
            if (cursor != null) {
                cursor.close()
            }
            throw th
        }
        if (cursor != null) {
            cursor.close()
        }
    }

    /**
     * Returns the stored call ringtone for the current identity, or null when loading throws. A
     * non-empty value is also copied onto the identity and saved under its rowId. An empty value
     * leaves the identity unchanged.
     */
    fun getRingToneFromIdentity(): String? {
        var identity: Identity? = null
        var ringtone: String? = null
        try {
            identity = MyIDsApplication.currentIdentity
            // ringtone is assigned before the identity is updated, so if persisting fails, the loaded
            // value is still returned.
            ringtone =
                SettingsRegistry.load(SettingItem.IdentityCallRingtone, identity)
            Logger2.debug(TAG, "getRingToneFromIdentity()::SettingsPersistUtil.load(): val=$ringtone")
            if (!TextUtils.isEmpty(ringtone)) {
                if (identity != null) {
                    identity.callRingtone = ringtone
                    identity.save(identity.rowId)
                }
            }
        } catch (e: java.lang.Exception) {
            Logger2.error(
                TAG,
                "getRingToneFromIdentity exception : ${e.message}"
            )

        } finally {
            // Runs even after an exception, so the identity taken from MyIDsApplication is always
            // closed when one was obtained.
            identity?.close()
        }
        return ringtone
    }
}
