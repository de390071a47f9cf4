// Stand-in for the meeting SDK native core (JNI): the PT app's UI event relay. The native core calls the dispatch
// methods; here the stand-ins (LogoutHandler) do.
package com.belrozo.videobox.ptapp

import us.zoom.proguard.PtUiListener

class PTUI private constructor() {
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<PtUiListener>()

    fun addPTUIListener(listener: PtUiListener) {
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removePTUIListener(listener: PtUiListener) {
        listeners.remove(listener)
    }

    fun dispatchOnPTAppEvent(eventType: Int, data: Long) {
        for (l in listeners) l.onPTAppEvent(eventType, data)
    }

    fun dispatchOnPTAppCustomEvent(type: Int, data: Long) {
        for (l in listeners) l.onPTAppCustomEvent(type, data)
    }

    fun dispatchOnDataNetworkStatusChanged(connected: Boolean) {
        for (l in listeners) l.onDataNetworkStatusChanged(connected)
    }

    companion object {
        /** PT app event: the logout finished. */
        const val PT_EVENT_LOGOUT = 1

        private val instance = PTUI()

        @JvmStatic
        fun getInstance(): PTUI = instance
    }
}
