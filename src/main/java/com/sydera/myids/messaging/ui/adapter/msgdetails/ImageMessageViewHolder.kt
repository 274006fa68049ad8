package com.sydera.myids.messaging.ui.adapter.msgdetails

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.sydera.moviusgood.R
import com.sydera.myids.messaging.model.ChatMessage
import com.sydera.myids.messaging.model.MmsData
import com.sydera.myids.messaging.proclet.DownloadImageJobService
import logging2.Logger2
import com.facebook.imagepipeline.common.ImageDecodeOptions
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder
import com.facebook.imagepipeline.common.ResizeOptions
import java.io.File

/**
 * Binds picture messages: shows the local file through Fresco, or the download icon when the file
 * path is empty, missing or unreadable.
 */
class ImageMessageViewHolder internal constructor(itemView: View?, activity: Activity?, isSentMsg: Boolean, messageType: Int) : BaseMessageViewHolder(itemView, activity, isSentMsg, messageType) {

    private val TAG = "ImageMessageViewHolder"


    override fun bindMessage(message: ChatMessage?) {
        super.bindMessage(message)
        var imageFound = true
        setMediaMessage(true)

        /**Provide non-click image if message is in msg chatting preview representation */
        if (message!!.representation == 1) {
            showProgress(false)
            setContentReady(true)
        } else {
            // This loading state is cleared below only when no file was found; a found file or the
            // downloading marker leaves it set.
            showProgress(true)
            setContentReady(false)

            val imageWidth = resizeWidth
            val imageHeight = resizeHeight
            try {
                // SHOW_PROGRESS (1111) marks an image that DownloadImageJobService is still downloading
                if (message.messageType != AbstractMessageViewHolder.SHOW_PROGRESS) {
                    // The list lookup is done only while the active download count is positive.
                    val currentDownloadSize = DownloadImageJobService.currentDownloadSize
                    if (currentDownloadSize > 0) {
                        DownloadImageJobService.currentDownloadSize
                        val mmsData = MmsData()
                        // Membership is tested with a probe MmsData that carries only this
                        // messageId.
                        mmsData.messageId = message.messageId

                        if (DownloadImageJobService.currentDownloads != null) {
                            val currentDownloads = DownloadImageJobService.currentDownloads
                            if (currentDownloads?.contains(mmsData)!!) {
                                // This changes the ChatMessage itself, so the marker stays on it
                                // after this bind.
                                message.messageType = AbstractMessageViewHolder.SHOW_PROGRESS
                            }
                        }
                    }
                }
            } catch (ex: java.lang.Exception) {
                // A failed lookup is only logged, and the message then binds as a normal image.
                Logger2.error(TAG, "" + ex.message)
            }

            /***  If messageType changed to the downloading marker
             *  then the image is cleared  */
            if (message.messageType == AbstractMessageViewHolder.SHOW_PROGRESS) {
                // Resource 0 clears the drawable. bindImageState is skipped here, so the action
                // button keeps whatever visibility it had from an earlier bind.
                imageView.setImageResource(0)
            } else {

                /**Check message path status and display download icon if file not found */
                val messagePath = message.filePath
                if (!TextUtils.isEmpty(messagePath)) {
                    try {
                        val imageFile = File(messagePath!!)
                        if (imageFile.exists()) {
                            try {
                                val uri = Uri.fromFile(imageFile)
                                val decodeFormat = ImageDecodeOptionsBuilder<ImageDecodeOptionsBuilder<*>>().apply {
                                    setForceStaticImage(true)
                                }

                                val decodeOptions = ImageDecodeOptions(decodeFormat)
                                val resizeOptions = ResizeOptions(imageWidth, imageHeight)
                                val imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).apply {
                                    setImageDecodeOptions(decodeOptions)
                                    setResizeOptions(resizeOptions)
                                    setLocalThumbnailPreviewsEnabled(true)
                                }.build()
                                val builder = Fresco.newDraweeControllerBuilder()
                                // Passing the old controller lets Fresco reuse it when a recycled
                                // view is bound again.
                                val controller = builder
                                        .setOldController(imageView.getController())
                                        .setImageRequest(imageRequest)
                                        .build()
                                imageView.setController(controller)
                            } catch (ex: Exception) {
                                // imageFound stays true here, so the action button can still show
                                // next to the download icon.
                                imageView.setImageResource(R.drawable.click_to_download)
                            }
                        } else {
                            imageView.setImageResource(R.drawable.click_to_download)
                            imageFound = false
                        }
                    } catch (ex: Exception) {
                        imageView.setImageResource(R.drawable.click_to_download)
                        imageFound = false
                    }
                } else {
                    imageView.setImageResource(R.drawable.click_to_download)
                    imageFound = false
                }
                bindImageState(message, imageFound)
            }
            // These listeners are set again on every non-preview bind. With no listener, taps do
            // nothing, and the long click still consumes the event.
            imageView.setOnClickListener { messageActionListener?.onImageClicked() }
            actionButton.setOnClickListener { messageActionListener?.onMessageActionRequest() }
            imageView.setOnLongClickListener { messageActionListener?.onImageLongClick(); true }
        }
    }


    private fun bindImageState(chatMessage: ChatMessage?, isFileExists: Boolean) {
        Logger2.debug(TAG, "Image data type" + chatMessage!!.dataType)
        if (chatMessage.dataType == 3L && isFileExists) {
            actionButton.visibility = View.VISIBLE
        } else {
            actionButton.visibility = View.GONE
        }
        // With no file, preview rows become ready and are laid out again. Other rows become ready
        // only when picture messages are off or downloadStatus is 2.
        if (!isFileExists) {
            if (chatMessage.representation == 1) {
                setContentReady(true)
                refreshLayout()
            } else {
                Logger2.debug(TAG, "pictureMsgEnabled " + isPictureMsgEnabled)
                // leave the loading state untouched
                if (isPictureMsgEnabled && chatMessage.downloadStatus != 2L) {
                    return
                }
                setContentReady(true)
            }
            showProgress(false)
        }
    }


}
