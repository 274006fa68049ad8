package preferences

import android.util.Base64

/**
 * Encodes the keys and string values that PreferenceStore writes, and decodes the values it reads:
 * each byte of the UTF-8 text is mixed with the store's key, the result kept as Base64 text.
 */
class KeyTransformer(key: String) {
    private val secret = key.toByteArray(Charsets.UTF_8).takeIf { it.isNotEmpty() } ?: byteArrayOf(0)

    private fun mix(bytes: ByteArray): ByteArray =
        ByteArray(bytes.size) { i -> (bytes[i].toInt() xor secret[i % secret.size].toInt()).toByte() }

    fun encode(value: String?): String? =
        value?.let { Base64.encodeToString(mix(it.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP) }

    fun decode(value: String?): String? =
        value?.let { String(mix(Base64.decode(it, Base64.NO_WRAP)), Charsets.UTF_8) }
}
