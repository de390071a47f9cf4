/*
 * Single-line text view showing how many participants a meeting has, using singular and plural
 * strings. setMeeting stores the client, registers a participants listener and sets the text
 * straight away. Each participants change then rewrites the text for as long as a meeting is held.
 * On detach the listener is removed and the meeting is cleared, so later callbacks are ignored.
 * Background and text colour come from the design tokens unless the XML or style sets them.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.participants.ParticipantEventListener
import com.mireto.realtimekit.participants.RtkParticipants
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiResources
import com.mireto.realtimekit.ui.utils.ViewStyles
import com.mireto.realtimekit.ui.utils.getDensity
import designtokens.DesignTokens
import designtokens.RadiusToken

class RtkParticipantCountView : AppCompatTextView {

  private var meeting: RealtimeKitClient? = null

  private val listener = object : ParticipantEventListener {
    override fun onParticipantsChanged(
      participants: RtkParticipants,
    ) {
      super.onParticipantsChanged(participants)
      // The meeting check drops callbacks that arrive after detach has cleared the field.
      meeting?.let { updateText(participants) }
    }
  }

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    initAttributes(context, attrs, 0)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr,
  ) {
    initAttributes(context, attrs, defStyleAttr)
  }

  private fun initAttributes(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
    setSingleLine(true)
    val typedArray = context.obtainStyledAttributes(
      attrs,
      UiResources.StyleableRes.RtkParticipantCountView,
      defStyleAttr,
      0,
    )
    try {
      if (!ViewStyles.hasBooleanAttribute(typedArray, UiResources.StyleableRes.RtkParticipantCountView_android_background)) {
        applyBackground(DesignTokensStore.tokens)
      }
      if (!ViewStyles.hasFlagAttribute(typedArray, UiResources.StyleableRes.RtkParticipantCountView_android_textColor)) {
        applyTextColor(DesignTokensStore.tokens)
      }
    } finally {
      typedArray.recycle()
    }
  }

  private fun updateText(participants: RtkParticipants) {
    // The count is read from participants.position. A value of 1 picks the singular string, and
    // anything else, including 0, picks the plural one; for example, 3 gives the plural label
    // formatted with 3.
    val count = participants.position
    text = if (count == 1) {
      context.getString(UiResources.StringRes.rtkparticipantcountview_label, count)
    } else {
      context.getString(UiResources.StringRes.rtkparticipantcountview_label_plural, count)
    }
  }

  fun setMeeting(meeting: RealtimeKitClient) {
    this.meeting = meeting
    // Registration happens here rather than on attach, so a view that is detached and re-attached
    // needs setMeeting again to receive updates.
    meeting.addParticipantsListener(listener)
    updateText(meeting.participants)
  }

  override fun onDetachedFromWindow() {
    meeting?.removeParticipantsListener(listener)
    this.meeting = null
    super.onDetachedFromWindow()
  }

  fun applyDesignTokens(designTokens: DesignTokens) {
    applyBackground(designTokens)
    applyTextColor(designTokens)
  }

  private fun applyBackground(uiTokens: DesignTokens) {
    val radius = GradientDrawable()
    radius.setColor(uiTokens.colors.surface.raised)
    radius.cornerRadius = uiTokens.radius.resolve(RadiusToken.RadiusSize.ONE, getDensity())
    background = radius
  }

  private fun applyTextColor(uiTokens: DesignTokens) {
    // Uses the secondary shade of primary text, unlike the meeting title view, which uses the base
    // shade.
    setTextColor(uiTokens.colors.text.primary.secondary)
  }
}
