// Stand-in for the meeting SDK native core (JNI): performance telemetry marks. The native core would time them and
// upload; here each mark is counted by name.
package com.belrozo.videobox.ptapp

object ZoomPerfTelemetryHelper {
    private val marks = java.util.concurrent.ConcurrentHashMap<String, Int>()

    @JvmStatic
    fun addSortLeftBarHandlerStart() {
        marks.merge("sortLeftBarHandlerStart", 1, Int::plus)
    }
}
