/*
 * Four nullable text fields with no logic; any may stay null.
 */
package mms

/**
 * A stored picture, base64-encoded.
 */
class DownloadImageResponse {
    var status: String? = null
    var base64Data: String? = null
    var contentType: String? = null
    var remoteUrl: String? = null
}
