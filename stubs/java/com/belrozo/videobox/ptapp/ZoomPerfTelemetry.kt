// Stand-in for the meeting SDK native core (JNI): performance telemetry. The native core would time and upload the
// events; here they go to the log, and each trace is kept open until ended.
package com.belrozo.videobox.ptapp

object ZoomPerfTelemetry {
    private val openTraces = java.util.concurrent.ConcurrentHashMap<String, PTAppProtos.PerfMetricsEvents>()

    @JvmStatic
    fun addPerfTelemetry(event: PTAppProtos.PerfMetricsEvents) {
        android.util.Log.d("ZoomPerfTelemetry", "event " + event.platformEvent)
    }

    @JvmStatic
    fun addPerfTelemetryStartWStack(event: PTAppProtos.PerfMetricsEvents, traceId: String) {
        openTraces[traceId] = event
    }

    @JvmStatic
    fun addPerfTelemetryEndWStack(event: PTAppProtos.PerfMetricsEvents, traceId: String) {
        openTraces.remove(traceId)
    }
}
