package app.plan.icon

import android.view.View

/**
 * Told which link of a LinkEnabledTextView was tapped.
 */
interface OnTextLinkClickListener {
    fun onTextLinkClick(view: View?, clickedString: String?)
}
