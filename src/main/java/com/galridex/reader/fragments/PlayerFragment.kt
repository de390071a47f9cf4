package com.galridex.reader.fragments

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.StyledPlayerView

/**
 * The player of ExoPlayerActivity: plays the host intent's data URI (an HLS or DASH stream)
 * from "SEEK_TO" seconds, and tells the host (a FragmentInteractionListener) when playback
 * starts or stops and when it ends.
 */
class PlayerFragment : Fragment() {

    private var player: ExoPlayer? = null
    private var playerView: StyledPlayerView? = null
    private var resumePosition = C_UNSET

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        resumePosition = savedInstanceState?.getLong(KEY_POSITION, C_UNSET) ?: C_UNSET
        // The player takes the top of the screen at 16:9 of its width (at most its height); the rest shows below it.
        return StyledPlayerView(requireContext()).also { playerView = it }.apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, resources.displayMetrics.run { minOf(widthPixels * 9 / 16, heightPixels) })
        }
    }

    override fun onStart() {
        super.onStart()
        if (player == null) initPlayer()
    }

    private fun initPlayer() {
        val uri = requireActivity().intent.data ?: return
        val exoPlayer = ExoPlayer.Builder(requireContext()).build()
        player = exoPlayer
        playerView?.player = exoPlayer
        exoPlayer.addListener(object : Player.Listener {
            override fun onIsPlayingChanged(isPlaying: Boolean) {
                listener()?.onPlayerStateChanged(isPlaying, false)
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_ENDED) listener()?.onPlaybackComplete()
            }
        })
        exoPlayer.setMediaItem(MediaItem.fromUri(uri))
        val start = if (resumePosition != C_UNSET) resumePosition
        else requireActivity().intent.getIntExtra("SEEK_TO", 0) * 1000L
        exoPlayer.seekTo(start)
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    private fun listener(): listeners.FragmentInteractionListener? = activity as? listeners.FragmentInteractionListener

    fun pausePlayer() {
        player?.pause()
    }

    fun resumePlayer() {
        player?.play()
    }

    fun releasePlayer() {
        player?.let { resumePosition = it.currentPosition }
        player?.release()
        player = null
        playerView?.player = null
    }

    fun isReady(): Boolean = player?.playbackState == Player.STATE_READY

    /** Media keys go to the player's controls; other keys return false. */
    fun handleKeyEvent(event: KeyEvent): Boolean = playerView?.dispatchMediaKeyEvent(event) == true

    fun handleBackPress() {
        pausePlayer()
    }

    fun onConfigChanged() {
        playerView?.requestLayout()
    }

    /** A new intent may carry another stream: the player starts over with it. */
    fun handleNewIntent() {
        releasePlayer()
        resumePosition = C_UNSET
        initPlayer()
    }

    fun onEnterPictureInPicture() {
        playerView?.useController = false
    }

    fun onExitPictureInPicture() {
        playerView?.useController = true
    }

    fun onPermissionsResult(grantResults: IntArray) {
        if (grantResults.isNotEmpty() && player == null) initPlayer()
    }

    fun saveState(outState: Bundle) {
        outState.putLong(KEY_POSITION, player?.currentPosition ?: resumePosition)
    }

    override fun onStop() {
        releasePlayer()
        super.onStop()
    }

    companion object {
        private const val KEY_POSITION = "player_position"
        private const val C_UNSET = -1L

        @JvmStatic
        fun newInstance(): PlayerFragment = PlayerFragment()
    }
}
