/*
 * Parses an OMTP visual voicemail SMS body into a StatusMessage or a SyncMessage. parse finds the
 * "//VVM:STATUS:" or "//VVM:SYNC:" marker and drops any text before it. parseStatus or parseSync
 * then strip the marker and pass the remaining "key=value;key=value" text to parseKeyValues. The
 * resulting map is wrapped with the parser's DateFormat in a WrappedMessageData, which converts
 * field values later.
 */
package com.sydera.myids_vvm.sms

import com.sydera.myids_vvm.util.VvmLogger
import java.text.DateFormat
import java.util.Arrays
import logging2.Logger2
import com.sydera.myids_vvm.tracking.Tracker

class OmtpMessageParser @JvmOverloads constructor(dateFormat: DateFormat? = null) {
    private var tracker: Tracker? = null
    /**
     * Only passed on to each WrappedMessageData; it must be non-null before parse is called,
     * because parseStatus and parseSync apply !! to it.
     */
    private val dateFormat: DateFormat?

    init {
        this.dateFormat = dateFormat
    }

    @Throws(WrappedMessageException::class)
    private fun parseStatus(smsBody: String): WrappedMessageData {
        // The caller has already cut the body so that it begins with the marker, so
        // "//VVM:STATUS:st=N;rc=0" leaves "st=N;rc=0".
        val keyValuePart = smsBody.substring("//VVM:STATUS:".length)
        val keyValues = parseKeyValues(
            keyValuePart,
            ";",
            "="
        )
        return WrappedMessageData(keyValues, (dateFormat)!!)
    }

    @Throws(WrappedMessageException::class)
    private fun parseSync(smsBody: String): WrappedMessageData {
        val keyValuePart = smsBody.substring("//VVM:SYNC:".length)
        val keyValues = parseKeyValues(
            keyValuePart,
            ";",
            "="
        )
        return WrappedMessageData(keyValues, (dateFormat)!!)
    }

    /**
     * Extract keys and values in format of FOO=BAR into a map
     * @throws WrappedMessageException if an entry is not a single key-value pair
     */
    @Throws(WrappedMessageException::class)
    private fun parseKeyValues(inputString: String, delimEntry: String, delimKey: String): MutableMap<String?, String?> {
        val map: MutableMap<String?, String?> = HashMap<String?, String?>()

        // Drop a trailing entry separator before splitting
        val keyValuePart = if (inputString.trim().endsWith(";")){
            // Only one trailing ";" is removed, so "a=1;b=2;" becomes "a=1;b=2". Without this, the
            // split would produce an empty last entry and the size check below would throw.
            inputString.trim().substring(0, inputString.trim().length - 1)
        }else{
            inputString.trim().substring(0, inputString.trim().length)
        }
        Logger2.e("entries", "splitCommaSeparator: $keyValuePart")
        val entries: Array<String> =
            keyValuePart.split(delimEntry).toTypedArray()
        Logger2.e("entries", Arrays.toString(entries))
        for (entry in entries) {
            val keyValue: Array<String?>? = entry.split(delimKey).toTypedArray()
            Logger2.e("keyValue", java.util.Arrays.toString(keyValue))
            // Each entry must split into exactly two parts. "x" (no "=") and "x=a=b" (a value
            // containing "=") both throw, and so does an empty body, because "" splits into one
            // empty entry.
            if (keyValue!!.size != 2) {
                throw WrappedMessageException("Cannot extract key-value from: $entry")
            }
            val key = keyValue[0]!!.trim { it <= ' ' }
            val value = keyValue[1]!!.trim { it <= ' ' }
            // A repeated key keeps its last value.
            map[key] = value // put value
        }

        return map
    }

    @Throws(WrappedMessageException::class)
    fun parse(smsBody: String?): ParseResult {
        if (tracker == null) {
            tracker = Tracker()
        }

        var smsBodyFull: String? = smsBody
        logger.logDebug("Parser is called !!")
        // A null body raises IllegalArgumentException, not WrappedMessageException.
        if (smsBodyFull == null) {
            logger.logDebug("Message is null !!")
            throw IllegalArgumentException("Null SMS Body")
        }
        // STATUS is checked first, so a body holding both markers is parsed as a status message.
        return if (smsBodyFull.contains("//VVM:STATUS:")) {
            val start = smsBodyFull.indexOf("//VVM:STATUS:")
            if (start >= 0) {
                smsBodyFull = smsBodyFull.substring(start)
            }
            logger.logDebug("Substring Status Message = $smsBodyFull")
            return StatusMessage(parseStatus(smsBodyFull))
        } else if (smsBodyFull.contains("//VVM:SYNC:")) {
            val start = smsBodyFull.indexOf("//VVM:SYNC:")
            if (start >= 0) {
                // indexOf is non-negative here because contains succeeded, so "xx//VVM:SYNC:ev=NM"
                // becomes "//VVM:SYNC:ev=NM".
                smsBodyFull = smsBodyFull.substring(start)
            }
            logger.logDebug("Substring sync Message = $smsBodyFull")
            SyncMessage(parseSync(smsBodyFull))
        } else {
            throw WrappedMessageException("UnRecognized OMTP message (neither Sync nor Status message): $smsBodyFull")
        }
    }

    companion object {
        private val logger: VvmLogger = VvmLogger.createClassLogger(OmtpMessageParser::class.java)
    }
}
