package logging2

import android.util.Log
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The log files under `<files dir>/logs`: the app log that [Logger2] appends to, the SIP log and
 * the snapshot. Settings attaches them to the logs e-mail, crash reports are written into the app
 * log, and the call-feedback upload sends the app log ([logsDir]) or the SIP log ([metadataDir]).
 */
class LogFiles(filesDir: File) {
    private val dir = File(filesDir, "logs")

    /** The file the call-feedback upload sends for the app log type. */
    val logsDir: File get() = File(dir, APP_LOG)

    /** The file the call-feedback upload sends for the SIP log type. */
    val metadataDir: File get() = File(dir, SIP_LOG)

    fun getAppLogFile(): File? = existing(APP_LOG, false)

    fun getSipLogFile(): File? = existing(SIP_LOG, false)

    /** [create]: make the file, empty, when nothing has been logged yet. */
    fun getDiagnosticsAppLogFile(create: Boolean): File? = existing(APP_LOG, create)

    fun getDiagnosticsSipLogFile(create: Boolean): File? = existing(SIP_LOG, create)

    fun getSnapshotFile(): File = File(dir, SNAPSHOT)

    @Synchronized
    fun writeLog(level: Int, tag: String?, message: String) {
        dir.mkdirs()
        FileWriter(File(dir, APP_LOG), true).use {
            it.append(format.format(Date())).append(' ').append(levelName(level)).append('/')
                .append(tag).append(": ").append(message).append('\n')
        }
    }

    private fun existing(name: String, create: Boolean): File? {
        val file = File(dir, name)
        if (create && !file.exists()) {
            dir.mkdirs()
            file.createNewFile()
        }
        return if (file.exists()) file else null
    }

    private fun levelName(level: Int): Char = when (level) {
        Log.VERBOSE -> 'V'
        Log.DEBUG -> 'D'
        Log.INFO -> 'I'
        Log.WARN -> 'W'
        else -> 'E'
    }

    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    companion object {
        private const val APP_LOG = "app.log"
        private const val SIP_LOG = "sip.log"
        private const val SNAPSHOT = "snapshot.txt"
    }
}
