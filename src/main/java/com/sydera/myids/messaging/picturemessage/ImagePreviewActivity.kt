package com.sydera.myids.messaging.picturemessage

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.ImagePreviewBinding
import com.facebook.drawee.backends.pipeline.Fresco
import com.sydera.myids.messaging.picturemessage.contants.PictureHandler

/**
 * A picture message full size (extra filePath, the picture's local file): a GIF in gifImageView,
 * any other picture in iv_photo.
 */
class ImagePreviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ImagePreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val path = intent.getStringExtra("filePath")
        if (path?.endsWith(".gif", true) == true) {
            binding.gifImageView.controller = Fresco.newDraweeControllerBuilder()
                .setUri(PictureHandler.getFileUri(path)).setAutoPlayAnimations(true).build()
        } else {
            PictureHandler.loadImageIntoView(path, binding.photoView)
        }
    }
}
