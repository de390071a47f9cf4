/*
 * Passes events whose names start with "gps" to the Facebook app-events logger, but only in
 * processes chosen by a single random draw.
 */
package analytics

import android.content.Context
import android.os.Bundle

import com.facebook.appevents.AppEventsLogger

import kotlin.random.Random

class GpsEventLogger(context: Context) {
    private val logger = AppEventsLogger.newLogger(context)

    companion object {
        private const val SAMPLING_RATE = 0.0001 // 0.01%
        private const val GPS_EVENT_PREFIX = "gps"
        // Drawn once per process, so all instances share one on-or-off decision.
        private val sampled = Random.nextDouble() <= SAMPLING_RATE
    }

    private fun isGpsEvent(eventName: String?): Boolean {
        return eventName?.startsWith(GPS_EVENT_PREFIX) == true
    }

    fun logEvent(eventName: String?, params: Bundle?) {
        if (!sampled) return
        if (isGpsEvent(eventName)) {
            logger.logEvent(eventName, params)
        }
    }
}
