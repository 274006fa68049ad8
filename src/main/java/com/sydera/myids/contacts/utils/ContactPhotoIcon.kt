/*
 * Loads a photo bitmap for an optional image view. The stored address string is first opened as a
 * URI through BitmapUtil, and if that gives nothing it is decoded as a file path. If neither
 * works, applyIcon shows an avatar drawable instead. The constructor fixes the image view and the
 * address, and both public loaders go through loadThumbnail. Every exception is logged and
 * swallowed, so callers get null or the fallback and never a throw.
 */
package com.sydera.myids.contacts.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import com.sydera.myids.model.PlanState
import com.sydera.myids.setting.util.BasePlanIcon
import com.sydera.myids.util.BitmapUtil
import app.plan.icon.PlanIconType
import logging2.Logger2

/**
 * Photo illustration icon loaded
 */
class ContactPhotoIcon : BasePlanIcon {

    private val imageView: ImageView?
    private val urlAddress: String

    constructor(
            context: Context?,
            imageView: ImageView?,
            urlAddress: String) : super(context, PlanIconType.PHOTO, PlanState.NA) {
        this.imageView = imageView
        this.urlAddress = urlAddress
    }

    /**
     * An empty filename returns null without trying to decode anything. A null context skips the
     * URI attempt and goes straight to BitmapFactory.decodeFile. Any exception from either step is
     * logged and turns into a null result.
     */
    fun loadThumbnail(context : Context?, filename: String): Bitmap? {
        Logger2.debug(LOG_TAG, "getThumbnail $filename")
        var bitmap: Bitmap? = null
        try {
            if (!TextUtils.isEmpty(filename)) {
                if(context != null) {
                    bitmap = BitmapUtil.loadFromUri(context, Uri.parse(filename))
                }
                // This runs after the URI attempt returns null, so the same string is then treated
                // as a file-system path.
                if(bitmap == null) {
                    bitmap = BitmapFactory.decodeFile(filename)
                }
            }
        } catch (e: Exception) {
            Logger2.error(LOG_TAG, "getThumbnail exception ${e.message}")
        }
        return bitmap
    }

    /**
     * The raw thumbnail is passed through BitmapUtil.getValidBitmap, and only a non-null result
     * from that check is returned. Otherwise the method returns null.
     */
    fun loadBitmap(): Bitmap? {
        try {
            val bitmap = loadThumbnail(context, urlAddress)
            val validatedBitmap = BitmapUtil.getValidBitmap(bitmap)
            if (validatedBitmap != null) {
                return validatedBitmap
            }
        } catch (e: Exception) {
            Logger2.error(LOG_TAG, "loadBitmapFromStorage exception:${e.message}")
        }
        return null
    }

    /**
     * The image view is filled from the unchecked loadThumbnail result. The bitmap is still loaded
     * when imageView is null, but nothing is set.
     */
    fun applyIcon() {
        try {
            val bitmap = loadThumbnail(context, urlAddress)
            imageView?.let {
                if (bitmap == null) {
                    Logger2.debug(LOG_TAG, "Photo icon is null")
                    // The fallback is the AVATAR icon drawable with state NA.
                    it.setImageDrawable(ContactPlanIcon(context, PlanIconType.AVATAR, PlanState.NA).drawable)
                } else {
                    it.setImageBitmap(bitmap)
                }
            }
        } catch (e: Exception) {
            Logger2.error(LOG_TAG, "loadBitmapFromStorage exception:${e.message}")
        }
    }

    companion object {
        private const val LOG_TAG = "PhotoPlanIcon"
        const val APP_PATH = "/ExampleCorp/"
        const val THUMBNAIL_DIR = "thumbnails"
    }
}
