/*
 * Turns native E2EE call events into Kotlin callbacks. Each protected entry method runs its
 * private Impl inside a catch that forwards any Throwable to the thread's default
 * uncaught-exception handler. An Impl logs the event and, for the auto-start and started-result
 * events, passes it to CmmSIPCallManager. It then calls each entry of mListenerList as an
 * IE2EECallListener. One lazily created instance is shared, and IE2EECallController registers its
 * mNativeHandler with native code.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallE2EEResultProto
import java.io.IOException
import us.zoom.proguard.E2EECallResult
import us.zoom.proguard.Logger2 as Logger
import us.zoom.proguard.ModuleListener

class IE2EECallListenerUI : DataServiceListenerBase() {

    companion object {
        const val TAG = "IE2EECallListenerUI"

        @JvmStatic
        val instance: IE2EECallListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IE2EECallListenerUI()
        }
    }

    interface IE2EECallListener : ModuleListener {
        /**
         * 自动e2ee开始通知
         *
         * @param callId 通话id
         */
        fun onAutoE2EEStart(callId: String?)

        /**
         * E2EE 启动通话结果回调
         *
         * @param callId 通话id
         * @param result 结果
         */
        fun onE2EECallStartedResult(callId: String?, result: E2EECallResult?)

        /**
         * 收到e2ee通话请求
         *
         * @param callId 通话id
         */
        fun onReceiveE2EECallRequest(callId: String?)
    }

    /**
     * Empty defaults let a subclass override only the events it needs.
     */
    open class IE2EECallListenerAdapter : IE2EECallListener {

        override fun onAutoE2EEStart(callId: String?) {

        }

        override fun onE2EECallStartedResult(callId: String?, result: E2EECallResult?) {

        }

        override fun onReceiveE2EECallRequest(callId: String?) {

        }
    }

    private fun NotifyAutoE2EEStartImpl(callId: String) {
        Logger.e(TAG, "NotifyAutoE2EEStartImpl begin, %s", callId)
        CmmSIPCallManager.getInstance().handleAutoE2EEStart(callId)

        // The call manager is told before any UI listener. An entry that is not an
        // IE2EECallListener makes the cast throw, which skips the remaining listeners and ends in
        // the wrapper's catch.
        val listenerAdapters = mListenerList.all
        for (listenerAdapter in listenerAdapters) {
            (listenerAdapter as IE2EECallListener).onAutoE2EEStart(callId)
        }
        Logger.e(TAG, "NotifyAutoE2EEStartImpl end")
    }

    private fun OnE2EECallStartedResultImpl(callId: String?, result: ByteArray) {
        Logger.e(TAG, "OnE2EECallStartedResultImpl begin, ")

        var proto: CmmSIPCallE2EEResultProto? = null
        try {
            proto = CmmSIPCallE2EEResultProto.parseFrom(result)
        } catch (e: IOException) {
            Logger.e(TAG, "OnE2EECallStartedResultImpl parse data failed!")
        }
        // proto stays null only when parsing threw. InvalidProtocolBufferException is an
        // IOException, so malformed bytes end here with no manager or listener call.
        if (proto == null) {
            return
        }

        val startedResult = E2EECallResult(proto)
        CmmSIPCallManager.getInstance().handleE2EECallStartedResult(callId, startedResult)

        val listenerAdapters = mListenerList.all
        for (listenerAdapter in listenerAdapters) {
            (listenerAdapter as IE2EECallListener).onE2EECallStartedResult(callId, startedResult)
        }
        Logger.e(TAG, "OnE2EECallStartedResultImpl end")
    }

    /**
     * Unlike the other two events, this one goes only to listeners and not to CmmSIPCallManager.
     */
    private fun OnReceiveE2EECallRequestImpl(callId: String) {
        Logger.e(TAG, "OnReceiveE2EECallRequestImpl begin, %s", callId)
        val listenerAdapters = mListenerList.all
        for (listenerAdapter in listenerAdapters) {
            (listenerAdapter as IE2EECallListener).onReceiveE2EECallRequest(callId)
        }
        Logger.e(TAG, "OnReceiveE2EECallRequestImpl end")
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    /**
     * Releases the native listener only when initialized, then zeroes the handle so the released
     * value is not handed to native code again.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    protected fun NotifyAutoE2EEStart(callId: String) {
        try {
            NotifyAutoE2EEStartImpl(callId)
        } catch (t: Throwable) {
            val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
            // If no default handler is set, the safe call drops the throwable silently and the
            // event ends.
            crashHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    protected fun OnE2EECallStartedResult(callId: String, data: ByteArray) {
        try {
            OnE2EECallStartedResultImpl(callId, data)
        } catch (t: Throwable) {
            val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
            crashHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    protected fun OnReceiveE2EECallRequest(callId: String) {
        try {
            OnReceiveE2EECallRequestImpl(callId)
        } catch (t: Throwable) {
            val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
            crashHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(listenerHandle: Long)
}
