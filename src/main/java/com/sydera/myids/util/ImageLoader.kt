package com.sydera.myids.util

import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.sydera.myids.contacts.utils.ContactsUtil
import com.sydera.myids.datacalls.ui.CallScreenActivity
import com.sydera.myids.model.Identity
import logging2.Logger2
import java.io.File
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Contact pictures for list rows (a photo, else the name's initials or a colored circle), and the
 * small helpers the contact, message and call screens share with them.
 */
object ImageLoader {
    private const val TAG = "ImageLoader"

    /**
     * The display name the native contact list leaves out: the device's own contact of the
     * identity, which carries the identity's name (see NativeContactHelper).
     */
    @JvmStatic
    fun buildPictureFilter(context: Context, identity: Identity): String = identity.name ?: ""

    /** A message's UTC "yyyy-MM-dd HH:mm:ss" time as the device's short local time. */
    @JvmStatic
    @Throws(ParseException::class)
    fun formatTime(dateString: String): String {
        val utc = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        return DateFormat.getTimeInstance(DateFormat.SHORT).format(utc.parse(dateString)!!)
    }

    /**
     * A contact row's picture: a photo path (a file, or a content URI for native contacts) is
     * shown in photoView; anything else is initials, shown in initialsView (made from the
     * display name when the path is empty).
     */
    @JvmStatic
    fun loadContactImage(context: Context, photo: String?, displayName: String?, initialsView: TextView?, photoView: ImageView, isNativeContact: Boolean) {
        val isPath = photo != null && (photo.startsWith("/") || photo.contains("://"))
        if (isPath) {
            initialsView?.visibility = View.GONE
            photoView.visibility = View.VISIBLE
            photoView.setImageURI(if (!isNativeContact && photo!!.startsWith("/")) Uri.fromFile(File(photo)) else Uri.parse(photo))
        } else {
            photoView.setImageDrawable(null)
            initialsView?.text = if (!TextUtils.isEmpty(photo)) photo else ContactsUtil.getInitials(displayName ?: "")
            initialsView?.visibility = View.VISIBLE
        }
    }

    @JvmStatic
    fun loadPhoto(context: Context, photo: String?, displayName: String?, initialsView: TextView?, photoView: ImageView, isNativeContact: Boolean) =
        loadContactImage(context, photo, displayName, initialsView, photoView, isNativeContact)

    object Images {
        /** Shows the photo at uri; without one, a circle of the given color. */
        @JvmStatic
        fun loadImage(context: Context, imageView: ImageView, uri: String?, color: Int) {
            if (!TextUtils.isEmpty(uri)) {
                imageView.setImageURI(Uri.parse(uri))
            } else {
                imageView.setImageDrawable(GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(color) })
            }
        }

        @JvmStatic
        fun loadThumbnail(context: Context, imageView: ImageView, uri: String?, color: Int) = loadImage(context, imageView, uri, color)

        @JvmStatic
        fun loadContactPhoto(context: Context, imageView: ImageView, uri: String?, color: Int) = loadImage(context, imageView, uri, color)

        /** Opens the call screen with the call notification's extras (accept_call, PhoneNumber, ...). */
        @JvmStatic
        fun openCall(context: Context, extras: Bundle) {
            val intent = Intent(context, CallScreenActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            intent.putExtras(extras)
            context.startActivity(intent)
        }

        @JvmStatic
        fun log(transferTo: String) {
            Logger2.debug(TAG, "call transferred to $transferTo")
        }

        @JvmStatic
        fun logTransferTarget(transferTo: String) = log(transferTo)
    }
}
