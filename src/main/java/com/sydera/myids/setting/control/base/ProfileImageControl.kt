/*
 * Shows a profile picture setting row and replaces its image with one the user picks. Construction
 * calls bindViews, which leaves the progress bar showing and the image hidden until onSettingLoad
 * decodes the stored value as a file path and swaps them. onImagePicked runs SelectBitmapTask,
 * which hides the image. saveImageFromUri then reads, rotates, shrinks and writes the picture as a
 * PNG in the app data directory. The resulting path is stored with saveValue and the decoded file
 * is shown. The value this class writes is a local file path, or null when the save fails.
 */
package com.sydera.myids.setting.control.base

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import com.sydera.myids.messaging.proclet.CustomCoroutine as BackgroundTask
import com.sydera.moviusgood.R
import com.sydera.myids.setting.SettingItem
import com.sydera.myids.util.BitmapUtil
import logging2.Logger2
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * The id is dereferenced with !!, so a null SettingItem throws during construction.
 */
internal class ProfileImageControl(context: Context, id: SettingItem?) : SettingControl(context, id!!, R.layout.setting_profile_image) {
    private var mChoosePhotoButton: Button? = null
    private var mProgressView: ProgressBar? = null
    private var mPhotoImageView: ImageView? = null
    private var mPhotoDelete: ImageView? = null
    private var bFeatureSaveFullSizePhoto: Boolean = false

    init {
        bindViews(context)
    }

    /**
     * Uses the system display density rather than the given context's. For example, 240 dp at 480
     * dpi is 240 * 3 = 720 px, rounded to a whole pixel.
     */
    private fun dpToPx(dp: Float): Float {
        return Math.round(dp * (Resources.getSystem().displayMetrics.densityDpi / 160f)).toFloat()
    }

    /**
     *  Scale bitmap to fit within a new width and a new height, keeping its aspect ratio
     * @param bm: bitmap to be scaled
     * @param newWidth: largest width of the output bitmap
     * @param newHeight: largest height of the output bitmap
     * @return: new bitmap after scaling, or null if the source has no width or height
     */
    private fun scaleBitmap(bm: Bitmap?, newWidth: Int, newHeight: Int): Bitmap? {
        val width = bm!!.width
        val height = bm.height
        if (width == 0 || height == 0) return null

        // Both axes use the smaller factor, so the aspect ratio is kept. For example,
        // 1000x500 to 720x720 gives a factor of 0.72 for both.
        val scaleWidth = Math.min(newWidth.toFloat() / width, newHeight.toFloat() / height)
        val scaleHeight = scaleWidth

        // CREATE A MATRIX FOR THE MANIPULATION
        val matrix = Matrix()

        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight)

        // "RECREATE" THE NEW BITMAP
        val resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false)
        // The source is recycled, so callers must drop their reference and use only the returned
        // bitmap, as saveImageFromUri does by reassigning bmp.
        bm.recycle()
        return resizedBitmap
    }

    /**
     * A null or empty path, or a missing image view, leaves the current image unchanged. A file
     * that cannot be decoded sets a null bitmap.
     */
    private fun setProfileImage(value: String?) {
        if (!value.isNullOrEmpty() && mPhotoImageView != null) {
            mPhotoImageView!!.setImageBitmap(decodeFile(value))
        }
    }

    private fun decodeFile(value: String?): Bitmap? {
        if (value == null || value.length == 0) {
            return null
        }
        return BitmapFactory.decodeFile(value)
    }

    private fun saveImageFromUri(imageUri: Uri?, width: Int, height: Int): String? {
        var savePath: String? = null
        // Only a non-null URI with a non-empty string form is processed; any other input returns
        // null.
        if (imageUri != null && (imageUri.toString() == null || imageUri.toString().length != 0)) {
            var bmp: Bitmap? = null
            var rotate = 0
            // get photo rotate information
            rotate = BitmapUtil.getRotationDegrees(mSettingActivity, imageUri)

            var imageIn: InputStream? = null
            try {
                imageIn = mSettingActivity.contentResolver.openInputStream(imageUri)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }

            if (imageIn != null) {
                bmp = BitmapFactory.decodeStream(imageIn)
                try {
                    imageIn.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                // A stream that cannot be decoded yields a null bitmap, so no file is written and
                // null is returned.
                if (bmp != null) {
                    // rotate bmp by the reported orientation
                    if (rotate != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(rotate.toFloat())
                        // A rotation of 90 or 270 degrees swaps width and height, so the size
                        // check below sees the rotated dimensions.
                        bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, matrix, true)
                    }
                    val outputDir = mSettingActivity.applicationInfo.dataDir
                    // keep full size image for other applications
                    if (bFeatureSaveFullSizePhoto) {
                        savePath = outputDir + "/UserPhoto"
                        saveBitmap(savePath, bmp)
                    }
                    // create a thumbnail image
                    if (bmp!!.width > width || bmp.height > height) {
                        bmp = scaleBitmap(bmp, width, height)
                    }
                    if (bmp != null) {
                        savePath = outputDir + "/UserPhotoThumb"
                        saveBitmap(savePath, bmp)
                        // saveBitmap deletes the file when writing fails, so this check turns a
                        // failed save into a null result.
                        if (!File(savePath).exists()) savePath = null
                    }
                }
            }
        }
        return savePath
    }

    /**
     * A null bitmap writes nothing and leaves any existing file at dest in place.
     */
    private fun saveBitmap(dest: String, bitmap: Bitmap?) {
        var out: FileOutputStream? = null
        try {
            if (bitmap != null) {
                out = FileOutputStream(dest)
                // PNG is lossless, so the quality value of 100 has no effect. A false return is
                // raised as an exception so that the catch removes the partial file.
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) throw IOException("PNG compression failed")
            }

        } catch (e: Exception) {
            e.printStackTrace()
            File(dest).delete()
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
    }

    override fun isImageEditable(): Boolean {
        return true
    }

    override fun bindViews(context: Context?) {
        super.bindViews(context)
        // here initialize the views...
        mChoosePhotoButton = findViewById<View>(R.id.setting_profile_change_image) as Button
        mChoosePhotoButton!!.setOnClickListener {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            mSettingActivity.startActivityForResult(intent, 200)
        }
        mProgressView = findViewById<View>(R.id.setting_profile_image_progress) as ProgressBar
        // The progress bar stays visible and the image stays hidden until onSettingLoad runs.
        mProgressView!!.visibility = View.VISIBLE
        val imageChild = findViewById<View>(R.id.setting_profile_image)
        // When the view is not an ImageView the reference stays null, which turns both
        // setProfileImage and onImagePicked into no-ops.
        mPhotoImageView = if (imageChild is ImageView) imageChild else null
        if (mPhotoImageView != null) {
            mPhotoImageView!!.visibility = View.GONE
        }
    }

    override fun onSettingLoad(value: String?) {
        Logger2.log(TAG, "onSettingLoad() - $this  val: $value")

        super.onSettingLoad(value)

        // An empty value keeps whatever image is already set, but the image is still revealed and
        // the progress bar hidden.
        if (!TextUtils.isEmpty(value)) {
            setProfileImage(value)
        }
        if (mPhotoImageView != null) {
            mPhotoImageView!!.visibility = View.VISIBLE
        }
        if (mPhotoDelete != null) {
            mPhotoDelete!!.visibility = View.VISIBLE
        }
        if (mProgressView != null) {
            mProgressView!!.visibility = View.GONE
        }
    }

    /** The image picked for the row (the screen's result of the pick) is saved as its value and shown. */
    fun onImagePicked(imageUri: Uri?) {
        mPhotoImageView?.let { SelectBitmapTask(it).execute(imageUri) }
    }

    private inner class SelectBitmapTask(private val mView: ImageView) : BackgroundTask<Uri?, Int?, Bitmap?>("SelectBitmapAsyncTask") {
        /**
         * The thumbnail box is 240 dp square, which is 720 px at 480 dpi.
         */
        private val mWidth = dpToPx(240f).toInt()
        private val mHeight = dpToPx(240f).toInt()

        /**
         * Shows the progress bar and hides the image before the file work starts.
         */
        override fun onPreExecute() {
            if (mProgressView != null) {
                mProgressView!!.visibility = View.VISIBLE
            }
            if (mPhotoDelete != null) {
                mPhotoDelete!!.visibility = View.GONE
            }
            mView.visibility = View.GONE
        }

        override fun doInBackground(vararg imageUri: Uri?): Bitmap? {
            Logger2.log(getTag(), "Image: " + imageUri[0]?.path)
            // Only the first URI is used. The path, or null when saving failed, is stored before
            // the file is decoded, so the stored value matches what is shown.
            val savePath = saveImageFromUri(imageUri[0], mWidth, mHeight)
            saveValue(savePath)
            return decodeFile(savePath)
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            // A null bitmap clears the image, but the view is still made visible.
            mView.setImageBitmap(bitmap)
            mView.visibility = View.VISIBLE
            if (mProgressView != null) {
                mProgressView!!.visibility = View.GONE
            }
            if (mPhotoDelete != null) {
                mPhotoDelete!!.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        private const val TAG = "SettingProfileImage"
    }
}
