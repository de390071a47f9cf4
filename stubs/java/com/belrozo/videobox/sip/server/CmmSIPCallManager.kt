// Stand-in for the meeting SDK native core (JNI): the SIP call manager. It holds the phone's call state (a call in
// progress, a pending call), the call park groups and the PBX feature state the listener UIs push into it.
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos

/**
 * Keeps the phone's call state in plain fields and maps that listener UIs and tests write and
 * read: calls by id, in-call and pending flags, park groups, feature-option actions by bit index,
 * and the last PBX status, ZPNS status, meeting state, service range and message count pushed in.
 * A new call sets inCall. Ending a call only sets its status to CALL_STATUS_ENDED. inCall goes
 * false once clearTerminatedCall removes the last call, or when shutdownForReboot clears all
 * calls. The ISO country code is kept only when the error is 0. Most handler methods have empty
 * bodies in this stub and change no state.
 */
class CmmSIPCallManager private constructor() {
    var isFeatureEnabled = false
    var inCall = false
    var pendingCall = false
    var pbxUserStatus = 0
        private set
    var zpnsLoginStatus = 0
        private set
    var isoCountryCode: PhoneProtos.CmmSIPCallQueryISOCountryCodeInfoProto? = null
        private set
    val callParkGroups: MutableSet<String> = linkedSetOf()
    val featureOptions: MutableMap<Int, Int> = linkedMapOf()

    fun isInCall(): Boolean = inCall

    fun hasPendingCall(): Boolean = pendingCall

    fun addCallParkGroup(id: String?) {
        if (id != null) callParkGroups.add(id)
    }

    fun removeCallParkGroup(id: String?) {
        callParkGroups.remove(id)
    }

    fun onPBXUserStatusChange(status: Int) {
        pbxUserStatus = status
    }

    fun onSipServiceNeedUnregisterForGracePeriod() {}

    fun onZPNSLoginStatus(status: Int, code: Int) {
        zpnsLoginStatus = status
    }

    fun refreshCallOutStatus() {}

    fun scheduleAction(delayMillis: Long, action: Int) {}

    fun setPBXUserInfoResult(ok: Boolean) {}

    fun updateFeatureOptions(bits: List<PhoneProtos.CmmPBXFeatureOptionBit?>?) {
        bits?.filterNotNull()?.forEach { featureOptions[it.bitIdx] = it.action }
    }

    fun updateISOCountryCode(info: PhoneProtos.CmmSIPCallQueryISOCountryCodeInfoProto?, error: Int) {
        if (error == 0) isoCountryCode = info
    }

    /** A call the core tracks: its id, status and how it was created (10 = a compliant meeting auto-call). */
    class CmmSIPCallItem(val callId: String, var callStatus: Int, val callGenerateType: Int = 0) {
        var traceId: String? = null
        var mediaMode = 0
    }

    /** The calls in progress, by id. */
    val calls: MutableMap<String, CmmSIPCallItem> = linkedMapOf()
    var handOffCallInfo: Pair<Any?, Any?>? = null
        private set
    var meetingState = 0
        private set
    var wmiMessageCount = 0
        private set
    var serviceRange = 0
        private set
    val phoneNumberList: MutableList<String> = mutableListOf()
    var sipCallEnabled = false

    fun isSipCallEnabled(): Boolean = sipCallEnabled

    /** A SIP call is in progress or about to start. */
    fun isSipCallActive(): Boolean = inCall || pendingCall

    fun getPhoneNumbers(): List<String> = phoneNumberList

    fun getCallItemByCallId(callId: String?): CmmSIPCallItem? = calls[callId]

    fun handleNewCallGenerated(callId: String, status: Int) {
        calls.getOrPut(callId) { CmmSIPCallItem(callId, status) }.callStatus = status
        inCall = true
    }

    fun OnCallTerminate(callId: String, reason: Int) {
        calls[callId]?.callStatus = CALL_STATUS_ENDED
    }

    fun clearTerminatedCall(callId: String) {
        calls.remove(callId)
        inCall = calls.isNotEmpty()
    }

    fun OnCallStatusUpdate(callId: String, status: Int) {
        calls[callId]?.callStatus = status
    }

    fun handleCallActionResult(callId: String, action: Int, result: Boolean, reason: Int) {}
    fun handleCallTransferResult(callId: String, result: Int) {}
    fun handleRemoteOperationRestricted() {}
    fun handleCallRemoteOperationFail(callId: String, status: Int, codeDetail: String) {}
    fun handleRegisterResult(result: us.zoom.proguard.SipRegResult) {}
    fun handleAutoE2EEStart(callId: String?) {}
    fun handleE2EECallStartedResult(callId: String?, result: us.zoom.proguard.E2EECallResult?) {}
    fun handleUpdateEmergencyInfoByWeb(info: PhoneProtos.CmmSIPCallEmergencyInfo?, address: PhoneProtos.CmmSIPCallAddressDetailProto?) {}
    fun handleCheckNomadic911Result(success: Boolean, location: PhoneProtos.CmmSIPCallNomadicLocation?) {}
    fun handleChangeBargeEmergencyCallStatus(callId: String?, bargeId: Long, status: Int) {}
    fun handleRefreshEmergencyByWeb(type: Int, status: Int) {}
    fun setHandOffCallInfo(info: Any?, extra: Any?) {
        handOffCallInfo = if (info == null && extra == null) null else info to extra
    }
    fun onMeetingCancelResult(callId: String?, status: Int) {}
    fun onMeetingJoinedResult(callId: String, joined: Boolean) {}
    fun onMeetingStartedResult(callId: String, meetingId: Long, pwd: String, success: Boolean) {}
    fun onMeetingStateChanged(status: Int) {
        meetingState = status
    }
    fun onPeerJoinMeetingResult(callId: String, meetingId: Long, status: Int) {}
    fun onReceivedJoinMeetingRequest(callId: String?, meetingId: Long, pmiLink: String?, pwd: String?, status: Int) {}
    fun onCallQualityFeedback(callId: String?) {}
    fun onCallItemTraceIdUpdated(callId: String?, newTraceId: String?) {
        calls[callId]?.traceId = newTraceId
    }
    fun onCallOptionsChanged(callId: String?, bits: List<PhoneProtos.SIPCallOptionFeatureBit?>?) {}
    fun onCheckPhoneNumberFailed(dstNumber: String) {}
    fun onInboundCallPushDuplicateChecked(result: Boolean, callId: String?) {}
    fun onPBXMediaModeUpdate(callId: String?, mediaMode: Int) {
        calls[callId]?.mediaMode = mediaMode
    }
    fun onPBXServiceRangeChanged(range: Int) {
        serviceRange = range
    }
    fun onParkResult(callId: String?, param: com.belrozo.videobox.view.sip.CmmCallParkParamBean?) {}
    fun onRequestMMRTokenFailed(callId: String) {}
    fun onSwitchCallToCarrierResult(callId: String?, success: Boolean, result: Int) {}
    fun onSyncCallQualityFeedbackResult(callId: String, success: Boolean) {}
    fun onWMIMessageCountChanged(totalCount: Int, newMsgCount: Int, redMsgWaiting: Boolean) {
        wmiMessageCount = totalCount
    }

    /** The reboot sequence of the phone stack: prepare, shut down, start again. */
    fun prepareForReboot() {}
    fun shutdownForReboot() {
        calls.clear()
        inCall = false
        pendingCall = false
    }
    fun startAfterReboot() {}

    companion object {
        const val CALL_STATUS_ENDED = 12

        private val instance = CmmSIPCallManager()

        @JvmStatic
        fun getInstance(): CmmSIPCallManager = instance
    }
}
