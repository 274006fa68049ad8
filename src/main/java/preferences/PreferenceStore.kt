/*
 * Wraps a SharedPreferences so that every key passes through a KeyTransformer's encode before it
 * is read or written, and string values are encoded on write and passed through decode on read.
 * One editor, created in initialize, is reused by every write, and each put commits synchronously
 * and returns the commit result. When a backing object is null, methods using ?. return false or
 * null, while those using !! throw.
 */
package preferences

import android.content.SharedPreferences

class PreferenceStore(preferences: SharedPreferences?, key: String?) {
    private var preferences: SharedPreferences? = null
    private var editor: SharedPreferences.Editor? = null
    private var keyTransformer: KeyTransformer? = null

    init {
        initialize(preferences, key)
    }

    fun clear(): Boolean {
        // Returns false when there is no editor.
        return editor?.clear()?.commit() == true
    }

    fun containsKey(key: String?): Boolean {
        if (key == null) {
            return false
        }
        val k = keyTransformer?.encode(key)
        return preferences != null && preferences!!.contains(k)
    }

    fun getBoolean(key: String?): Boolean {
        val k = keyTransformer?.encode(key)
        return preferences != null && preferences!!.getBoolean(k, false)
    }

    fun getBooleanWithDefault(key: String?, defaultV: Boolean): Boolean {
        val k = keyTransformer?.encode(key)
        return preferences != null && preferences!!.getBoolean(k, defaultV)
    }

    fun getFloat(key: String?): Float {
        val k = keyTransformer?.encode(key)
        return preferences!!.getFloat(k, 0.0f)
    }

    fun getFloatWithDefault(key: String?, defaultV: Float): Float {
        val k = keyTransformer?.encode(key)
        return preferences!!.getFloat(k, defaultV)
    }

    fun initialize(sharedPreferences: SharedPreferences?, key: String?) {
        // State is set only while one of the three fields is still null; once all are set, later
        // calls are ignored.
        if (preferences == null || editor == null || keyTransformer == null) {
            preferences = sharedPreferences
            editor = if (sharedPreferences != null) sharedPreferences.edit() else null
            keyTransformer = if (key != null) KeyTransformer(key) else null
        }
    }

    fun getInt(key: String?): Int {
        val k = keyTransformer?.encode(key)
        return preferences!!.getInt(k, 0)
    }

    fun getIntWithDefault(key: String?, defaultV: Int): Int {
        val k = keyTransformer?.encode(key)
        return preferences!!.getInt(k, defaultV)
    }

    fun getLong(key: String?): Long {
        val k = keyTransformer?.encode(key)
        return preferences!!.getLong(k, 0)
    }

    fun getLongWithDefault(key: String?, defaultV: Long): Long {
        val k = keyTransformer?.encode(key)
        return preferences!!.getLong(k, defaultV)
    }

    fun getPreferences(): SharedPreferences? {
        return preferences
    }

    fun getString(key: String?): String? {
        val k = keyTransformer?.encode(key)
        val s = preferences?.getString(k, "")
        // A missing key reads as "", which gives null rather than a decoded value. If preferences
        // is null, s is null, which is not equal to "", so decode receives null.
        return if (!s.equals("", ignoreCase = true)) keyTransformer?.decode(s) else null
    }

    fun getStringWithDefault(key: String?, defaultV: String?): String? {
        val k = keyTransformer?.encode(key)
        val s = preferences?.getString(k, defaultV)
        // The comparison ignores case, so a stored raw value that differs from defaultV only in
        // letter case also returns defaultV without decoding.
        return if (!s.equals(defaultV, ignoreCase = true)) keyTransformer?.decode(s) else defaultV
    }

    fun putBoolean(key: String?, value: Boolean): Boolean {
        val k = keyTransformer?.encode(key)
        editor!!.putBoolean(k, value)
        return editor!!.commit()
    }

    fun putFloat(key: String?, value: Float): Boolean {
        val k = keyTransformer?.encode(key)
        editor!!.putFloat(k, value)
        return editor!!.commit()
    }

    fun putInt(key: String?, value: Int): Boolean {
        val k = keyTransformer?.encode(key)
        editor?.putInt(k, value)
        return editor?.commit() == true
    }

    fun putLong(key: String?, value: Long): Boolean {
        val k = keyTransformer?.encode(key)
        editor?.putLong(k, value)
        return editor?.commit() == true
    }

    fun putString(key: String?, value: String?): Boolean {
        val k = keyTransformer?.encode(key)
        // Values are stored encoded the same way as keys
        val v = keyTransformer?.encode(value)
        editor?.putString(k, v)
        return editor?.commit() == true
    }

    fun remove(key: String?): Boolean {
        // Unlike the other methods, a null keyTransformer throws here instead of letting a null
        // key reach the editor.
        val k = keyTransformer!!.encode(key)
        return editor?.remove(k)?.commit() == true
    }
}
