/*
 * Live badge that shows only while the bound client's livestream is STREAMING or STOPPING and
 * stays hidden otherwise. bindMeeting sets the first visibility from the current state and creates
 * a state listener. That listener is registered while the view is attached, removed on detach and
 * added again on the next attach, and a new bind takes the old one off the previous client.
 * boundMeeting and livestreamListener are the state the attach and detach callbacks share to find
 * what to register.
 */
package com.mireto.realtimekit.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.mireto.realtimekit.RealtimeKitClient
import com.mireto.realtimekit.livestream.LivestreamListener
import com.mireto.realtimekit.livestream.LivestreamState
import com.mireto.realtimekit.ui.UiResources

class RtkLivestreamIndicator : LinearLayout {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        inflate(context, UiResources.LayoutRes.livestream_indicator, this)
        // Starts hidden so nothing shows before a client is bound.
        visibility = GONE
    }

    private var boundMeeting: RealtimeKitClient? = null
    private var livestreamListener: LivestreamListener? = null

    fun bindMeeting(meeting: RealtimeKitClient) {
        // The badge text uses a fixed colour rather than a design token.
        findViewById<TextView>(UiResources.IdRes.tvLive).setTextColor(Color.parseColor("#FA1624"))
        // The listener is removed on detach and added again on attach; a new bind replaces it.
        livestreamListener?.let { boundMeeting?.removeLivestreamListener(it) }
        val listener = object : LivestreamListener {
            override fun onStateChanged(
                oldState: LivestreamState,
                newState: LivestreamState,
            ) {
                super.onStateChanged(oldState, newState)
                visibility = when (newState) {
                    LivestreamState.STREAMING, LivestreamState.STOPPING -> {
                        VISIBLE
                    }

                    else -> GONE
                }
            }
        }
        livestreamListener = listener
        boundMeeting = meeting
        // When the view is detached, registration waits for onAttachedToWindow, so one attach
        // gives one registration.
        if (isAttachedToWindow) meeting.addLivestreamListener(listener)
        val visibility: Int = when (meeting.livestream.state) {
            LivestreamState.IDLE, LivestreamState.STARTING -> {
                GONE
            }

            LivestreamState.STREAMING, LivestreamState.STOPPING -> VISIBLE
        }

        this.visibility = visibility
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val meeting = boundMeeting ?: return
        val listener = livestreamListener ?: return
        meeting.addLivestreamListener(listener)
        // Visibility is recomputed here because state changes that happen while the view is
        // detached are not delivered.
        visibility = when (meeting.livestream.state) {
            LivestreamState.STREAMING, LivestreamState.STOPPING -> VISIBLE
            else -> GONE
        }
    }

    override fun onDetachedFromWindow() {
        val meeting = boundMeeting
        val listener = livestreamListener
        if (meeting != null && listener != null) meeting.removeLivestreamListener(listener)
        super.onDetachedFromWindow()
    }
}
