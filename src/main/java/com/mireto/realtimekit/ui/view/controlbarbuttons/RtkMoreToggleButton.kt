package com.mireto.realtimekit.ui.view.controlbarbuttons

import android.content.Context
import android.util.AttributeSet
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.ui.UiResources

/**
 * This class represents a "more" button for use in a control bar.
 *
 * It extends the [RtkControlBarButton] view and holds an attached
 * [RealtimeKitClient] meeting instance.
 */
class RtkMoreToggleButton : RtkControlBarButton {
  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr,
  )

  /**
   * Set by attachMeeting and cleared when the view leaves the window.
   */
  private var meeting: RealtimeKitClient? = null

  override fun getDefaultIconResId(): Int = UiResources.DrawableRes.ic_more

  override fun getDefaultLabelResId(): Int = UiResources.StringRes.rtkmoretogglebutton_label

  /**
   * Attaches the given meeting client to the button.
   *
   * @param meeting The [RealtimeKitClient] instance representing the active meeting.
   */
  fun attachMeeting(meeting: RealtimeKitClient) {
    this.meeting = meeting
  }

  override fun onDetachedFromWindow() {
    // After the view is attached again, attachMeeting must be called again to restore the
    // reference.
    meeting = null
    super.onDetachedFromWindow()
  }
}
