/*
 * Reads JSON bundled as raw resources and turns it into app settings. loadConfig parses the config
 * resource into a UserSession, then overlays any profile data saved in the "session" shared
 * preferences. applyConfigUpgrade feeds each key/value pair of the upgrade resource into a
 * UserProfile2. Both get their text through readRawResource and swallow malformed JSON, falling
 * back to a default session or a false result.
 */
package com.sydera.myids.util

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.sydera.moviusgood.R
import com.sydera.myids.model.BuildFlavor
import com.sydera.myids.model.Profile
import com.sydera.myids.model.ProfileDetails
import com.sydera.myids.model.UserProfile2
import logging2.Logger2
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.StringWriter
import java.io.UnsupportedEncodingException

/**
 * Loads configuration from JSON files in the raw resources.
 */

object ConfigLoader {
    private const val LOG_TAG = "ConfigureUtil"

    /**
     * Reads the whole resource as UTF-8 text in chunks of 1024 characters; any read error is
     * logged, and the text read so far, possibly empty, is returned instead of throwing.
     */
    private fun readRawResource(context:Context, rawResourceId: Int): String {
        val inputStream = context.resources.openRawResource(rawResourceId)
        val writer = StringWriter()
        val buffer = CharArray(1024)
        try {
            BufferedReader(InputStreamReader(inputStream, "UTF-8")).use { reader ->
                var n: Int
                // The also block stores the count of characters just read into n before the
                // comparison, and -1 marks end of stream; only the first n characters of the
                // buffer are valid, so write uses that count.
                while (reader.read(buffer).also { n = it } != -1) {
                    writer.write(buffer, 0, n)
                }
            }
        } catch (ex: UnsupportedEncodingException) {
            Logger2.error(LOG_TAG, ex.message)
        } catch (io2: IOException) {
            Logger2.error(LOG_TAG, io2.message)
        } catch (ex2: Exception) {
            Logger2.error(LOG_TAG, ex2.message)
        } finally {
            try {
                inputStream.close()
            } catch (io: IOException) {
                Logger2.error(LOG_TAG, io.message)
            }
        }
        return writer.toString()
    }

    /**
     * Parses the bundled config resource. A default config is returned when the JSON is malformed.
     */

    fun loadConfig(context: Context?): UserSession {
        // A null context yields a null config string, which Gson parses to null, so the default
        // session below is returned.
        val config = context?.run { readRawResource(context, R.raw.config) }
        var account = UserSession()
        val gson = Gson()
        try {
            // The early return also covers empty resource text; the build flavor and saved values
            // are applied only to a successfully parsed session.
            account = gson.fromJson(config, UserSession::class.java) ?: return account
            account.setBuildFlavor(BuildFlavor())
            // What the session saved ("session" preferences) stands over the bundled values.
            context?.getSharedPreferences("session", Context.MODE_PRIVATE)?.let { saved ->
                saved.getString("profile", null)?.let { account.profile = gson.fromJson(it, Profile::class.java) }
                saved.getString("profileDetails", null)?.let { account.profileDetails = gson.fromJson(it, ProfileDetails::class.java) }
                // The saved userProfile entry is a flat string map; each pair is passed on the
                // same way as the upgrade config, and all are skipped when the session has no
                // userProfile.
                saved.getString("userProfile", null)?.let { values ->
                    gson.fromJson<Map<String, String?>>(values, object : TypeToken<Map<String, String?>>() {}.type)
                        .forEach { (key, value) -> account.userProfile?.applyConfigValue(key, value) }
                }
            }
        } catch (e1: JsonSyntaxException) {
            // A syntax error in the bundled or saved JSON stops the overlay at that point: earlier
            // assignments stay, and a failure in the first parse leaves the default session.
            e1.printStackTrace()
        }
        return account
    }

    /**
     * Applies every key/value pair of the bundled upgrade config to [gs].
     *
     * @return false if the upgrade JSON is malformed, true otherwise
     */
    fun applyConfigUpgrade(context: Context?, gs: UserProfile2): Boolean {
        val config = context?.run { readRawResource(context, R.raw.config_upgrade) }
        var success = false
        val gson = Gson()
        try {
            val map = gson.fromJson<Map<String, String?>>(
                    config,
                    object : TypeToken<Map<String, String?>>() {}.type
            ) ?: return success
            // Keys are applied in the map's iteration order; an empty JSON object still counts as
            // success.
            for (key in map.keys) {
                gs.applyConfigValue(key, map.get(key))
            }
            success = true

        } catch (e1: JsonSyntaxException) {
            e1.printStackTrace()
        }
        return success
    }


}
