/*
 * Camera icon that shows whether a participant's video is on, starting with the video-off icon.
 * setParticipant moves a single listener from the previous participant to the new one and redraws,
 * and every video change then redraws again. The listener stays registered until clearParticipant
 * or another setParticipant call, since nothing here ties it to window attachment.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.mireto.realtimekit.RtkMeetingParticipant
import com.mireto.realtimekit.participants.ParticipantListener
import com.mireto.realtimekit.ui.UiResources
import designtokens.DesignTokens

class RtkParticipantVideoIndicator : AppCompatImageView {

  /**
   * lateinit, so updateIcon and clearParticipant need setParticipant to have run first.
   */
  private lateinit var participant: RtkMeetingParticipant

  private val listener = object : ParticipantListener {
    override fun onVideoChanged(
      participant: RtkMeetingParticipant,
      videoEnabled: Boolean,
    ) {
      super.onVideoChanged(participant, videoEnabled)
      updateIcon()
    }
  }

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
    setImageResource(UiResources.DrawableRes.ic_video_off)
  }

  constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int,
  ) : super(context, attributeSet, defStyleAttr) {
    setImageResource(UiResources.DrawableRes.ic_video_off)
  }

  private fun updateIcon() {
    // Reads the flag from the stored participant rather than from the callback argument.
    val imgRes = if (participant.isVideoEnabled) {
      UiResources.DrawableRes.ic_video
    } else {
      UiResources.DrawableRes.ic_video_off
    }

    setImageResource(imgRes)
  }

  fun applyDesignTokens(uiTokens: DesignTokens) {
  }

  fun setParticipant(participant: RtkMeetingParticipant) {
    // isInitialized guards the first call, when there is no previous participant to unregister
    // from.
    if (::participant.isInitialized) this.participant.removeParticipantUpdateListener(listener)
    this.participant = participant
    participant.removeParticipantUpdateListener(listener)
    participant.addParticipantUpdateListener(listener)
    updateIcon()
  }

  fun clearParticipant() {
    this.participant.removeParticipantUpdateListener(listener)
  }
}
