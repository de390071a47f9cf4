// Stand-in for the meeting SDK's AI Companion native core (AIC+): it holds the meeting's AI Companion switches and
// relays participants' requests to the host's UI; no AI service, summary or transcription runs here.
package us.zoom.proguard

object ZmAicPlusCore {
    /** What the core reports to the UI. */
    interface Sink {
        fun onStatusChanged() {}
        fun onRequestToStartSummary(msg: StartSummaryMsg) {}
        fun onRequestToEnableSummary(msg: EnableSummaryRequestMsg) {}
        fun onRequestToEnableQuery(msg: EnableQueryRequestMsg) {}
        fun onRequestToEnableAic(msg: EnableAicRequestMsg) {}
        fun onRequestToStartQuery(msg: StartQueryRequestMsg) {}
        fun onSwitchAicRequest(msg: SwitchAicRequestMsg) {}
        fun onChangeQueryPrivilegeRequest(msg: ChangeQueryPrivilegeRequestMsg) {}
    }

    private val sinks = LinkedHashSet<Sink>()

    var isAicOn = false
        private set
    var isSummaryOn = false
        private set
    var isQueryOn = false
        private set

    /** Who may ask AI Companion: 0 host only, 1 everyone. */
    var queryPrivilege = 0
        private set

    /** Requesters whose request the host declined. */
    val declined = ArrayList<Long>()

    fun addSink(sink: Sink) { sinks += sink }
    fun removeSink(sink: Sink) { sinks -= sink }

    private fun notifyStatus() = sinks.toList().forEach { it.onStatusChanged() }

    private fun isHost(): Boolean = ZmMeetingCore.myself()?.isHost == true

    // Host actions: the core refuses them unless I am the host.

    fun switchAic(on: Boolean): Boolean {
        if (!isHost()) return false
        isAicOn = on
        if (!on) { isSummaryOn = false; isQueryOn = false }
        notifyStatus()
        return true
    }

    fun enableSummary(on: Boolean): Boolean {
        if (!isHost()) return false
        isSummaryOn = on
        if (on) isAicOn = true
        notifyStatus()
        return true
    }

    fun enableQuery(on: Boolean): Boolean {
        if (!isHost()) return false
        isQueryOn = on
        if (on) isAicOn = true
        notifyStatus()
        return true
    }

    fun changeQueryPrivilege(privilege: Int): Boolean {
        if (!isHost()) return false
        queryPrivilege = privilege
        notifyStatus()
        return true
    }

    fun decline(requesterId: Long): Boolean {
        if (!isHost()) return false
        declined += requesterId
        return true
    }

    // Requests from other participants (as the server would deliver them).

    fun receiveStartSummaryRequest(from: ZmMeetingCore.User) =
        sinks.toList().forEach { it.onRequestToStartSummary(StartSummaryMsg(from.userId, from.name)) }

    fun receiveEnableSummaryRequest(from: ZmMeetingCore.User) =
        sinks.toList().forEach { it.onRequestToEnableSummary(EnableSummaryRequestMsg(from.userId, from.name)) }

    fun receiveEnableQueryRequest(from: ZmMeetingCore.User) =
        sinks.toList().forEach { it.onRequestToEnableQuery(EnableQueryRequestMsg(from.userId, from.name)) }

    fun receiveEnableAicRequest(from: ZmMeetingCore.User) =
        sinks.toList().forEach { it.onRequestToEnableAic(EnableAicRequestMsg(from.userId, from.name)) }

    fun receiveStartQueryRequest(from: ZmMeetingCore.User) =
        sinks.toList().forEach { it.onRequestToStartQuery(StartQueryRequestMsg(from.userId, from.name)) }

    fun receiveSwitchAicRequest(from: ZmMeetingCore.User, enable: Boolean) =
        sinks.toList().forEach { it.onSwitchAicRequest(SwitchAicRequestMsg(from.userId, from.name, enable)) }

    fun receiveChangeQueryPrivilegeRequest(from: ZmMeetingCore.User, privilege: Int) =
        sinks.toList().forEach { it.onChangeQueryPrivilegeRequest(ChangeQueryPrivilegeRequestMsg(from.userId, from.name, privilege)) }

    /** Back to everything off (between meetings). */
    fun reset() {
        isAicOn = false; isSummaryOn = false; isQueryOn = false; queryPrivilege = 0
        declined.clear()
        sinks.clear()
    }
}
