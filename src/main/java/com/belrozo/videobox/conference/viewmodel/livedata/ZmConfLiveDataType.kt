package com.belrozo.videobox.conference.viewmodel.livedata

/** The meeting's conf live data that conf screens post and delegates observe (ZmConfLiveDataBus). */
enum class ZmConfLiveDataType {
    /** The meeting toolbar was shown (true) or hidden (false). */
    ON_TOOLBAR_VISIBILITY,
}
