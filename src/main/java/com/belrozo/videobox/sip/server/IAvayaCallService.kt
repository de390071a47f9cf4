/*
 * Wraps a native SIP integration service, identified by a handle, behind Kotlin methods that
 * forward to JNI functions. Every public method first checks for a zero handle and then returns a
 * neutral value (0, null or false) or does nothing, without touching native code. Protobuf
 * messages cross the boundary as byte arrays: SipPhoneIntegration is serialized on the way in and
 * parsed on the way out. Listener wiring goes through the shared IAvayaCallServiceListenerUI
 * instance, whose native handle must exist before it can be attached. Push-call methods ignore the
 * request when any required string is null.
 */
package com.belrozo.videobox.sip.server

import androidx.compose.runtime.internal.StabilityInferred
import com.belrozo.videobox.ptapp.PhoneProtos
import com.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2
import us.zoom.proguard.StringUtil

@StabilityInferred(parameters = 0)
class IAvayaCallService(nativeHandle: Long) : SIPIntegrationServiceBase(nativeHandle) {
    companion object {
        private const val TAG = "IAvayaCallService"
    }

    /**
     * A result of 0 is the same whether the handle is missing or native code reports 0, so callers
     * cannot tell these cases apart.
     */
    override fun getLastRegistration(): Long {
        if (getNativeHandle() == 0L) {
            return 0L
        }
        return getLastRegistrationImpl(getNativeHandle())
    }

    override fun getMeetingState(): Int {
        if (getNativeHandle() == 0L) {
            return 0
        }
        return getMeetingStateImpl(getNativeHandle())
    }

    /**
     * Returns null in three cases: no handle, null or empty bytes from native code, or bytes that
     * fail to parse. A parse failure is logged but never rethrown.
     */
    override fun getRegisterInfo(): PhoneProtos.SipPhoneIntegration? {
        if (getNativeHandle() == 0L) {
            return null
        }

        try {
            val registerInfoImpl = getRegisterInfoImpl(getNativeHandle())
            if (registerInfoImpl != null && registerInfoImpl.isNotEmpty()) {
                return PhoneProtos.SipPhoneIntegration.parseFrom(registerInfoImpl)
            }
        } catch (e: InvalidProtocolBufferException) {
            Logger2.e(
                TAG,
                e,
                "getRegsiterInfo"
            )
        }
        return null
    }

    /**
     * A zero native API handle is mapped to null, so a returned ISIPUrlActionAPI always wraps a
     * nonzero handle.
     */
    override fun getUrlActionAPI(): ISIPUrlActionAPI? {
        if (getNativeHandle() == 0L) {
            return null
        }

        val urlActionAPIImpl = getUrlActionAPIImpl(getNativeHandle())
        if (urlActionAPIImpl == 0L) {
            return null
        }
        return ISIPUrlActionAPI(urlActionAPIImpl)
    }

    /**
     * Returns a raw native call-item handle, with 0 meaning none. A null callID short-circuits to
     * 0 because the JNI function takes a non-null String.
     */
    override fun getCallItemByCallID(callID: String?): Long {
        if (getNativeHandle() == 0L || null == callID) {
            return 0L
        }
        return getCallItemByCallIDImpl(getNativeHandle(), callID)
    }

    override fun getCallItemByIndex(index: Int): Long {
        if (getNativeHandle() == 0L) {
            return 0L
        }
        return getCallItemByIndexImpl(getNativeHandle(), index)
    }

    fun register() {
        if (getNativeHandle() == 0L) {
            return
        }
        registerImpl(getNativeHandle())
    }

    /**
     * Initializes the singleton listener on demand. If it is already initialized, init is skipped;
     * if init yields 0, nothing is attached. Only then is its mNativeHandler passed to native
     * code.
     */
    override fun setListener() {
        if (getNativeHandle() == 0L) {
            return
        }
        val instance = IAvayaCallServiceListenerUI.instance
        if (!instance.initialized() && instance.init() == 0L) {
            return
        }
        setListenerImpl(getNativeHandle(), instance.mNativeHandler)
    }

    /**
     * Skips initialization entirely. A listener that was never initialized cannot have been
     * attached, so there is nothing to remove.
     */
    override fun removeListener() {
        if (getNativeHandle() == 0L) {
            return
        }
        val instance = IAvayaCallServiceListenerUI.instance
        if (!instance.initialized()) {
            return
        }
        removeListenerImpl(getNativeHandle(), instance.mNativeHandler)
    }

    override fun setRegisterInfo(integration: PhoneProtos.SipPhoneIntegration): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }

        return setRegisterInfoImpl(getNativeHandle(), integration.toByteArray())
    }

    override fun getPreviousCalloutPhonenumber(): String? {
        if (getNativeHandle() == 0L) {
            return null
        }

        return getPreviousCalloutPhonenumberImpl(getNativeHandle())
    }

    /**
     * A nullable number is passed through StringUtil.safeString because the JNI function declares
     * a non-null String parameter.
     */
    override fun setPreviousCalloutPhonenumber(phone_number: String?): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }

        return setPreviousCalloutPhonenumberImpl(getNativeHandle(), StringUtil.safeString(phone_number))
    }

    override fun isToggleAudioForUnHoldPromptReaded(): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }

        return isToggleAudioForUnHoldPromptReadedImpl(getNativeHandle())
    }

    /**
     * A null flag is sent to native code as false, so passing null marks the prompt as not read.
     */
    override fun setToggleAudioForUnHoldPromptAsReaded(isReaded: Boolean?) {
        if (getNativeHandle() == 0L) {
            return
        }
        setToggleAudioForUnHoldPromptAsReadedImpl(getNativeHandle(), isReaded ?: false)
    }

    override fun notifyMeetingToTurnOnOffAudio(isOn: Boolean): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }
        return notifyMeetingToTurnOnOffAudioImpl(getNativeHandle(), isOn)
    }

    override fun stopCurrentMeet(): Boolean {
        if (getNativeHandle() == 0L) {
            return false
        }
        
        return stopCurrentMeetImpl(getNativeHandle())
    }

    /**
     * Declining needs only the call ID. A null ID makes the call a no-op, with no error reported
     * to the caller.
     */
    fun declinePushCall(callID: String?) {
        if (getNativeHandle() == 0L || null == callID) {
            return
        }
        declinePushCallImpl(getNativeHandle(), callID)
    }

    /**
     * Both token and pubKey are required, and if either is null nothing is sent.
     */
    fun setupPushToken(token: String?, pubKey: String?) {
        if (getNativeHandle() == 0L || null == token || null == pubKey) {
            return
        }
        setupPushTokenImpl(getNativeHandle(), token, pubKey)
    }

    /**
     * All three identifiers must be non-null. Unlike the other push methods, the JNI signature
     * here takes non-null Strings, so the null checks are required before the call.
     */
    fun acceptPushCall(callID: String?, jid: String?, channelName: String?) {
        if (getNativeHandle() == 0L || null == callID || null == jid || null == channelName) {
            return
        }
        acceptPushCallImpl(getNativeHandle(), callID, jid, channelName)
    }

    /**
     * Informs native code that a push for callID arrived. As elsewhere, a null ID or a zero handle
     * makes this a no-op.
     */
    fun notifyReceivedPushCall(callID: String?) {
        if (getNativeHandle() == 0L || null == callID) {
            return
        }
        notifyReceivedPushCallImpl(getNativeHandle(), callID)
    }

    // region JNI
    private external fun getLastRegistrationImpl(nativeHandle: Long): Long

    private external fun getMeetingStateImpl(nativeHandle: Long): Int

    private external fun getRegisterInfoImpl(nativeHandle: Long): ByteArray?

    private external fun getUrlActionAPIImpl(nativeHandle: Long): Long

    private external fun registerImpl(nativeHandle: Long)

    private external fun setListenerImpl(nativeHandle: Long, listenerHandle: Long)

    private external fun setRegisterInfoImpl(nativeHandle: Long, sipInfo: ByteArray?): Boolean

    private external fun removeListenerImpl(nativeHandle: Long, listenerHandle: Long)

    private external fun getPreviousCalloutPhonenumberImpl(nativeHandle: Long): String?

    private external fun setPreviousCalloutPhonenumberImpl(nativeHandle: Long, callNumber: String): Boolean

    private external fun isToggleAudioForUnHoldPromptReadedImpl(nativeHandle: Long): Boolean

    private external fun setToggleAudioForUnHoldPromptAsReadedImpl(nativeHandle: Long, isReaded: Boolean): Boolean

    private external fun notifyMeetingToTurnOnOffAudioImpl(nativeHandle: Long, isOn: Boolean): Boolean

    private external fun stopCurrentMeetImpl(nativeHandle: Long): Boolean

    private external fun declinePushCallImpl(nativeHandle: Long, callID: String?)

    private external fun setupPushTokenImpl(nativeHandle: Long, token: String?, pubKey: String?)

    private external fun acceptPushCallImpl(nativeHandle: Long, callID: String, jid: String, channelName: String)

    private external fun notifyReceivedPushCallImpl(nativeHandle: Long, callID: String?)

    private external fun getCallItemByCallIDImpl(nativeHandle: Long, callID: String): Long

    private external fun getCallItemByIndexImpl(nativeHandle: Long, index: Int): Long
    // endregion JNI
}
