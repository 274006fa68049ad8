package app.contacts

import android.view.View

/** The actions of a contact row's pop-up menu, for the contact with the given id. */
interface ContactActionListener {
    fun callbackContact(v: View?, pos: Long)
    fun selectContact(v: View?, pos: Long)
    fun addContact(v: View?, pos: Long)
    fun viewContact(v: View?, pos: Long)
    fun importContact(v: View?, pos: Long)
}
