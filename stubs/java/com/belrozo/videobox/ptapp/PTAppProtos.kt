package com.belrozo.videobox.ptapp

/** Stand-in for the PT app's protocol messages the IM core sends: plain classes with the fields the UI reads. */
object PTAppProtos {
    data class DownloadedLocalFileInfo(val path: String)

    data class DownloadedLocalFileInfoList(val fileInfoList: List<DownloadedLocalFileInfo>)

    /** A performance event, named by its platform event number. */
    class PerfMetricsEvents(val platformEvent: Int) {
        class Builder {
            private var platformEvent = 0

            fun setPlatformEvent(value: Int): Builder = apply { platformEvent = value }

            fun build(): PerfMetricsEvents = PerfMetricsEvents(platformEvent)
        }

        companion object {
            @JvmStatic
            fun newBuilder(): Builder = Builder()
        }
    }
}
