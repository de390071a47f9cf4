/*
 * Launches a coroutine in AppConfigProvider's main scope that suspends for delayMs and then runs
 * the Runnable, so the caller returns at once.
 */
package us.zoom.component.businessline.meeting.utils

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import us.zoom.proguard.AppConfigProvider

object ZmJavaCompatUtils {
    fun runOnMainThreadDelayed(
        runnable: Runnable,
        delayMs: Long,
    ) {
        AppConfigProvider.getMainScope().launch {
            delay(delayMs)
            runnable.run()
        }
    }
}
