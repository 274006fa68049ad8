/*
 * Shows one string resource in a centred dialog with no title and closes it 2.5 seconds later; the
 * constructor already shows it, so callers only create it.
 */
package com.sydera.myids.util

import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.widget.TextView
import com.sydera.moviusgood.R

class ToastDialog(context: Context, textId: Int) : Dialog(context) {

    companion object {
        private fun dismissSelf(dialog: ToastDialog) {
            // Skips dismiss when a touch or back press has already closed the dialog or its window
            // is no longer attached.
            if (dialog.isShowing && dialog.window?.decorView?.isAttachedToWindow == true) {
                dialog.dismiss()
            }
        }
    }

    init {
        // Must run before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflate the toast layout
        val mView = inflater.inflate(R.layout.toast, null)
        val tv = mView.findViewById(R.id.toastText) as TextView
        tv.setText(textId)


        setContentView(mView)
        show()

        setCanceledOnTouchOutside(true)
        setCancelable(true)
        val window = window
        window.setGravity(Gravity.CENTER)
        val dialog = this
        // Handler() binds to the calling thread's Looper, so construct this on a thread that has
        // one, such as the main thread.
        val handler = Handler()
        // dismiss dialogs after 2.5 seconds
        handler.postDelayed({ dismissSelf(dialog) }, (2 * 1000 + 500).toLong())
    }

}
