// Stand-in for the meeting SDK's share native core (ZmShareCtrl's sources, sinks and render): it holds the meeting's
// share sources (who shares, content size) in memory and reports changes; no screen capture or decoding runs here.
package us.zoom.proguard

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

object ZmShareCore {
    /** The share shown now (the latest one): who shares, and whether its content has arrived. */
    data class State(val sharerName: String? = null, val receiving: Boolean = false)

    private val mutableState = MutableStateFlow(State())
    val state: StateFlow<State> = mutableState
    private val received = HashSet<Pair<Int, Long>>()
    private var nextShareSourceId = 1000L

    private fun updateState() {
        val last = sources.lastOrNull()
        mutableState.value = State(last?.userName, last != null && (last.confInstanceType to last.shareSourceId) in received)
    }

    /** [name] starts sharing in the main conference. */
    fun startShare(name: String) = startShare(Source(1, nextShareSourceId++, name, 0, 0))

    /** The first frame of the latest share arrived. */
    fun contentArrived() {
        val last = sources.lastOrNull() ?: return
        receiveFirstFrame(last.confInstanceType, last.shareSourceId)
    }

    /** Every share stops. */
    fun stopShare() {
        sources.clear()
        received.clear()
        updateState()
        listeners.toList().forEach { it.onSourcesChanged(sources()) }
    }
    /** One share in the meeting: [confInstanceType] 1 is the main conference. */
    data class Source(val confInstanceType: Int, val shareSourceId: Long, val userName: String, val width: Int, val height: Int)

    /** What the share core reports. */
    interface Listener {
        fun onSourcesChanged(sources: List<Source>) {}
        fun onStartReceiving(confInstanceType: Int, shareSourceId: Long) {}
        fun onContentSizeChanged(confInstanceType: Int, shareSourceId: Long) {}
    }

    private val listeners = LinkedHashSet<Listener>()
    private val sources = ArrayList<Source>()

    var isAnnotationStarted = false
        private set

    fun sources(): List<Source> = sources.toList()

    fun addListener(listener: Listener) { listeners += listener }
    fun removeListener(listener: Listener) { listeners -= listener }

    /** Someone starts sharing (as the server would report). */
    fun startShare(source: Source) {
        sources.removeAll { it.confInstanceType == source.confInstanceType && it.shareSourceId == source.shareSourceId }
        sources += source
        updateState()
        listeners.toList().forEach { it.onSourcesChanged(sources()) }
    }

    fun stopShare(confInstanceType: Int, shareSourceId: Long) {
        sources.removeAll { it.confInstanceType == confInstanceType && it.shareSourceId == shareSourceId }
        received -= confInstanceType to shareSourceId
        updateState()
        listeners.toList().forEach { it.onSourcesChanged(sources()) }
    }

    /** The first frame of a share arrived. */
    fun receiveFirstFrame(confInstanceType: Int, shareSourceId: Long) {
        received += confInstanceType to shareSourceId
        updateState()
        listeners.toList().forEach { it.onStartReceiving(confInstanceType, shareSourceId) }
    }

    /** A share's content changed size. */
    fun resize(confInstanceType: Int, shareSourceId: Long, width: Int, height: Int) {
        val index = sources.indexOfFirst { it.confInstanceType == confInstanceType && it.shareSourceId == shareSourceId }
        if (index < 0) return
        sources[index] = sources[index].copy(width = width, height = height)
        listeners.toList().forEach { it.onContentSizeChanged(confInstanceType, shareSourceId) }
    }

    fun contentSize(confInstanceType: Int, shareSourceId: Long): Pair<Int, Int> =
        sources.firstOrNull { it.confInstanceType == confInstanceType && it.shareSourceId == shareSourceId }
            ?.let { it.width to it.height } ?: (0 to 0)

    fun setAnnotationStarted(started: Boolean) { isAnnotationStarted = started }

    fun reset() {
        sources.clear()
        received.clear()
        mutableState.value = State()
        listeners.clear()
        isAnnotationStarted = false
    }
}
