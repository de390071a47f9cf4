/*
 * Header bar for a livestream that inflates its child layout at construction and fills it in once
 * a client is bound. Every constructor runs inflateViews, which inflates the header layout into
 * this view, looks up the title, live indicator, viewer count and timer children, and paints the
 * base background colour. bindMeeting then writes the meeting title and hands the same client to
 * each child, and each child updates itself from then on.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.ui.DesignTokensStore
import com.mireto.realtimekit.ui.UiResources
import designtokens.DesignTokens

class RtkLivestreamHeaderView : ConstraintLayout {

    /**
     * Set only by bindMeeting; reading it before that throws.
     */
    private lateinit var meeting: RealtimeKitClient
    private lateinit var meetingTitleTextView: TextView
    private lateinit var liveIndicator: RtkLivestreamIndicator
    private lateinit var viewerCount: RtkLivestreamViewerCount
    private lateinit var timerView: RtkClockView

    @JvmOverloads
    constructor(
        context: Context,
        attr: AttributeSet? = null,
    ) : super(context, attr) {
        inflateViews()
    }

    constructor(
        context: Context,
        attr: AttributeSet?,
        defStyleAttr: Int,
    ) : super(context, attr, defStyleAttr) {
        inflateViews()
    }

    constructor(
        context: Context,
        attr: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(context, attr, defStyleAttr, defStyleRes) {
        inflateViews()
    }

    private fun applyBackground(tokens: DesignTokens) {
        setBackgroundColor(tokens.colors.background.base)
    }

    private fun inflateViews(tokens: DesignTokens = DesignTokensStore.tokens) {
        View.inflate(context, UiResources.LayoutRes.view_rtk_livestream_header, this)
        meetingTitleTextView = findViewById(UiResources.IdRes.ls_title)
        liveIndicator = findViewById(UiResources.IdRes.ls_indicator)
        viewerCount = findViewById(UiResources.IdRes.lv_viewer_count)
        timerView = findViewById(UiResources.IdRes.ls_timer)

        applyBackground(tokens)
    }

    fun bindMeeting(meeting: RealtimeKitClient) {
        this.meeting = meeting

        // The title is written only here, so a later title change shows only after another
        // bindMeeting call.
        meetingTitleTextView.text = this.meeting.meta.meetingTitle
        viewerCount.bindMeeting(meeting)
        liveIndicator.bindMeeting(meeting)

        timerView.setMeeting(meeting)
    }
}
