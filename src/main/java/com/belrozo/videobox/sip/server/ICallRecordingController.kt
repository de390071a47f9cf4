/*
 * Wraps a native recording-controller handle and forwards recording requests for a call to native
 * code. Each request is refused early when the handle is zero.
 */
package com.belrozo.videobox.sip.server

import androidx.compose.runtime.internal.StabilityInferred
import us.zoom.proguard.StringUtil

@StabilityInferred(parameters = 0)
class ICallRecordingController(val nativeHandle: Long) {

    fun registerListener() {
        if (nativeHandle != 0L) {
            ICallRecordingListenerUI.instance.let {
                // The listener is attached only when it is already initialised or its init()
                // returns nonzero. With a zero nativeHandle nothing happens.
                if (it.initialized() || it.init() != 0L) {
                    setListenerImpl(nativeHandle, it.mNativeHandler)
                }
            }
        }
    }

    fun handleAutoRecording(callId: String?, isAvaya: Int): Boolean {
        // A null or empty callId, or a zero handle, returns false without a native call. Otherwise
        // the native result is returned as is, with isAvaya passed through unchanged.
        if (StringUtil.isEmptyOrNull(callId) || nativeHandle == 0L) {
            return false;
        }

        // safeString supplies the non-null String that the native signature needs.
        return handleAutoRecordingImpl(nativeHandle,
            StringUtil.safeString(callId), isAvaya)
    }

    fun handleRecording(callId: String?, isAvaya: Int): Boolean {
        if (StringUtil.isEmptyOrNull(callId) || nativeHandle == 0L) {
            return false;
        }

        return handleRecordingImpl(nativeHandle, StringUtil.safeString(callId), isAvaya)
    }

    private external fun setListenerImpl(nativeHandle: Long, nativeListener: Long)
    private external fun handleAutoRecordingImpl(nativeHandle: Long, callID: String, isAvaya: Int): Boolean
    private external fun handleRecordingImpl(nativeHandle: Long, callID: String, isAvaya: Int): Boolean


}
