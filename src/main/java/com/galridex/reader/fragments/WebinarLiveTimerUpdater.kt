/*
 * Runs until its coroutine is cancelled. It marks the webinar as live within 5 seconds of the end
 * and otherwise shows a negative minutes:seconds countdown.
 */
package com.galridex.reader.fragments

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Updates the live state and the remaining-time text of the webinar player once per second.
 */
internal class WebinarLiveTimerUpdater(
	private val fragment: WebinarPlayerFragment,
	private val isLive: MutableState<Boolean>,
	private val timeText: MutableState<String>
) {

	suspend fun run() {
		while (true) {
			// With no player, both values are 0, so the remaining time is 0 and the text shows
			// "Live".
			val duration = fragment.getPlayer()?.duration?.coerceAtLeast(1L) ?: 0L
			val position = fragment.getPlayer()?.currentPosition ?: 0L
			val remainingMs = duration - position

			val threshold = 5000L
			isLive.value = remainingMs <= threshold

			timeText.value = if (isLive.value) {
				"Live"
			} else {
				// For example, 125000 ms remaining gives 2 minutes and 5 seconds, shown as
				// "-2:05".
				val minutes = (remainingMs / 1000 / 60).toInt()
				val seconds = ((remainingMs / 1000) % 60).toInt()
				"-$minutes:${seconds.toString().padStart(2, '0')}"
			}
			delay(1000L)
		}
	}
}
