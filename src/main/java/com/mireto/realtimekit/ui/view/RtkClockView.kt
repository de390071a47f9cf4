package com.mireto.realtimekit.ui.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.mireto.realtimekit.RealtimeKitClient
import designtokens.DesignTokens
import java.time.Instant
import java.util.Locale

/**
 * Shows how long the meeting has run (h:mm:ss, or mm:ss under an hour), counted from the meeting's
 * start time and updated every second while the view is attached.
 */
class RtkClockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /** Wall-clock start of the meeting in milliseconds; null until a meeting is set. */
    private var startedAtMillis: Long? = null

    private val ticker = object : Runnable {
        override fun run() {
            render()
            postDelayed(this, 1000L - SystemClock.uptimeMillis() % 1000L)
        }
    }

    /**
     * The start time is the meeting's ISO-8601 start timestamp; one the clock cannot read counts
     * from the moment the meeting is set.
     */
    fun setMeeting(meeting: RealtimeKitClient) {
        startedAtMillis = runCatching { Instant.parse(meeting.meta.getMeetingStartedTimestamp()).toEpochMilli() }
            .getOrElse { System.currentTimeMillis() }
        restart()
    }

    fun applyDesignTokens(tokens: DesignTokens) {
        setTextColor(tokens.colors.text.onBackground.primary)
    }

    private fun render() {
        val start = startedAtMillis ?: return
        text = format((System.currentTimeMillis() - start).coerceAtLeast(0L) / 1000L)
    }

    private fun restart() {
        removeCallbacks(ticker)
        if (isAttachedToWindow) ticker.run() else render()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (startedAtMillis != null) restart()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(ticker)
        super.onDetachedFromWindow()
    }

    companion object {
        /** 3725 seconds give "1:02:05", 65 give "01:05". */
        @JvmStatic
        fun format(seconds: Long): String {
            val h = seconds / 3600
            val m = seconds % 3600 / 60
            val s = seconds % 60
            return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, s)
            else String.format(Locale.US, "%02d:%02d", m, s)
        }
    }
}
