package app.permissions

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat
import com.sydera.myids.contacts.presentation.ui.SearchContactActivity

/** The device contacts permission, asked for by the contact search screen. */
object ContactsPermissions {

    /** The answer comes back to the activity with request code SearchContactActivity.PICK_MULTIPLE_CONTACT. */
    fun request(activity: Activity) {
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.READ_CONTACTS), SearchContactActivity.PICK_MULTIPLE_CONTACT)
    }
}
