/*
 * Forwards a native call-history readiness event to Kotlin listeners. A lazy process-wide
 * singleton obtains its native handle through nativeInit and releases it in nativeUninit. When
 * NotifyCallHistoryDataReady is called, each listener held in mListenerList receives
 * onCallHistoryDataReady.
 */
package com.belrozo.videobox.sip.server

import androidx.compose.runtime.internal.StabilityInferred
import us.zoom.proguard.Logger2 as Logger
import us.zoom.proguard.ModuleListener

@StabilityInferred(parameters = 0)
class CallHistoryUICallBack : DataServiceListenerBase() {

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandle: Long)

    protected fun NotifyCallHistoryDataReady() {
        try {
            NotifyCallHistoryDataReadyImpl()
        } catch (e: Throwable) {
            // Any exception thrown during dispatch goes to the default uncaught-exception handler
            // instead of reaching the caller; if no handler is set, the exception is dropped.
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun NotifyCallHistoryDataReadyImpl() {
        Logger.info("CallHistoryUICallBack", "NotifyCallHistoryDataReadyImpl begin")
        val fds = mListenerList.all
        val iterator = fds.iterator()

        while (iterator.hasNext()) {
            // The cast requires every registered listener to implement ICallHistoryUICallBack; a
            // ClassCastException here is caught by the wrapper above.
            val listener = iterator.next()
            (listener as ICallHistoryUICallBack).onCallHistoryDataReady()
        }

        Logger.info("CallHistoryUICallBack", "NotifyCallHistoryDataReadyImpl end")
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        if (this.initialized()) {
            this.nativeUninitImpl(this.mNativeHandler)
            // The handle is zeroed after release so the same native handle is not passed back a
            // second time.
            mNativeHandler = 0L
        }
    }

    interface ICallHistoryUICallBack : ModuleListener {
        fun onCallHistoryDataReady() {}
    }

    companion object {
        private const val TAG = "CallHistoryUICallBack"

        /**
         * Synchronized lazy creation yields one shared instance even when first touched from
         * several threads.
         */
        @JvmStatic
        val instance: CallHistoryUICallBack by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CallHistoryUICallBack()
        }
    }
}
