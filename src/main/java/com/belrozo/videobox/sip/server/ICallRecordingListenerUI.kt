/*
 * Passes call-recording events to registered listeners. One lazily created instance holds a handle
 * returned by nativeInitImpl. Each of the three protected On... entry points wraps a private Impl
 * method, which logs the event and then hands it to every entry in mListenerList. Errors thrown
 * during that delivery go to the default uncaught-exception handler and are not rethrown to the
 * caller. ICallRecordingListenerAdapter has empty bodies, so a subclass overrides only the events
 * it needs.
 */
package com.belrozo.videobox.sip.server

import us.zoom.proguard.Logger2
import us.zoom.proguard.ModuleListener

class ICallRecordingListenerUI : DataServiceListenerBase() {

    companion object {
        const val TAG = "ICallRecordingListenerUI"

        @JvmStatic
        val instance: ICallRecordingListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ICallRecordingListenerUI();
        }
    }

    override fun nativeInit(): Long {
        return nativeInitImpl();
    }

    /**
     * The native release runs only when initialized() is true, and the handle is then zeroed so
     * the freed value is not kept.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler);
            mNativeHandler = 0L;
        }
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeListenerUI: Long)

    interface ICallRecordingListener : ModuleListener {
        /**
         * 录制结果通知
         * @param callId 会话通道id
         * @param status 当前状态
         * @param result 录制结果
         */
        fun OnCallRecordingResult2(callId: String?, status: Int, result: Int);
        /**
         * 自动录制状态变更
         * @param callId 会话通道id
         * @param event 事件
         * @param status 当前录制状态
         */
        fun OnCallAutoRecordingEvent2(callId: String?, event: Int, status: Int);
        /**
         * 录制状态变更
         * @param callId 会话通道id
         * @param status 当前录制状态
         */
        fun OnCallRecordingStatusUpdate2(callId: String?, status: Int);
    }

    /**
     * Its bodies are empty, so any event the subclass does not override is ignored.
     */
    open class ICallRecordingListenerAdapter : ICallRecordingListener {

        override fun OnCallRecordingResult2(callId: String?, status: Int, result: Int) {
        }

        override fun OnCallAutoRecordingEvent2(callId: String?, event: Int, status: Int) {
        }

        override fun OnCallRecordingStatusUpdate2(callId: String?, status: Int) {
        }
    }

    /**
     * 自动录制状态变更
     * @param callid 会话通道id
     * @param event 事件
     * @param status 当前录制状态
     */
    protected fun OnCallAutoRecordingEvent(callid: String, event: Int, status: Int) {
        // Catching Throwable also catches a failed cast or a listener's exception. Listeners after
        // the failing one get no call for this event. If no default handler is set, the safe call
        // drops the error.
        try {
            OnCallAutoRecordingEventImpl(callid, event, status);
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    ?.uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * The id is nullable here even though the wrapper's parameter is non-null, which matches the
     * nullable callId in ICallRecordingListener.
     */
    private fun OnCallAutoRecordingEventImpl(id: String?, event: Int, status: Int) {
        Logger2.e(TAG, "OnCallAutoRecordingEventImpl begin, %s, %d", id, event)

        val listeners = mListenerList.all
        for (l in listeners) {
            // Each registered object must implement ICallRecordingListener. Otherwise the cast
            // throws and the wrapper's catch ends delivery.
            val listener = l as ICallRecordingListener
            listener.OnCallAutoRecordingEvent2(id, event, status);
        }
        Logger2.e(TAG, "OnCallAutoRecordingEventImpl end")
    }

    /**
     * 录制状态变更
     * @param callId 会话通道id
     * @param status 当前录制状态
     */
    protected fun OnCallRecordingStatusUpdate(callId: String, status: Int) {
        try {
            OnCallRecordingStatusUpdateImpl(callId, status);
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    ?.uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * Delivery works the same way as in OnCallAutoRecordingEventImpl, with the status forwarded.
     */
    private fun OnCallRecordingStatusUpdateImpl(id: String?, status: Int) {
        Logger2.e(TAG, "OnCallRecordingStatusUpdateImpl begin, %s,%d", id, status)

        val listeners = mListenerList.all
        for (l in listeners) {
            val listener = l as ICallRecordingListener
            listener.OnCallRecordingStatusUpdate2(id, status)
        }
        Logger2.e(TAG, "OnCallRecordingStatusUpdateImpl end")
    }

    /**
     * 录制结果通知
     * @param callId 会话通道id
     * @param status 当前状态
     * @param result 录制结果
     */
    protected fun OnCallRecordingResult(callId: String, status: Int, result: Int) {
        try {
            OnCallRecordingResultImpl(callId, status, result);
        } catch (e: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()
                    ?.uncaughtException(Thread.currentThread(), e);
        }
    }

    /**
     * The status and the result are both logged and forwarded unchanged.
     */
    private fun OnCallRecordingResultImpl(id: String?, status: Int, result: Int) {
        Logger2.e(TAG, "OnCallRecordingResultImpl begin, %s,%d,%d", id, status, result)

        val listeners = mListenerList.all
        for (l in listeners) {
            val listener = l as ICallRecordingListener
            listener.OnCallRecordingResult2(id, status, result)
        }
        Logger2.e(TAG, "OnCallRecordingResultImpl end")
    }
}
