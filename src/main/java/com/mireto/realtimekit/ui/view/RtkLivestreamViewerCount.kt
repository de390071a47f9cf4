/*
 * Shows a livestream's viewer count in a label inflated from a layout, updating it from a
 * livestream listener registered on a bound client. bindMeeting stores the client and a fresh
 * listener, and attach and detach add and remove that listener, so updates only arrive while the
 * view is in a window. The client field and the listener field are always set together, and the
 * listener writes straight to the label.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.livestream.LivestreamListener
import com.mireto.realtimekit.ui.UiResources

class RtkLivestreamViewerCount : LinearLayout {

  private val countLabel: RtkLabel

  private var boundMeeting: RealtimeKitClient? = null

  private var livestreamListener: LivestreamListener? = null

  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    inflate(context, UiResources.LayoutRes.livestream_viewer, this)
    // countLabel is looked up only after inflate, because the label exists only once the layout
    // has been added to this view; each constructor must assign it since it is a val.
    countLabel = findViewById(UiResources.IdRes.tvCount)
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr,
  ) {
    inflate(context, UiResources.LayoutRes.livestream_viewer, this)
    countLabel = findViewById(UiResources.IdRes.tvCount)
  }

  /**
   * Each call replaces the listener registered by the previous call; it is kept on the meeting
   * while the view is attached to a window.
   */
  fun bindMeeting(meeting: RealtimeKitClient) {
    // Unregisters the old listener from the old client before both fields are overwritten;
    // otherwise it would stay registered and keep writing to the label.
    livestreamListener?.let { boundMeeting?.removeLivestreamListener(it) }
    val listener =
      object : LivestreamListener {
        override fun onViewerCountChanged(count: Int) {
          super.onViewerCountChanged(count)
          println("RealtimeKitClient | RtkLivestreamViewerCount onViewerCountUpdated $count")
          countLabel.text = count.toString()
        }
      }
    boundMeeting = meeting
    livestreamListener = listener
    // When the view is not yet attached, registration is left to onAttachedToWindow, so the
    // listener is not added twice.
    if (isAttachedToWindow) meeting.addLivestreamListener(listener)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    livestreamListener?.let { boundMeeting?.addLivestreamListener(it) }
  }

  override fun onDetachedFromWindow() {
    livestreamListener?.let { boundMeeting?.removeLivestreamListener(it) }
    super.onDetachedFromWindow()
  }
}
