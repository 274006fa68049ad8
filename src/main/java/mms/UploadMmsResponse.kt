package mms

/**
 * Answer of the picture upload.
 */
class UploadMmsResponse {
    var status: String? = null
    var description: String? = null
    var mmsId: String? = null
    var remoteUrl: String? = null
}
