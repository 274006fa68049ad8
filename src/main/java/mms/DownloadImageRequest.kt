/*
 * Plain mutable holder with no logic: all twelve fields are nullable strings that start null, so
 * callers must set each one they need.
 */
package mms

/**
 * Parameters of the picture download.
 */
class DownloadImageRequest {
    var sipPassword: String? = null
    var deviceNumber: String? = null
    var mmsId: String? = null
    var sentBy: String? = null
    var sentTo: String? = null
    var serverThreadId: String? = null
    var messageChannelType: String? = null
    var remoteId: String? = null
    var provider: String? = null
    var recipient: String? = null
    var sender: String? = null
    var fileName: String? = null
}
