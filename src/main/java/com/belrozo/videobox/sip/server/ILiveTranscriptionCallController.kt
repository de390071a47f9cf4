/*
 * Wraps a native live-transcription controller. handleLiveTranscription forwards a typed request
 * with its payload for callId. setListener connects the native side to the shared
 * ILiveTranscriptionCallListenerUI instance, initializing that instance first if needed.
 */
package com.belrozo.videobox.sip.server

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class ILiveTranscriptionCallController(val nativeHandle: Long) {

    fun handleLiveTranscription(callId: String, type: Int, payload: String?): Boolean {
        return if (nativeHandle != 0L) {
            // A null payload is sent as an empty string. When the handle is 0, the method returns
            // false without a native call.
            handleLiveTranscription2Impl(nativeHandle, callId, type, payload ?: "")
        } else false
    }

    private external fun handleLiveTranscription2Impl(
        nativeHandle: Long,
        callId: String,
        type: Int,
        payload: String
    ): Boolean

    fun setListener() {
        if (nativeHandle == 0L) {
            return
        }
        val uiObj: ILiveTranscriptionCallListenerUI =
            ILiveTranscriptionCallListenerUI.instance
        // If init() returns 0, that is treated as failure and no listener is registered.
        if (!uiObj.initialized() && uiObj.init() == 0L) {
            return
        }
        setListenerImpl(nativeHandle, uiObj.mNativeHandler)
    }

    private external fun setListenerImpl(
        nativeHandle: Long,
        nativeHandlerImpl: Long
    )

}
