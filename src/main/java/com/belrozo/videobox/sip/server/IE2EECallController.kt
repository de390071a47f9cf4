/*
 * Wraps a native E2EE call handle; a 0 handle turns every call into a no-op. registerListener
 * hands the native handle of the shared IE2EECallListenerUI singleton to native code, and
 * initializes that singleton first if needed.
 */
package com.belrozo.videobox.sip.server

class IE2EECallController(val nativeHandle: Long) {

    /**
     * 启动 e2ee 通话
     *
     * @param callId 通话 id
     */
    fun startE2EE(callId: String): Boolean {
        if (nativeHandle == 0L) {
            return false
        }
        return startE2EEImpl(nativeHandle, callId)
    }

    /**
     * 注册e2ee通话监听回调接口
     */
    fun registerListener() {
        if (nativeHandle == 0L) {
            return
        }

        val listener = IE2EECallListenerUI.instance
        // Calls init() only when the listener is not yet initialized; a 0 result from init() stops
        // the registration.
        if (!listener.initialized() && listener.init() == 0L) {
            return
        }
        setListenerImpl(nativeHandle, listener.mNativeHandler)
    }

    private external fun startE2EEImpl(nativeHandle: Long, callId: String): Boolean

    private external fun setListenerImpl(nativeHandle: Long, listener: Long)
}
