package us.zoom.proguard

import com.google.common.eventbus.EventBus

/** The app-wide bus of the settings and phone pages: subscribers mark their handlers with guava's @Subscribe. */
class EventBusHelper private constructor() {
    private val bus = EventBus("zm")

    fun register(subscriber: Any) {
        bus.register(subscriber)
    }

    fun unregister(subscriber: Any) {
        try {
            bus.unregister(subscriber)
        } catch (e: IllegalArgumentException) {
            Logger2.w("EventBusHelper", "unregister of a subscriber that is not registered: %s", subscriber)
        }
    }

    fun post(event: Any) {
        bus.post(event)
    }

    companion object {
        private val instance = EventBusHelper()

        @JvmStatic
        fun getInstance(): EventBusHelper = instance
    }
}
