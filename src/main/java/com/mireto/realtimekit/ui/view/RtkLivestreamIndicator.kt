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

    /**
     * Hidden by default. It becomes visible only when a streaming or stopping state is seen.
     */
    init {
        inflate(context, UiResources.LayoutRes.livestream_indicator, this)
        visibility = GONE
    }

    fun bindMeeting(meeting: RealtimeKitClient) {
        findViewById<TextView>(UiResources.IdRes.tvLive).setTextColor(Color.parseColor("#FA1624"))
        // todo remove listener on detach
        meeting.addLivestreamListener(object : LivestreamListener {
            override fun onStateChanged(
                oldState: LivestreamState,
                newState: LivestreamState,
            ) {
                super.onStateChanged(oldState, newState)
                // STOPPING keeps the indicator shown until the stream has fully left the streaming
                // states.
                visibility = when (newState) {
                    LivestreamState.STREAMING, LivestreamState.STOPPING -> {
                        VISIBLE
                    }

                    else -> GONE
                }
            }
        })
        // The listener fires only on changes, so the current state is applied here as well. This
        // when is exhaustive and must cover every LivestreamState.
        val visibility: Int = when (meeting.livestream.state) {
            LivestreamState.IDLE, LivestreamState.STARTING -> {
                GONE
            }

            LivestreamState.STREAMING, LivestreamState.STOPPING -> VISIBLE
        }

        this.visibility = visibility
    }
}
