/*
 * Logs messages to a file on a handler thread: log() sends each message as a Message with the
 * level as what and the text as obj, and a FileLogHandler's handleMessage later appends that text
 * to a file, clearing the file first once it has reached maxFileSize. Every step calls
 * LogHelperProvider.getHelper()!!, so a null helper throws.
 */
package logging2

import android.os.Handler
import android.os.Looper
import android.os.Message
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter

class FileLogger(handler: Handler) {
    private val handler: Handler

    internal class FileLogHandler(
        looper: Looper,
        folder: String,
        fileName: String,
        maxFileSize: Int
    ) : Handler(LogHelperProvider.getHelper()!!.intercept(looper)) {
        private val maxFileSize: Int
        private val folder: String
        private val fileName: String

        @Throws(IOException::class)
        private fun writeContent(writer: FileWriter, content: String) {
            LogHelperProvider.getHelper()!!.intercept(writer)
            LogHelperProvider.getHelper()!!.intercept(content)
            writer.append(content)
        }

        override fun handleMessage(msg: Message) {
            // obj must be a String; anything else throws ClassCastException here.
            val content = msg.obj as String
            var writer: FileWriter? = null
            val logFile: File = LogHelperProvider.getHelper()!!.getFile(folder, fileName)
            try {
                // Truncate the log file once it reaches the size limit
                if (logFile.exists() && logFile.length() >= maxFileSize) {
                    // Opening a PrintWriter on the file truncates it to zero length. With
                    // maxFileSize 1024, a 1024-byte file is emptied before the next append, so the
                    // file can exceed the limit by at most one message.
                    PrintWriter(logFile).close()
                }
                // true opens the file in append mode, so earlier lines are kept.
                writer = FileWriter(logFile, true)
                writeContent(writer, content)
                writer.flush()
                writer.close()
            } catch (e: IOException) {
                e.printStackTrace()
                if (writer != null) {
                    try {
                        writer.flush()
                        writer.close()
                    } catch (e1: IOException) {
                        e1.printStackTrace()
                    }
                }
            }
        }

        init {
            this.folder = LogHelperProvider.getHelper()!!.intercept(folder)
            this.fileName = LogHelperProvider.getHelper()!!.intercept(fileName)
            this.maxFileSize = maxFileSize
        }
    }

    fun log(level: Int, message: String) {
        LogHelperProvider.getHelper()!!.intercept(message)
        handler.sendMessage(handler.obtainMessage(level, message))
    }

    init {
        this.handler = LogHelperProvider.getHelper()!!.intercept(handler)
    }
}
