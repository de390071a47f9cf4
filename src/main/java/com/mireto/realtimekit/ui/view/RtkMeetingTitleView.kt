/*
 * Single-line text view that shows a client's meeting title. At construction it styles itself from
 * the shared design tokens, but only for each of background, text colour and bold typeface that
 * the XML attributes or style don't already set. setMeeting copies the title once, and no listener
 * refreshes it afterwards. applyDesignTokens can re-skin the background and text colour later but
 * leaves the typeface as it is.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiResources
import com.mireto.realtimekit.ui.utils.ViewStyles
import com.mireto.realtimekit.ui.utils.getDensity
import designtokens.DesignTokens
import designtokens.RadiusToken

class RtkMeetingTitleView : AppCompatTextView {

  private var meeting: RealtimeKitClient? = null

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
    // A default style resource of 0 means that only attrs, the theme and defStyleAttr feed the
    // lookup.
    val typedArray = context.obtainStyledAttributes(
      attrs,
      UiResources.StyleableRes.RtkMeetingTitleView,
      defStyleAttr,
      0,
    )
    try {
      if (!ViewStyles.hasBooleanAttribute(typedArray, UiResources.StyleableRes.RtkMeetingTitleView_android_background)) {
        applyBackground(DesignTokensStore.tokens)
      }
      if (!ViewStyles.hasFlagAttribute(typedArray, UiResources.StyleableRes.RtkMeetingTitleView_android_textColor)) {
        applyTextColor(DesignTokensStore.tokens)
      }
      if (!ViewStyles.hasBooleanAttributeFromStyle(typedArray, UiResources.StyleableRes.RtkMeetingTitleView_android_textStyle)) {
        applyBoldTypeface()
      }
    } finally {
      // Recycled in finally, so the typed array is released even if applying tokens throws.
      typedArray.recycle()
    }
  }

  fun setMeeting(meeting: RealtimeKitClient) {
    this.meeting = meeting
    this.text = meeting.meta.meetingTitle
  }

  override fun onDetachedFromWindow() {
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
    // The corner radius comes from the ONE radius step scaled by screen density, so it is in
    // pixels.
    radius.cornerRadius = uiTokens.radius.resolve(RadiusToken.RadiusSize.ONE, getDensity())
    background = radius
  }

  private fun applyTextColor(uiTokens: DesignTokens) {
    setTextColor(uiTokens.colors.text.primary.base)
  }

  private fun applyBoldTypeface() {
    // Passing the current typeface keeps its family and only adds bold.
    setTypeface(typeface, android.graphics.Typeface.BOLD)
  }
}
