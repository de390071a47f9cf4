/*
 * Shows one image, loaded by Coil from a URL passed in the launch intent, with a close button that
 * finishes the activity. Callers start it with the intent from createIntent, which stores the URL
 * under the extra that onCreate reads back.
 */
package com.mireto.realtimekit.ui.screens.chat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageButton
import coil.load
import com.mireto.realtimekit.ui.R

class RtkImageViewerActivity : AppCompatActivity() {

    companion object {
        private const val EXTRA_IMAGE_URL = "image_url"

        fun createIntent(context: Context, imageUrl: String): Intent {
            return Intent(context, RtkImageViewerActivity::class.java).apply {
                putExtra(EXTRA_IMAGE_URL, imageUrl)
            }
        }

        /**
         * A missing extra throws IllegalStateException through error, so an intent not made by
         * createIntent makes onCreate fail.
         */
        private val Intent.imageUrl: String
            get() = extras?.getString(EXTRA_IMAGE_URL) ?: error("Image URL must be passed")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rtk_image_viewer)

        val imageView = findViewById<ImageView>(R.id.image_viewer_image_view)
        val imageUrl = intent.imageUrl

        // Coil's load extension queues an asynchronous request tied to the view; onCreate does not
        // wait for it.
        imageView.load(imageUrl)

        // The method reference fits View.OnClickListener; its view argument goes unused.
        findViewById<AppCompatImageButton>(R.id.image_viewer_button_close)
            .setOnClickListener(::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        finish()
    }
}
