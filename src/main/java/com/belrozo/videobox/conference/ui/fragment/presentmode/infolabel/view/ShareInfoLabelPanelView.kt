package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.proxy.ShareInfoLabelProxy
import us.zoom.videomeetings.R

/**
 * The label panel over the shared content: "Waiting for X to share" until X's content arrives, and
 * "X is sharing" while the view model shows it (five seconds from when X started). The sharer label
 * steps aside while the meeting toolbar is up (the toolbar covers that strip); the waiting label stays.
 */
@SuppressLint("ViewConstructor")
class ShareInfoLabelPanelView(
    private val proxy: ShareInfoLabelProxy,
    context: Context
) : LinearLayout(context) {

    private val waitingLabel = label(R.id.zm_share_info_waiting_label_zbel2)
    private val shareUserLabel = label(R.id.zm_share_info_user_label_zbel2)
    private val update: () -> Unit = { render() }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        addView(shareUserLabel)
        addView(waitingLabel)
        render()
    }

    private fun label(viewId: Int) = TextView(context).apply {
        id = viewId
        setTextColor(Color.WHITE)
        setBackgroundColor(0xBF000000.toInt())
        val pad = (8 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad / 2, pad, pad / 2)
    }

    private fun render() {
        val waiting = proxy.waitingInfo
        waitingLabel.text = waiting?.let { context.getString(R.string.zm_share_info_waiting_zbel2, it) }
        waitingLabel.visibility = if (waiting != null) VISIBLE else GONE
        val sharer = proxy.shareUserInfo
        shareUserLabel.text = sharer?.let { context.getString(R.string.zm_share_info_sharing_zbel2, it) }
        shareUserLabel.visibility = if (sharer != null && !proxy.toolbarVisible) VISIBLE else GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        proxy.addListener(update)
    }

    override fun onDetachedFromWindow() {
        proxy.removeListener(update)
        super.onDetachedFromWindow()
    }
}
