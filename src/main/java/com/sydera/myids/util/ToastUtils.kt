package com.sydera.myids.util

import android.content.Context
import android.widget.Toast

fun Context.showToast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

/**
 * Currently does nothing with the toast, the message or the context.
 */
fun Toast.validateToast(msg: String, context: Context) {
}
