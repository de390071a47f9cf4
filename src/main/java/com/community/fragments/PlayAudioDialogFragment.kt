/*
 * Plays one audio asset in a centered dialog with a play/pause button, a seek bar and a time
 * label. create stores the MessageModel and Assets in the arguments. onViewCreated reads them,
 * wires the controls and simulates a tap on the button, so playback starts as soon as the view
 * exists. togglePlayback builds the ExoPlayer on demand and toggles it on later taps. Its listener
 * starts the progress loop when the player is ready and releases the player when playback ends.
 * The loop runs on a main-thread Handler shared by startProgressUpdates and stopProgressUpdates,
 * and onDestroy releases the player.
 */
package com.community.fragments

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.community.R
import com.community.databinding.DialogPlayAudioBinding
import com.community.utils.CommunityEventTracker
import com.community.utils.formatDuration
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ExoPlayer
import com.galridex.reader.community.Assets
import com.galridex.reader.community.MessageModel

class PlayAudioDialogFragment : DialogFragment() {
    companion object {
        @JvmStatic
        fun create(model: MessageModel?, assets: Assets): PlayAudioDialogFragment {
            val playAudioDialogFragment = PlayAudioDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("MESSAGE", model)
            bundle.putParcelable("ASSETS", assets)
            playAudioDialogFragment.arguments = bundle
            return playAudioDialogFragment
        }

    }

    /**
     * Filled from the arguments in onViewCreated; assets supplies the url the player loads.
     */
    private var assets: Assets? = null
    private var message: MessageModel? = null
    /**
     * Null until the first togglePlayback and again after releasePlayer, so every use goes through
     * a safe call.
     */
    private var player: ExoPlayer? = null
    private val tag = "PlayAudioDialogFragment"
    /**
     * Bound to the main looper, so progressRunnable can update the views.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Releases the player and clears the field. With no player it does nothing, so calling it
     * twice is harmless.
     */
    fun releasePlayer() {
        player?.release()
        player = null
    }

    /**
     * The seek bar and label work in whole seconds, so a value of 65_400 becomes 65. The runnable
     * posts itself again every 1000 ms while isPlaying is true. Otherwise the loop stops until
     * startProgressUpdates runs again.
     */
    private val progressRunnable = object : Runnable {
        override fun run() {
            player?.let { exoPlayer ->
                val position = exoPlayer.currentPosition
                // currentPosition is in milliseconds, and dividing by 1000 gives the same
                // whole-second units as the max set in startProgressUpdates. Setting progress here
                // is not fromUser, so it does not cause a seek.
                binding.audioSeekbar.progress = (position / 1000).toInt()
                binding.txtAudioDuration.text = formatDuration((exoPlayer.currentPosition / 1000).toInt())
                if (exoPlayer.isPlaying) {
                    handler.postDelayed(this, 1000)
                }
            }
        }
    }

    /**
     * If a player exists, this switches between pause() and play(). If none exists (first call, or
     * after STATE_ENDED), it builds one for assets.url, with a null url becoming "". Any exception
     * is printed and not rethrown.
     */
    fun togglePlayback() {
        try {
            if (player != null) {
                // The icon changes before the player call: the play icon shows while paused and
                // the pause icon while playing.
                if (player?.isPlaying == true) {
                    binding.ibPlayPause.setImageResource(R.drawable.ic_n_play_big)
                    player?.pause()
                    stopProgressUpdates()
                } else {
                    binding.ibPlayPause.setImageResource(R.drawable.ic_n_pause_big)
                    player?.play()
                    startProgressUpdates()
                }
            } else {
                releasePlayer()
                player = ExoPlayer.Builder(requireContext()).build()
                player?.volume = 1.0f
                player?.setMediaItem(MediaItem.fromUri(assets?.url ?: ""))
                player?.prepare()
                binding.ibPlayPause.setImageResource(R.drawable.ic_n_pause_big)
                player?.play()
                // The listener is added after play(). On READY it starts the loop that also sets
                // the seek bar max. On ENDED it drops the player, so the next tap builds a fresh
                // one that starts from the beginning.
                player?.addListener(object : Player.Listener {
                    @Deprecated("Deprecated in Java")
                    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                        when (playbackState) {
                            Player.STATE_IDLE -> {
                                Log.d("ExoPlayer", "Player is idle.")
                            }
                            Player.STATE_BUFFERING -> {
                                Log.d("ExoPlayer", "Player is buffering.")
                            }
                            Player.STATE_READY -> {
                                Log.d("ExoPlayer", "Player is ready to play.")
                                startProgressUpdates()

                            }
                            Player.STATE_ENDED -> {
                                stopProgressUpdates()
                                releasePlayer()
                                binding.audioSeekbar.progress = 0
                                binding.ibPlayPause.setImageResource(R.drawable.ic_n_play_big)
                            }
                        }
                    }
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun startProgressUpdates() {
        // The duration in milliseconds becomes the max in seconds, so 65_400 gives 65. With no
        // player the max is 0. The runnable is posted at once, so the label updates without
        // waiting a second.
        binding.audioSeekbar.max = (player?.duration?.div(1000))?.toInt() ?: 0
        handler.post(progressRunnable)
    }

    fun stopProgressUpdates() {
        // Removes any pending post of progressRunnable, which ends the loop until
        // startProgressUpdates posts it again.
        handler.removeCallbacks(progressRunnable)
    }

    lateinit var binding: DialogPlayAudioBinding
    /**
     * Builds a full-width, transparent dialog with no title, centered on the screen, which a tap
     * outside or back dismisses.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val wlp = dialog.window?.attributes
        wlp?.gravity = Gravity.CENTER
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_play_audio, container, false)
        return binding.root
    }

    /**
     * Releases the player, then reports "audio" to CommunityEventTracker.trackOpenFromSource.
     */
    override fun onDestroy() {
        super.onDestroy()
        releasePlayer()

        CommunityEventTracker.trackOpenFromSource("audio")
    }

    /**
     * Applies the width, height and transparent background again once the dialog is started.
     */
    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = dialog
        if (dialog != null) {
            dialog.window!!.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            dialog.window!!.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        message = arguments?.getParcelable("MESSAGE")
        assets = arguments?.getParcelable("ASSETS")

        if (assets == null || message == null)
            dismiss()

        binding.ibPlayPause.setOnClickListener {
            togglePlayback()
        }
        // The simulated tap runs togglePlayback while no player exists yet, so it builds the
        // player and starts playback as the dialog opens.
        binding.ibPlayPause.performClick()

        binding.audioSeekbar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            private var resumeAfterSeek = false

            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    // The seek bar works in seconds, so progress 65 seeks to 65_000 ms.
                    player?.seekTo(progress * 1000L)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Playback pauses while the thumb is dragged, and play() is called when the touch
                // ends if it was playing before.
                resumeAfterSeek = player?.isPlaying == true
                player?.pause()
            }

            // Playback resumes only if the drag began while playing; a paused player stays paused
            // after the seek. While paused, progressRunnable stops posting itself after its next
            // run, because isPlaying is false.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (resumeAfterSeek) player?.play()
            }
        })
    }
}
