/*
 * Receives hand-off results from native code and passes them on to each registered
 * IHandoffCallListener. One lazily created instance is shared, and the controller's setListener
 * registers its mNativeHandler with native code. The public callback wraps its work so that any
 * Throwable goes to the thread's default uncaught-exception handler. After every listener has been
 * notified, the stored hand-off info in CmmSIPCallManager is cleared.
 */
package com.belrozo.videobox.sip.server

import androidx.compose.runtime.internal.StabilityInferred
import us.zoom.proguard.Logger2
import us.zoom.proguard.ModuleListener

@StabilityInferred(parameters = 0)
class IHandoffCallListenerUI : DataServiceListenerBase() {

    companion object {
        const val TAG = "IHandoffCallListenerUI"

        @JvmStatic
        val instance: IHandoffCallListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IHandoffCallListenerUI()
        }
    }

    fun OnHandOffCallResult(callId: String, result: Int, reason: Int) {
        try {
            OnHandOffCallResultImpl(callId, result, reason)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            // If no default handler is set, the Throwable is dropped and the caller sees a normal
            // return.
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun OnHandOffCallResultImpl(
        callId: String?,
        result: Int,
        reason: Int
    ) {
        Logger2.i(
            TAG,
            "OnHandOffCallResultImpl begin , %s, %d, %d",
            callId,
            result,
            reason
        )
        // Each registered listener must implement IHandoffCallListener. Otherwise the cast throws,
        // and the listeners after it are not notified.
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IHandoffCallListener).onHandOffCallResult(
                callId,
                result,
                reason
            )
        }
        // Runs only after the loop, so the stored hand-off info is cleared once every listener has
        // handled the result.
        CmmSIPCallManager.getInstance().setHandOffCallInfo(null, null)
        Logger2.i(TAG, "OnHandOffCallResultImpl end")
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        // Resetting mNativeHandler to 0 makes a second nativeUninit call do nothing.
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandle: Long)

    interface IHandoffCallListener : ModuleListener {
        fun onHandOffCallResult(callId: String?, result: Int, reason: Int)
    }

    @StabilityInferred(parameters = 0)
    open class IHandoffCallListenerStub : IHandoffCallListener {

        override fun onHandOffCallResult(callId: String?, result: Int, reason: Int) {
        }
    }
}
