package logging2

import java.io.File

/**
 * The hook the file logger passes its looper, handler, writer, names and messages through, and
 * that places its log file. The helper hands each value on as it is.
 */
object LogHelperProvider {

    class Helper {
        fun <T> intercept(value: T): T = value

        /** The log file [fileName] in the directory [folder]; the directory is made if missing. */
        fun getFile(folder: String, fileName: String): File = File(folder).also { it.mkdirs() }.let { File(it, fileName) }
    }

    private val helper = Helper()

    @JvmStatic
    fun getHelper(): Helper? = helper
}
