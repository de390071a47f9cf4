/*
 * Creates an ExoPlayer in onCreateView and releases it in onDestroyView, so the player that
 * getPlayer exposes exists only while the view does. The view stacks a StyledPlayerView and a
 * Compose badge pinned to the top end. The badge's text and colour come from two mutable states
 * that WebinarLiveTimerUpdater receives along with the fragment and runs from a LaunchedEffect.
 * When playback reaches STATE_ENDED, the host activity is finished with RESULT_CANCELED.
 */
package com.galridex.reader.fragments

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.material.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * Plays a large-scale webinar's stream (STREAM_URL from SEEK_TO) with a badge in the corner that
 * WebinarLiveTimerUpdater keeps: "Live" near the live edge, else how far behind it the viewer is. When the stream ends
 * (its playlist ends), it closes the player with RESULT_CANCELED, which the class's room reads as the class having ended.
 */
class WebinarPlayerFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var player: ExoPlayer? = null

    fun getPlayer(): ExoPlayer? = player

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val args = requireArguments()
        val exoPlayer = ExoPlayer.Builder(context).build()
        player = exoPlayer
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(state: Int) {
                // This finishes the whole host activity, not just this fragment.
                if (state == Player.STATE_ENDED) requireActivity().run { setResult(Activity.RESULT_CANCELED); finish() }
            }
        })
        // Without a URL no media is set, so the player stays idle while the badge is still shown.
        args.getString(STREAM_URL)?.let { url ->
            exoPlayer.setMediaItem(MediaItem.fromUri(url))
            // ExoPlayer's seekTo takes milliseconds, and a missing SEEK_TO reads as 0.
            exoPlayer.seekTo(args.getLong(SEEK_TO))
            exoPlayer.prepare()
            // When IS_STREAM_ENDED is true, the stream is prepared at the seek position but does
            // not start playing.
            exoPlayer.playWhenReady = !args.getBoolean(IS_STREAM_ENDED)
        }
        val isLive = mutableStateOf(false)
        val timeText = mutableStateOf("")
        val badge = ComposeView(context).apply {
            setContent {
                // LaunchedEffect(Unit) starts the updater once when the badge enters composition
                // and cancels its coroutine when the badge leaves.
                LaunchedEffect(Unit) { WebinarLiveTimerUpdater(this@WebinarPlayerFragment, isLive, timeText).run() }
                // Reading the states' values here makes the badge recompose on each update: red
                // while live, white otherwise.
                Text(timeText.value, color = if (isLive.value) Color.Red else Color.White)
            }
        }
        return FrameLayout(context).apply {
            addView(StyledPlayerView(context).also { it.player = exoPlayer })
            // The badge is added after the player view, so it is drawn above it.
            addView(badge, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        }
    }

    override fun onDestroyView() {
        player?.release()
        player = null
        super.onDestroyView()
    }

    companion object {
        const val STREAM_URL = "STREAM_URL"
        const val SEEK_TO = "SEEK_TO"
        const val IS_STREAM_ENDED = "IS_STREAM_ENDED"

        /**
         * A null url is stored as is and leads to the no-media case in onCreateView.
         */
        fun newInstance(url: String?, seekTo: Long, streamEnded: Boolean) = WebinarPlayerFragment().apply {
            arguments = bundleOf(STREAM_URL to url, SEEK_TO to seekTo, IS_STREAM_ENDED to streamEnded)
        }
    }
}
