/*
 * Plays the video whose address comes in the "RESOURCE_LINK" intent extra in a VideoView with a
 * standard MediaController, and hides the progress bar once the video is prepared. Tapping the
 * card closes the screen. When the activity is destroyed, an open event with source "video" is
 * tracked, unless the intent carries "IS_FROM_COURSES".
 */
package com.community.activities

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.MediaController
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.community.AppResources
import com.community.databinding.VideoActivityBinding
import com.community.utils.CommunityEventTracker
import com.community.utils.setupStatusBar
import com.community.utils.applySecureFlagIfEnabled

/**
 * [android.widget.VideoView] activity
 */
class VideoActivity : AppCompatActivity() {

    lateinit var binding: VideoActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, AppResources.Layout.activity_video)
        val rlMain = binding.videoContainer
        setupStatusBar(rlMain, false)
        applySecureFlagIfEnabled(this)

        // The MediaController gives the user play, pause and seek controls over the VideoView.
        binding.videoView.setMediaController(MediaController(this))
        binding.videoView.setVideoURI(Uri.parse(intent.getStringExtra("RESOURCE_LINK")))
        binding.videoView.requestFocus()
        binding.videoView.start()

        binding.videoView.setOnPreparedListener {
            binding.progressBar.visibility = View.GONE
        }
        binding.cardView.setOnClickListener {
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Only the presence of the extra is checked, not its value.
        if(!intent.hasExtra("IS_FROM_COURSES"))
        CommunityEventTracker.trackOpenFromSource("video")
    }
}
