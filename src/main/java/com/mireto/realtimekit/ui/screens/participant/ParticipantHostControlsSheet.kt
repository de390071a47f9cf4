/*
 * Shows a bottom sheet of host actions for one meeting participant. onViewCreated reads the
 * meeting type, the participant's stage and media state, and self's permissions to decide which
 * rows to show, and wires each shown row to a handler. Each handler issues one call on the
 * participant or on the client's stage API and then dismisses the sheet without waiting for a
 * result. isSelf reads the client while the fragment is being constructed, so the client is
 * fetched as soon as the sheet is created.
 */
package com.mireto.realtimekit.ui.screens.participant

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.RtkMeetingParticipant
import com.mireto.realtimekit.participants.RtkRemoteParticipant
import com.mireto.realtimekit.self.RtkSelfParticipant
import com.mireto.realtimekit.self.errors.AudioError
import com.mireto.realtimekit.self.errors.VideoError
import com.mireto.realtimekit.stage.StageStatus
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.R
import com.mireto.realtimekit.ui.UiKitManager
import com.mireto.realtimekit.ui.utils.ViewStyles
import com.mireto.realtimekit.ui.view.RtkImageView
import com.mireto.realtimekit.ui.view.RtkLabel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import meeting.MeetingType
import designtokens.RadiusToken

class ParticipantHostControlsSheet(private val participant: RtkMeetingParticipant) :
    BottomSheetDialogFragment() {
    private val clientLazy = lazy { UiKitManager.getRealtimeKitClient() }
    private val client: RealtimeKitClient by clientLazy
    /**
     * Self is detected by comparing ids, and this flag later decides whether the handlers cast the
     * participant to RtkSelfParticipant or to RtkRemoteParticipant.
     */
    private val isSelf = participant.id == client.self.id

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle is called before super.onCreate so that the theme is already set when the
        // dialog is built.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_participant_host_controls, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val container = view.findViewById<View>(R.id.rlHostContainer)
        GradientDrawable().apply {
            setColor(DesignTokensStore.tokens.colors.surface.primary)
            val topCornerRadius = DesignTokensStore.tokens.radius.resolve(
                RadiusToken.RadiusSize.TWO,
                requireContext().resources.displayMetrics.density
            )
            // cornerRadii holds x/y pairs for top-left, top-right, bottom-right and bottom-left,
            // so the first four values round only the top corners and the bottom edge stays square
            // against the screen.
            cornerRadii = floatArrayOf(
                topCornerRadius, topCornerRadius, topCornerRadius, topCornerRadius,
                0f, 0f, 0f, 0f
            )
            container.background = this
        }

        view.findViewById<TextView>(R.id.tvParticipantName).text = participant.name
        // In a group call every participant counts as on stage, so the media and pin rows below
        // depend on onStage || isGroupCall.
        val onStage = participant.stageStatus == StageStatus.ON_STAGE
        val isGroupCall = client.meta.meetingType == MeetingType.GROUP_CALL

        // Stage invite/remove
        val stageInviteLayout = view.findViewById<View>(R.id.rlStageAddRemove)
        // The stage row appears only for another participant in a WEBINAR or LIVESTREAM meeting,
        // and only when self can manage the stage (canAcceptStageRequests).
        if (isSelf || !(client.meta.meetingType == MeetingType.WEBINAR || client.meta.meetingType == MeetingType.LIVESTREAM)|| !client.self.permissions.host.canAcceptStageRequests
        ) {
            ViewStyles.hide(stageInviteLayout)
        } else {
            val stageInviteText = stageInviteLayout.findViewById<RtkLabel>(R.id.tvAddRemoveFromStage)
            val stageInviteImageView = stageInviteLayout.findViewById<RtkImageView>(R.id.ivAddRemoveFromStage)
            // A participant in ACCEPTED_TO_JOIN_STAGE is treated like one already on stage, so the
            // row offers removal rather than a second invite.
            if (participant.stageStatus == StageStatus.ON_STAGE
                || participant.stageStatus == StageStatus.ACCEPTED_TO_JOIN_STAGE
            ) {
                stageInviteText.setText(R.string.rtkhostcontrols_option_remove_from_stage)
                stageInviteImageView.setImageResource(R.drawable.ic_leave_stage_24)
                stageInviteLayout.setOnClickListener(::onRemoveFromStageClick)
            } else {
                stageInviteText.setText(R.string.rtkhostcontrols_option_invite_to_stage)
                stageInviteImageView.setImageResource(R.drawable.ic_join_stage_24)
                stageInviteLayout.setOnClickListener(::onInviteToStageClick)
            }
            ViewStyles.show(stageInviteLayout)
        }

        val audioLayout = view.findViewById<View>(R.id.rlAudio)
        // The audio row only turns audio off, so it appears only while the participant's audio is
        // on and self may produce audio.
        if (participant.isAudioEnabled && client.self.permissions.media.canProduceAudio && (onStage || isGroupCall)) {
            ViewStyles.show(audioLayout)
            audioLayout.setOnClickListener(::onAudioClick)
        } else {
            ViewStyles.hide(audioLayout)
        }

        val videoLayout = view.findViewById<View>(R.id.rlVideo)
        if (participant.isVideoEnabled && client.self.permissions.media.canProduceVideo && (onStage || isGroupCall)) {
            ViewStyles.show(videoLayout)
            videoLayout.setOnClickListener(::onVideoClick)
        } else {
            ViewStyles.hide(videoLayout)
        }

        val kickLayout = view.findViewById<View>(R.id.rlKick)
        // The kick row is hidden for self because onKickClick casts the participant to
        // RtkRemoteParticipant.
        if (!isSelf && client.self.permissions.host.canKickParticipant) {
            // Explicitly set initial color
            val danger = DesignTokensStore.tokens.colors.status.danger
            view.findViewById<TextView>(R.id.tvKick)
                .setTextColor(danger)
            view.findViewById<ImageView>(R.id.ivKick)
                .imageTintList = ColorStateList.valueOf(danger)
            ViewStyles.show(kickLayout)
            kickLayout.setOnClickListener(::onKickClick)
        } else {
            ViewStyles.hide(kickLayout)
        }

        val pinLayout = view.findViewById<View>(R.id.rlPin)
        // Unlike kick, the pin row does not check isSelf, so self can pin or unpin itself.
        if (client.self.permissions.host.canPinParticipant && (onStage || isGroupCall)) {
            ViewStyles.show(pinLayout)
            val pinTextView =  view.findViewById<TextView>(R.id.tvPin)
            val pinImageView =  view.findViewById<ImageView>(R.id.ivPin)
            if (participant.isPinned) {
                pinTextView.text = "Unpin"
                pinImageView.setImageResource(R.drawable.ic_unpin)
            } else {
                pinTextView.text = "Pin"
                pinImageView.setImageResource(R.drawable.ic_pin)
            }
            pinLayout.setOnClickListener(::onPinClick)
        } else {
            ViewStyles.hide(pinLayout)
        }

        val cancelLayout = view.findViewById<View>(R.id.rlCancel)
        cancelLayout.setOnClickListener(::onCancelClick)
    }

    /**
     * The self path passes an error callback to disableAudio, while the remote path takes no
     * callback. Either way the sheet closes straight after the call.
     */
    private fun onAudioClick(view: View) {
        if (isSelf) {
            (participant as RtkSelfParticipant).disableAudio { error ->
                onSelfAudioError(error)
            }
        } else {
            (participant as RtkRemoteParticipant).disableAudio()
        }
        dismiss()
    }

    /**
     * Follows the same self or remote split as onAudioClick, but for video.
     */
    private fun onVideoClick(view: View) {
        if (isSelf) {
            (participant as RtkSelfParticipant).disableVideo { error ->
                onSelfVideoError(error)
            }
        } else {
            (participant as RtkRemoteParticipant).disableVideo()
        }
        dismiss()
    }

    /**
     * The cast relies on this row being shown only when isSelf is false.
     */
    private fun onKickClick(view: View) {
        (participant as RtkRemoteParticipant).kick()
        dismiss()
    }

    /**
     * Re-reads isPinned at click time, so the action follows the current pin state even if it
     * changed after the label was set.
     */
    private fun onPinClick(view: View) {
        if (participant.isPinned) {
            participant.unpin()
        } else {
            participant.pin()
        }
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onSelfAudioError(error: AudioError?) {}
    private fun onSelfVideoError(error: VideoError?) {}

    /**
     * The stage API takes a list of userId values rather than participant id values. This handler
     * passes a single-element list.
     */
    private fun onRemoveFromStageClick(view: View) {
        client.stage.kick(listOf(participant.userId))
        dismiss()
    }

    /**
     * Wired when the participant is neither ON_STAGE nor ACCEPTED_TO_JOIN_STAGE, and grants stage
     * access to that one userId.
     */
    private fun onInviteToStageClick(view: View) {
        client.stage.grantAccess(listOf(participant.userId))
        dismiss()
    }
}
