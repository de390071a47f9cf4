package us.zoom.meeting.sharesource.usecase

import us.zoom.proguard.ShareSinkListener
import us.zoom.proguard.ShareSourceRepository
import us.zoom.proguard.ZmShareCore

/** Passes the share core's receiving events (first frame, content size) to the viewer. */
class ShareSinkUseCase(private val repository: ShareSourceRepository) {
    private val sinks = ArrayList<ZmShareCore.Listener>()

    fun addListener(listener: ShareSinkListener) {
        val sink = object : ZmShareCore.Listener {
            override fun onStartReceiving(confInstanceType: Int, shareSourceId: Long) =
                listener.onNormalShareStartReceiving(confInstanceType, shareSourceId)

            override fun onContentSizeChanged(confInstanceType: Int, shareSourceId: Long) =
                listener.onNormalShareContentSizeChanged(confInstanceType, shareSourceId)
        }
        sinks += sink
        ZmShareCore.addListener(sink)
    }

    fun release() {
        sinks.forEach { ZmShareCore.removeListener(it) }
        sinks.clear()
    }

    /** Whether the shown share's sound plays. */
    fun isShareSoundOn(): Boolean = repository.normalShareSoundDataSource.isShareSoundOn
}
