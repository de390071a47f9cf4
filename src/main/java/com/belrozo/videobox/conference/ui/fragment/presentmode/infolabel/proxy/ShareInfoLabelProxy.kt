package com.belrozo.videobox.conference.ui.fragment.presentmode.infolabel.proxy

/**
 * What the label panels show: whose share is awaited, who is sharing, and whether the meeting
 * toolbar is up. Every panel view of one wrapper follows this one proxy.
 */
class ShareInfoLabelProxy {
    var waitingInfo: String? = null
        private set
    var shareUserInfo: String? = null
        private set
    var toolbarVisible: Boolean = false
        private set

    private val listeners = LinkedHashSet<() -> Unit>()

    fun addListener(listener: () -> Unit) {
        listeners += listener
        listener()
    }

    fun removeListener(listener: () -> Unit) {
        listeners -= listener
    }

    fun updateWaitingInfo(info: String?) {
        waitingInfo = info
        notifyListeners()
    }

    fun updateShareUserInfo(info: String?) {
        shareUserInfo = info
        notifyListeners()
    }

    fun updateToolbarVisibility(visible: Boolean) {
        toolbarVisible = visible
        notifyListeners()
    }

    private fun notifyListeners() {
        listeners.toList().forEach { it() }
    }
}
