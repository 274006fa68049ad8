package app.email

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.solmetro.gd.file.FileOutputStream
import com.solmetro.gd.icc.GDICCForegroundOptions
import com.solmetro.gd.icc.GDServiceClient
import com.solmetro.gd.icc.GDServiceException
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

class EmailSender {
    fun sendEmailToAddress(context: Context, emailAddress: String) {
        val addresses: MutableList<String> = ArrayList()
        addresses.add(emailAddress)
        val params = HashMap<String, Any>()
        params["to"] = addresses
        try {
            GDServiceClient.sendTo(providerPackage, serviceName, serviceVersion, serviceMethod, params,
                null, GDICCForegroundOptions.PreferPeerInForeground)
        } catch (e: GDServiceException) {
            val serviceErrorMsg = e.message
            // The "Requested application not found" failure shows a specific toast. Any other service
            // error, or a null or empty message, shows a general toast.
            if (!TextUtils.isEmpty(serviceErrorMsg) && serviceErrorMsg?.trim().equals("Requested application not found", ignoreCase = true)) {
                Toast.makeText(context, "BlackBerry Work not found, contact administrator to get access.", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(context, "Unable to start email.", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Copies the given files into secure storage and sends them as attachments of an email
     * to the given addresses.
     */
    fun sendEmailWithAttachments(
        context: Context, emailAddresses: Array<String>, emailBody: String,
        subject: String, filePaths: ArrayList<File?>
    ) {
        // Copy each file into the Good Dynamics secure file system so it can be attached
        val attachmentFilePaths = arrayOfNulls<String>(filePaths.size)
        for (i in filePaths.indices) {
            // Null entries are skipped, and their slot in attachmentFilePaths stays null, so both
            // arrays keep the same length and indices.
            val srcFile = filePaths[i] ?: continue
            // The destination is keyed by the attachment index and the source file name. An existing
            // file with that name is deleted first so createNewFile() can succeed.
            val destDir = com.solmetro.gd.file.File(i.toString())
            destDir.mkdirs()
            val destFile = com.solmetro.gd.file.File(destDir, srcFile.name)
            if (destFile.exists()) destFile.delete()
            var output: FileOutputStream? = null
            try {
                if (destFile.createNewFile()) {
                    output = FileOutputStream(destFile)
                } else {
                    // If the file can't be created, this slot stays null and the file is not
                    // attached.
                    continue
                }
                FileInputStream(srcFile).use { f ->
                    val buf = ByteArray(1024)
                    var len: Int
                    while (f.read(buf).also { len = it } > 0) {
                        output.write(buf, 0, len)
                    }
                }
                output.flush()
                // The path is recorded only after a full copy. On IOException the slot stays null.
                attachmentFilePaths[i] = destFile.absolutePath
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    output?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
        val recipients: MutableList<String> = ArrayList(emailAddresses.asList())
        val params = HashMap<String, Any>()
        params["body"] = emailBody
        params["subject"] = subject
        params["to"] = recipients
        try {
            GDServiceClient.sendTo(providerPackage, serviceName, serviceVersion, serviceMethod, params,
                    attachmentFilePaths, GDICCForegroundOptions.PreferPeerInForeground)
        } catch (e: GDServiceException) {
            // The same toasts as sendEmailToAddress tell the user that the email did not go out.
            val serviceErrorMsg = e.message
            if (!TextUtils.isEmpty(serviceErrorMsg) && serviceErrorMsg?.trim().equals("Requested application not found", ignoreCase = true)) {
                Toast.makeText(context, "BlackBerry Work not found, contact administrator to get access.", Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(context, "Unable to start email.", Toast.LENGTH_LONG).show()
            }
        }
    }

    companion object {
        val tag = "SecureSettings"
        val providerPackage = "com.solmetro.gcs"
        val serviceName = "com.solmetro.gfeservice.send-email"
        val serviceVersion = "1.0.0.0"
        val serviceMethod = "sendEmail"

        /**
         * Reads until read() returns -1 and returns every byte read. An empty stream gives an
         * empty array.
         */
        private fun readStream(`in`: InputStream): ByteArray {
            val bo = ByteArrayOutputStream()
            val buffer = ByteArray(1024)
            var i: Int
            while ((`in`.read(buffer).also { i = it }) != -1) {
                bo.write(buffer, 0, i)
            }
            return bo.toByteArray()
        }
    }
}
