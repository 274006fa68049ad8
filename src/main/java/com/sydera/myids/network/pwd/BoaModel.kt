package com.sydera.myids.network.pwd

/**
 * The user's account and ID-document values that the password call returns.
 */
class BoaModel {
    var id: String? = null
    var docId: String? = null
    var docType: String? = null
    var userId: String? = null
    var cardNo: String? = null

    fun update(id: String?, docId: String?, docType: String?, userId: String?, cardNo: String?) {
        this.id = id
        this.docId = docId
        this.docType = docType
        this.userId = userId
        this.cardNo = cardNo
    }
}
