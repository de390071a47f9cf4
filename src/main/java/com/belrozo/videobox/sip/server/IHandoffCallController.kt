/*
 * Wraps a native hand-off controller that is addressed by nativeHandle. handOffCall checks its
 * inputs in Kotlin before it calls into native code. setListener connects the native controller to
 * the shared IHandoffCallListenerUI instance, and the results then come back through that object.
 */
package com.belrozo.videobox.sip.server

import android.text.TextUtils
import androidx.compose.runtime.internal.StabilityInferred
import us.zoom.proguard.StringUtil

@StabilityInferred(parameters = 0)
class IHandoffCallController(val nativeHandle: Long) {

    fun handOffCall(
        callId: String?,
        targetNumber: String?,
        targetDomain: String?,
        targetType: Int
    ): Boolean {
        // Returns false without a native call when the handle is 0, or when callId or targetNumber
        // is null or empty. For example, handOffCall("c1", "", null, 0) returns false.
        // targetDomain is not checked and may be empty.
        return nativeHandle != 0L
            && !TextUtils.isEmpty(callId)
            && !TextUtils.isEmpty(targetNumber)
            && handOffCallImpl(
            nativeHandle,
            StringUtil.safeString(callId),
            StringUtil.safeString(targetNumber),
            StringUtil.safeString(targetDomain),
            targetType
        )
    }

    private external fun handOffCallImpl(
        nativeHandle: Long,
        callId: String,
        targetNumber: String,
        targetDomain: String,
        targetType: Int
    ): Boolean

    fun setListener() {
        if (nativeHandle == 0L) {
            return
        }
        val uiObj: IHandoffCallListenerUI = IHandoffCallListenerUI.instance
        // The shared listener object is initialized on first use. If init() returns 0, that is
        // treated as failure and the method returns without registering anything.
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
