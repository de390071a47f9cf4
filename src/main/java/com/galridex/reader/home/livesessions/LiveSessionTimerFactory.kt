/*
 * create picks one branch from SessionStatus.fromValue(status) and writes to the chip through
 * showChip, which sets the text and colour and makes the chip visible. Only the scheduled branch
 * returns a timer, and only when the start is less than a day away. On each tick the timer
 * rewrites the text through startsIn, and when it finishes it switches the chip to the live look.
 * For NONE, or a scheduled session with no start date or outside that window, the chip is left
 * unchanged.
 */
package com.galridex.reader.home.livesessions

import android.os.CountDownTimer
import android.view.View
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.google.android.material.chip.Chip
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Sets a live-session card's status chip from the session's status and start time: "Live" while
 * it runs, "Recording available" once an ended session's recording is ready, and for a scheduled
 * session a countdown that ticks each second through its last day. Returns the running countdown
 * (the caller cancels it when the card is recycled), or null when nothing ticks.
 */
object LiveSessionTimerFactory {

    /**
     * Equals 86,400,000 ms and is the upper bound of the countdown window.
     */
    private val ONE_DAY = TimeUnit.DAYS.toMillis(1)

    fun create(
        recordingEnabled: Boolean?,
        app: ApplicationLevel,
        chip: Chip,
        recordingCompleted: Boolean,
        status: String,
        startDate: Date?
    ): CountDownTimer? {
        when (SessionStatus.fromValue(status)) {
            SessionStatus.LIVE -> {
                showChip(chip, app.getLocalizedString(R.string.live_now, "live_now"), R.color.red)
            }
            SessionStatus.ENDED, SessionStatus.EXPIRED -> {
                // recordingEnabled is nullable, and only an explicit true counts, so null takes
                // the "session ended" branch.
                if (recordingEnabled == true && recordingCompleted) {
                    showChip(chip, app.getLocalizedString(R.string.recording_available, "recording_available"), R.color.colorPrimary)
                    chip.setChipIconResource(R.drawable.ic_video_recording)
                } else {
                    showChip(chip, app.getLocalizedString(R.string.session_ended, "session_ended"), R.color.colorNeutral30)
                    chip.setChipIconResource(R.drawable.ic_lapsed_session)
                }
            }
            SessionStatus.SCHEDULED -> {
                // A missing start date returns at once, with no chip change and no timer.
                val remaining = (startDate?.time ?: return null) - System.currentTimeMillis()
                // A start 90 minutes away gives remaining = 5,400,000 and gets a countdown. A
                // start that has passed, or is more than a day off, returns null.
                if (remaining <= 0 || remaining > ONE_DAY) {
                    return null
                }
                // The chip is shown and coloured before the timer starts, and the ticks only
                // replace its text.
                showChip(chip, startsIn(app, remaining), R.color.colorPrimary)
                // Ticks every 1000 ms and is returned already started. It keeps writing to this
                // chip until it finishes or the caller cancels it.
                return object : CountDownTimer(remaining, 1000L) {
                    override fun onTick(millisUntilFinished: Long) {
                        chip.text = startsIn(app, millisUntilFinished)
                    }

                    override fun onFinish() {
                        showChip(chip, app.getLocalizedString(R.string.live_now, "live_now"), R.color.red)
                    }
                }.start()
            }
            SessionStatus.NONE -> {}
        }
        return null
    }

    private fun startsIn(app: ApplicationLevel, millis: Long): String {
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        // The modulo keeps minutes and seconds below 60 while hours are not wrapped. For example,
        // 5,430,000 ms gives 1 h, 90 % 60 = 30 min and 5430 % 60 = 30 s, shown as "01:30:30".
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        // Locale.US keeps the digits ASCII whatever the device locale is.
        return app.getLocalizedFormattedString(
            R.string.starts_in, "starts_in",
            String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
        )
    }

    /**
     * Sets only the text, colour and visibility. The icon is set separately by the branches that
     * need one.
     */
    private fun showChip(chip: Chip, text: String, colorRes: Int) {
        chip.text = text
        chip.setTextColor(chip.context.getColor(colorRes))
        chip.visibility = View.VISIBLE
    }
}
