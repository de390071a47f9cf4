// Stand-in for the meeting SDK native core (JNI): the bases of the phone's native-handle wrappers. No native engine
// runs here, so the handles the core would hand out are 0 and every wrapper returns its fallback.
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos

/** A native module (PBX, Avaya): its handle. */
open class IModuleBase(private val nativeHandle: Long) {
    fun getNativeHandle(): Long = nativeHandle
}

/** A native call service: its handle and its calls. */
open class ICallService(private val nativeHandle: Long) {
    fun getNativeHandle(): Long = nativeHandle

    open fun getCallItemByCallId(callId: String?): Long = 0L

    open fun getCallItemByIndex(index: Int): Long = 0L
}

/** A SIP integration (third-party phone system) service over a native handle. */
abstract class SIPIntegrationServiceBase(private val nativeHandle: Long) {
    fun getNativeHandle(): Long = nativeHandle

    abstract fun getLastRegistration(): Long
    abstract fun getMeetingState(): Int
    abstract fun getPreviousCalloutPhonenumber(): String?
    abstract fun getRegisterInfo(): PhoneProtos.SipPhoneIntegration?
    abstract fun getUrlActionAPI(): ISIPUrlActionAPI?
    abstract fun isToggleAudioForUnHoldPromptReaded(): Boolean
    abstract fun notifyMeetingToTurnOnOffAudio(isOn: Boolean): Boolean
    abstract fun setPreviousCalloutPhonenumber(phoneNumber: String?): Boolean
    abstract fun setRegisterInfo(integration: PhoneProtos.SipPhoneIntegration): Boolean
    abstract fun setToggleAudioForUnHoldPromptAsReaded(isReaded: Boolean?)
    abstract fun stopCurrentMeet(): Boolean
    open fun getCallItemByCallID(callID: String?): Long = 0L
    open fun getCallItemByIndex(index: Int): Long = 0L
    open fun setListener() {}
    open fun removeListener() {}
    open fun setSIPCallServiceListener() {}
    open fun removeSIPCallServiceListener() {}
}

/** The base of the call-service listener UI the native core reports calls to. */
abstract class CallServiceListenerUI : DataServiceListenerBase()

/** The listener UI of a generic SIP integration (used when Avaya is off). */
class ISIPIntegrationServiceListenerUI private constructor() : IPSICallServiceListenerUI() {
    override fun nativeInit(): Long = 0L

    override fun nativeUninit() {}

    companion object {
        @JvmStatic
        val instance: ISIPIntegrationServiceListenerUI by lazy { ISIPIntegrationServiceListenerUI() }
    }
}
