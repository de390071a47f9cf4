package us.zoom.proguard

/** Listener of the PT app's UI events (PTUI): app events, custom events, network changes. */
interface PtUiListener {
    fun onPTAppEvent(eventType: Int, data: Long)
    fun onPTAppCustomEvent(type: Int, data: Long)
    fun onDataNetworkStatusChanged(connected: Boolean)
}
