/*
 * Wraps a native SIP integration call service identified by a handle and forwards each call to a
 * JNI method together with that handle. Each overriding method first checks getNativeHandle()
 * against zero and returns a fallback (false, 0, null or nothing) when no native object is
 * attached. Register info travels as serialized protobuf bytes in both directions. The listener
 * methods attach or detach the native handler of the ISIPIntegrationServiceListenerUI singleton,
 * and only registration may initialize that singleton.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos
import com.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2
import us.zoom.proguard.StringUtil

class ISIPIntegrationCallService(handle: Long) : SIPIntegrationServiceBase(handle) {
    private external fun getLastRegistrationImpl(nativeHandle: Long): Long
    private external fun getMeetingStateImpl(nativeHandle: Long): Int
    private external fun getPreviousCalloutPhonenumberImpl(nativeHandle: Long): String?
    private external fun getRegisterInfoImpl(nativeHandle: Long): ByteArray?
    private external fun getUrlActionAPIImpl(nativeHandle: Long): Long
    private external fun isToggleAudioForUnHoldPromptReadedImpl(nativeHandle: Long): Boolean
    private external fun notifyMeetingToTurnOnOffAudioImpl(nativeHandle: Long, isOn: Boolean): Boolean
    private external fun removeSIPCallServiceListenerImpl(nativeHandle: Long, listenerHandle: Long)
    private external fun setPreviousCalloutPhonenumberImpl(nativeHandle: Long, phoneNumber: String): Boolean
    private external fun setRegisterInfoImpl(nativeHandle: Long, integrationBytes: ByteArray): Boolean
    private external fun setSIPCallServiceListenerImpl(nativeHandle: Long, listenerHandle: Long)
    private external fun setToggleAudioForUnHoldPromptAsReadedImpl(
        nativeHandle: Long,
        isReaded: Boolean
    ): Boolean

    private external fun stopCurrentMeetImpl(nativeHandle: Long): Boolean
    /**
     * The native side takes the SipPhoneIntegration message as its serialized bytes rather than as
     * an object.
     */
    override fun setRegisterInfo(sipPhoneIntegration: PhoneProtos.SipPhoneIntegration): Boolean {
        return if (getNativeHandle() == 0L) {
            false
        } else setRegisterInfoImpl(
            getNativeHandle(),
            sipPhoneIntegration.toByteArray()
        )
    }

    override fun setPreviousCalloutPhonenumber(phoneNumber: String?): Boolean {
        return if (getNativeHandle() == 0L) {
            false
        } else setPreviousCalloutPhonenumberImpl(
            getNativeHandle(),
            StringUtil.safeString(phoneNumber)
        )
    }

    /**
     * Removal never initializes the listener singleton; if it was never initialized, no native
     * call is made.
     */
    override fun removeSIPCallServiceListener() {
        if (getNativeHandle() != 0L) {
            val instance = ISIPIntegrationServiceListenerUI.instance
            if (instance.initialized()) {
                removeSIPCallServiceListenerImpl(
                    getNativeHandle(),
                    instance.mNativeHandler
                )
            }
        }
    }

    /**
     * A result of 0 can mean either no native handle or a real 0 returned by the native call.
     */
    override fun getLastRegistration(): Long {
        return if (getNativeHandle() == 0L) {
            0
        } else getLastRegistrationImpl(getNativeHandle())
    }

    override fun getMeetingState(): Int {
        return if (getNativeHandle() == 0L) {
            0
        } else getMeetingStateImpl(getNativeHandle())
    }

    override fun getPreviousCalloutPhonenumber(): String? {
        return if (getNativeHandle() == 0L) {
            null
        } else getPreviousCalloutPhonenumberImpl(
            getNativeHandle()
        )
    }

    override fun getRegisterInfo(): PhoneProtos.SipPhoneIntegration? {
        if (getNativeHandle() == 0L) {
            return null
        }
        return try {
            val registerInfoImpl = getRegisterInfoImpl(getNativeHandle())
            // A null or empty array is treated as no stored info. Parsing empty bytes would
            // otherwise yield a default message instead of null.
            if (registerInfoImpl == null || registerInfoImpl.size == 0) {
                null
            } else PhoneProtos.SipPhoneIntegration.parseFrom(
                registerInfoImpl
            )
        } catch (e: InvalidProtocolBufferException) {
            // A malformed payload is logged and reported as null, the same as no info.
            Logger2.error(
                TAG,
                "getRegsiterInfo",
                e
            )
            null
        }
    }

    override fun getUrlActionAPI(): ISIPUrlActionAPI? {
        if (getNativeHandle() == 0L) {
            return null
        }
        // The native call returns a handle, and 0 means no URL action API exists. Each call wraps
        // the handle in a new ISIPUrlActionAPI object.
        val urlActionAPIImpl = getUrlActionAPIImpl(getNativeHandle())
        return if (urlActionAPIImpl == 0L) {
            null
        } else ISIPUrlActionAPI(
            urlActionAPIImpl
        )
    }

    override fun setSIPCallServiceListener() {
        if (getNativeHandle() != 0L) {
            val instance = ISIPIntegrationServiceListenerUI.instance
            // Short-circuit order: init() runs only when the singleton is not yet initialized. If
            // init() returns 0, the listener is not registered and the call does nothing.
            if (instance.initialized() || instance.init() != 0L) {
                setSIPCallServiceListenerImpl(
                    getNativeHandle(),
                    instance.mNativeHandler
                )
            }
        }
    }

    override fun isToggleAudioForUnHoldPromptReaded(): Boolean {
        return if (getNativeHandle() == 0L) {
            false
        } else isToggleAudioForUnHoldPromptReadedImpl(
            getNativeHandle()
        )
    }

    /**
     * Null and false are both sent as false, and the native result is discarded.
     */
    override fun setToggleAudioForUnHoldPromptAsReaded(isReaded: Boolean?) {
        if (getNativeHandle() != 0L) {
            setToggleAudioForUnHoldPromptAsReadedImpl(
                getNativeHandle(),
                java.lang.Boolean.TRUE == isReaded
            )
        }
    }


    override fun stopCurrentMeet(): Boolean {
        return if (getNativeHandle() == 0L) {
            false
        } else stopCurrentMeetImpl(
            getNativeHandle()
        )
    }


    override fun notifyMeetingToTurnOnOffAudio(isOn: Boolean): Boolean {
        return if (getNativeHandle() == 0L) {
            false
        } else notifyMeetingToTurnOnOffAudioImpl(
            getNativeHandle(),
            isOn
        )
    }

    /**
     * Tag passed to Logger2 by this class.
     */
    companion object {
        const val TAG = "ISIPIntegrationCallService"
    }
}
