/*
 * Mic icon that mirrors whether a participant's audio is on, showing the mic-off icon until a
 * participant is set. One listener instance is reused across participants: setParticipant moves it
 * from the old participant to the new one, attach and detach add and remove it, and every audio
 * change redraws through updateIcon.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.mireto.realtimekit.RtkMeetingParticipant
import com.mireto.realtimekit.participants.ParticipantListener
import com.mireto.realtimekit.ui.UiResources

class RtkParticipantAudioIndicator : AppCompatImageView {

  private var participant: RtkMeetingParticipant? = null

  private val listener = object : ParticipantListener {
    override fun onAudioChanged(
      participant: RtkMeetingParticipant,
      audioEnabled: Boolean,
    ) {
      super.onAudioChanged(participant, audioEnabled)
      updateIcon()
    }
  }

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
    setImageResource(UiResources.DrawableRes.ic_mic_off)
  }

  constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyleAttr: Int,
  ) : super(context, attributeSet, defStyleAttr) {
    setImageResource(UiResources.DrawableRes.ic_mic_off)
  }

  fun setParticipant(participant: RtkMeetingParticipant) {
    this.participant?.removeParticipantUpdateListener(listener)
    this.participant = participant
    // Removing first avoids a second registration when the same participant is passed again.
    participant.removeParticipantUpdateListener(listener)
    participant.addParticipantUpdateListener(listener)
    updateIcon()
  }

  fun updateIcon() {
    // A null participant counts as muted, since null == true is false.
    val imgRes = if (participant?.isAudioEnabled == true) {
      UiResources.DrawableRes.ic_mic
    } else {
      UiResources.DrawableRes.ic_mic_off
    }
    setImageResource(imgRes)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    participant?.let {
      // Re-adds the listener that was removed on detach and redraws, which picks up any audio
      // changes missed while detached.
      it.removeParticipantUpdateListener(listener)
      it.addParticipantUpdateListener(listener)
      updateIcon()
    }
  }

  override fun onDetachedFromWindow() {
    participant?.removeParticipantUpdateListener(listener)
    super.onDetachedFromWindow()
  }
}
