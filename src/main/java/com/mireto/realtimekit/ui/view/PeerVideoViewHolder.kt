/*
 * Binds one meeting participant's camera or screen-share video, avatar, name tag and pin icon to
 * an inflated item view. bindParticipant records the participant and places its video view in the
 * container, or shows the avatar instead when the camera is off. For camera tiles it also
 * registers a listener that reattaches video on audio changes and refreshes the pin icon on pin,
 * unpin and leave. unbind detaches the placed video view and removes that listener, and should run
 * before the holder is bound again. Styling is read from DesignTokensStore once, at construction.
 */
package com.mireto.realtimekit.ui.view

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import com.mireto.realtimekit.RtkMeetingParticipant
import com.mireto.realtimekit.participants.ParticipantListener
import com.mireto.realtimekit.platform.VideoView
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.R
import com.mireto.realtimekit.ui.utils.ViewStyles
import com.mireto.realtimekit.ui.utils.getDensity
import com.mireto.realtimekit.ui.view.avatarview.RtkAvatarView
import com.mireto.realtimekit.ui.view.nametagview.RtkNameTagView
import designtokens.RadiusToken

internal class PeerVideoViewHolder(private val itemView: View) {
    private var participant: RtkMeetingParticipant? = null
    private val avatarView = itemView.findViewById<RtkAvatarView>(R.id.tvSelfInitials)
    private val nameTagView = itemView.findViewById<RtkNameTagView>(R.id.tvName)
    private val videoCard = itemView.findViewById<CardView>(R.id.cvVideoContainer)
    private val videoContainer = itemView.findViewById<RelativeLayout>(R.id.selfVideoRenderer)
    private val pinnedIcon = itemView.findViewById<View>(R.id.ivPinned)
    private var participantListener: ParticipantListener? = null
    /**
     * Set on each bind; it decides which of the participant's two views is attached and whether a
     * listener is registered.
     */
    private var isScreenShare = false

    init {
        applyStyle()
    }

    private fun applyStyle() {
        // The corner radius comes from the size-TWO radius token, scaled by this view's density.
        val cornerRadius = DesignTokensStore.tokens.radius.resolve(RadiusToken.RadiusSize.TWO, itemView.getDensity())
        videoCard.radius = cornerRadius
        videoCard.setCardBackgroundColor(DesignTokensStore.tokens.colors.background.base)
        nameTagView.applyDesignTokens(DesignTokensStore.tokens)
        avatarView.applyDesignTokens(DesignTokensStore.tokens)
    }

    /**
     * Shows the camera view by default; passing true shows the screen share instead and registers
     * no listener, so that tile is not refreshed by participant events.
     */
    fun bindParticipant(participant: RtkMeetingParticipant, showScreenShareView: Boolean = false) {
        this.participant = participant
        nameTagView.activate(participant, showScreenShareView)
        isScreenShare = showScreenShareView
        avatarView.setParticipant(participant)
        attachParticipantVideo(participant)
        if (!isScreenShare) {
            val newParticipantListener = object : ParticipantListener {
                override fun onAudioChanged(participant: RtkMeetingParticipant, enabled: Boolean) {
                    super.onAudioChanged(participant, enabled)
                    this@PeerVideoViewHolder.participant?.let {
                        attachParticipantVideo(it)
                    }
                }

                override fun onVideoChanged(participant: RtkMeetingParticipant, enabled: Boolean) {
                    super.onVideoChanged(participant, enabled)
                }

                override fun onScreenShareChanged(participant: RtkMeetingParticipant, enabled: Boolean) {
                    super.onScreenShareChanged(participant, enabled)
                }

                override fun onPinned(participant: RtkMeetingParticipant) {
                    super.onPinned(participant)
                    updatePinnedIcon()
                }

                override fun onUnpinned(participant: RtkMeetingParticipant) {
                    super.onUnpinned(participant)
                    updatePinnedIcon()
                }

                override fun onLeft(participant: RtkMeetingParticipant) {
                    super.onLeft(participant)
                    updatePinnedIcon()
                }
            }
            participant.addParticipantUpdateListener(newParticipantListener)
            // Stored so unbind can remove exactly this listener from the participant.
            this@PeerVideoViewHolder.participantListener = newParticipantListener
        }
        updatePinnedIcon()
    }

    /**
     * Shows the icon only when the bound participant is pinned; with no participant bound, the
     * icon is left as it is.
     */
    private fun updatePinnedIcon() {
        participant?.let {
            val localParticipant = it
            if (localParticipant.isPinned) ViewStyles.show(pinnedIcon) else ViewStyles.hide(pinnedIcon)
        }
    }

    /**
     * The view is removed only if it is still a child of this container, so a view that another
     * tile already took keeps rendering there.
     */
    private fun detachVideo(videoView: VideoView, parentView: ViewGroup) {
        if (videoView.parent == parentView) {
            videoView.clearVideo()
            parentView.removeView(videoView)
        }
    }

    private fun attachParticipantVideo(participant: RtkMeetingParticipant) {
        val tempView = if (isScreenShare) participant.getScreenShareView() else participant.getVideoView()
        // A camera tile whose video is off shows the avatar and attaches nothing; a screen-share
        // tile skips this check and always attaches its view.
        if (!participant.isVideoEnabled && !isScreenShare) {
            ViewStyles.hide(videoContainer)
            ViewStyles.show(avatarView)
            return
        }
        videoContainer.removeAllViews()
        // A view can have only one parent and addView throws otherwise, so the video view is first
        // taken out of any other container.
        val parent = tempView?.parent
        if (parent is ViewGroup) {
            parent.removeView(tempView)
        }
        videoContainer.addView(tempView)
        tempView?.renderVideo()
        ViewStyles.show(videoContainer)
        ViewStyles.hide(avatarView)
    }

    /**
     * Detaches the same kind of view that bindParticipant attached, unregisters the listener, and
     * clears the participant and listener references; isScreenShare keeps its value until the next
     * bind.
     */
    fun unbind() {
        if (isScreenShare) {
            participant?.getScreenShareView()?.let { videoView ->
                detachVideo(videoView, videoContainer)
            }
        } else {
            participant?.getVideoView()?.let {
                detachVideo(it, videoContainer)
            }
        }
        participantListener?.let { participant?.removeParticipantUpdateListener(it) }
        participant = null
        participantListener = null
    }
}
