package com.mireto.realtimekit.livestream

/**
 * Every method has an empty default body, so implementers override only the events they need.
 */
interface LivestreamListener {
    /**
     * Whenever Livestream state has changed.
     *
     */
    fun onStateChanged(oldState: LivestreamState, newState: LivestreamState) {}
    /**
     * @param message message coming up from livestream.
     */
    fun onMessage(message: String) {}
    /**
     * When livestream data is received
     * @see [onStateChanged], [onViewerCountChanged], [onMessage]
     */
    fun onData(data: RtkLivestreamData) {
    }

    /**
     * When viewerCount has changed
     */
    fun onViewerCountChanged(viewerCount: Int) {}
}
