/*
 * Receives PBX call events through its entry methods and passes each one on to the registered
 * IPBXCallServiceListener objects. Each entry method wraps a private Impl method in a try/catch
 * that hands any Throwable to the thread's default uncaught-exception handler. The Impl method
 * logs a begin line and parses a protobuf payload where there is one. For most events it then
 * notifies the CmmSIPCallManager singleton, walks mListenerList calling the matching listener
 * method, and logs an end line. One shared instance is created lazily, and nativeInit needs
 * ICallServiceListenerUI's native handle to be set up first, because it passes that handle to the
 * native side.
 */
package com.belrozo.videobox.sip.server

import androidx.compose.runtime.internal.StabilityInferred
import com.belrozo.videobox.ptapp.PhoneProtos.CmmCallParkParam
import com.belrozo.videobox.ptapp.PhoneProtos.PBXAICallSummaryInfoProto
import com.belrozo.videobox.ptapp.PhoneProtos.SIPCallOptionFeatureBit
import com.belrozo.videobox.ptapp.PhoneProtos.SIPCallOptionFeatureChangedBits
import com.belrozo.videobox.view.sip.CmmCallParkParamBean
import java.io.IOException
import com.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2
import us.zoom.proguard.ModuleListener

/**
 * One object of this class carries both the listener registry inherited from
 * DataServiceListenerBase and the native handle, so callers reach it through the companion's
 * instance rather than constructing their own.
 */
@StabilityInferred(parameters = 0)
class IPBXCallServiceListenerUI : DataServiceListenerBase() {
    /**
     * TAG is the first argument of every Logger2 call below, so all begin/end and error lines from
     * this class can be filtered by one name.
     */
    companion object {
        const val TAG: String = "IPBXCallServiceListenerUI"

        /**
         * SYNCHRONIZED lazy init means concurrent first reads of instance still build exactly one
         * object. Later reads return that same object, so listeners registered through it and the
         * native handle stay shared.
         */
        @JvmStatic
        val instance: IPBXCallServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IPBXCallServiceListenerUI()
        }
    }

    /**
     * PBX call service listener
     */
    interface IPBXCallServiceListener : ModuleListener {
        /**
         * The interface has one method per event. Each receives the arguments of its Impl method
         * unchanged, in the same order, except where a payload is parsed first. Here code is
         * passed through as the native side's boolean, separate from isLocked.
         */
        fun onCallLockResult(callId: String?, isLocked: Boolean, code: Boolean)

        fun onCallMediaStatusUpdate(sipCallId: String?, mediaStatus: Int, errorMsg: String?)

        /**
         * The third argument receives the extra string given to OnMyCallParkedEventImpl, despite
         * its parameter name.
         */
        fun onMyCallParkedEvent(event: Int, callParkNumber: String?, default: String?)
        fun onPBXServiceRangeChanged(serviceRange: Int)

        fun onCheckPhoneNumberFailed(dstNumber: String?)
        fun onHandleVoicemailDropResult(sipCallId: String?, result: Int)

        fun onInboundCallPushDuplicateChecked(isDuplicate: Boolean, sipCallId: String?)
        fun onPBXMediaModeUpdate(callId: String?, mediaMode: Int)
        fun onSyncCallQualityFeedbackResult(callId: String?, success: Boolean)

        /**
         * firstParam receives the call id, and bean is the object built from the parsed park
         * payload. The same bean is also handed to CmmSIPCallManager.
         */
        fun onParkResult(firstParam: String?, bean: CmmCallParkParamBean?)
        /**
         * meetingNo receives the meetingId argument of OnAICallSummaryResultImpl.
         */
        fun onAICallSummaryResult(sipCallId: String?, result: Int, meetingNo: Int)
        /**
         * Gets the list produced by getChangedBitList on the parsed
         * SIPCallOptionFeatureChangedBits, the same list content the manager receives.
         */
        fun OnCallOptionsChanged(
            sipCallId: String?,
            changeOptions: MutableList<SIPCallOptionFeatureBit?>?
        )

        fun onSwitchCallToCarrierResult(sipCallId: String?, success: Boolean, result: Int)
        fun onAICallSummary(sipCallId: String?, summary: PBXAICallSummaryInfoProto?)
        fun onCallItemTraceIdUpdated(sipCallId: String?, traceId: String?)
        fun onCallQualityFeedback(sipCallId: String?)
        fun onRequestMMRTokenFailed(meetingNumber: String?)
        fun onVNOPartnerInfoUpdated(sipCallId: String?)
    }

    /**
     * Every override is empty, so a subclass can override only the events it cares about and still
     * be added to mListenerList as an IPBXCallServiceListener.
     */
    @StabilityInferred(parameters = 0)
    open class IPBXCallServiceListenerAdapter : IPBXCallServiceListener {
        override fun onCallLockResult(callId: String?, isLocked: Boolean, code: Boolean) {
            // do nothing
        }

        override fun onCallMediaStatusUpdate(sipCallId: String?, mediaStatus: Int, errorMsg: String?) {
            // do nothing
        }

        override fun onMyCallParkedEvent(event: Int, callParkNumber: String?, default: String?) {
            // do nothing
        }

        override fun onPBXServiceRangeChanged(serviceRange: Int) {
            // do nothing
        }

        override fun onCheckPhoneNumberFailed(dstNumber: String?) {
            // do nothing
        }

        override fun onHandleVoicemailDropResult(sipCallId: String?, result: Int) {
            // do nothing
        }

        override fun onInboundCallPushDuplicateChecked(isDuplicate: Boolean, sipCallId: String?) {
            // do nothing
        }

        override fun onPBXMediaModeUpdate(callId: String?, mediaMode: Int) {
            // do nothing
        }

        override fun onSyncCallQualityFeedbackResult(callId: String?, success: Boolean) {
            // do nothing
        }

        override fun onParkResult(firstParam: String?, bean: CmmCallParkParamBean?) {
            // do nothing
        }

        override fun onAICallSummaryResult(sipCallId: String?, result: Int, meetingNo: Int) {
            // do nothing
        }

        override fun OnCallOptionsChanged(
            sipCallId: String?,
            changeOptions: MutableList<SIPCallOptionFeatureBit?>?
        ) {
            // do nothing
        }

        override fun onSwitchCallToCarrierResult(sipCallId: String?, success: Boolean, result: Int) {
            // do nothing
        }

        override fun onAICallSummary(sipCallId: String?, summary: PBXAICallSummaryInfoProto?) {
            // do nothing
        }

        override fun onCallItemTraceIdUpdated(sipCallId: String?, traceId: String?) {
            // do nothing
        }

        override fun onCallQualityFeedback(sipCallId: String?) {
            // do nothing
        }

        override fun onRequestMMRTokenFailed(meetingNumber: String?) {
            // do nothing
        }

        override fun onVNOPartnerInfoUpdated(sipCallId: String?) {
            // do nothing
        }
    }

    /**
     * Given the handle of ICallServiceListenerUI and returns the value nativeInit reports as this
     * object's handle.
     */
    private external fun nativeInitImpl(nativeHandle: Long): Long
    /**
     * Called only from nativeUninit, with this object's own handle while initialized() reports
     * true.
     */
    private external fun nativeUninitImpl(nativeHandle: Long)

    /**
     * 呼叫回调接口
     */
    private fun NotifyCallQualityFeedbackImpl(callId: String?) {
        // Every Impl method logs a begin and an end line. If the end line is missing from the log,
        // an exception was thrown in between and was routed to the uncaught-exception handler by
        // the wrapper.
        Logger2.info(TAG, "NotifyCallQualityFeedbackImpl begin")
        // CmmSIPCallManager is told before any UI listener, so for this event the manager runs
        // first and the listeners after it.
        CmmSIPCallManager.getInstance().onCallQualityFeedback(callId)
        val listeners = mListenerList.all
        // Each entry is cast to IPBXCallServiceListener. An entry of another type throws
        // ClassCastException, which skips the remaining listeners and the end log and lands in the
        // wrapper's catch.
        for (listener in listeners) {
            (listener as IPBXCallServiceListener).onCallQualityFeedback(callId)
        }
        Logger2.info(TAG, "NotifyCallQualityFeedbackImpl end")
    }

    /**
     * 通话摘要信息延迟通知接口
     */
    private fun OnAICallSummaryPeerNotifyImpl(callId: String?, arr: ByteArray?) {
        Logger2.info(TAG, "OnAICallSummaryPeerNotifyImpl begin, %s", callId)
        // Stays null only until the try block. A parse failure returns early, so listeners never
        // receive a null summary from this path.
        var summary: PBXAICallSummaryInfoProto? = null
        try {
            summary = PBXAICallSummaryInfoProto.parseFrom(arr)
        } catch (e: InvalidProtocolBufferException) {
            // On a malformed payload this event reaches no listener, and the end line is not
            // logged.
            Logger2.error(TAG, e, "OnAICallSummaryPeerNotifyImpl, parse content failed!")
            return
        }
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXCallServiceListener).onAICallSummary(callId, summary)
        }
        Logger2.info(TAG, "OnAICallSummaryPeerNotifyImpl end")
    }

    /**
     * 通话摘要生成结果
     */
    private fun OnAICallSummaryResultImpl(callId: String?, result: Int, meetingId: Int) {
        // Only callId and result are logged; meetingId is forwarded but not logged.
        Logger2.info(TAG, "OnAICallSummaryResultImpl begin, %s,%d", callId, result)
        val listeners = mListenerList.all

        for (listener in listeners) {
            (listener as IPBXCallServiceListener).onAICallSummaryResult(callId, result, meetingId)
        }
        Logger2.info(TAG, "OnAICallSummaryResultImpl end")
    }

    /**
     * PBX call item traceId update
     */
    private fun OnCallItemTraceIdUpdatedImpl(callId: String?, newTraceId: String?) {
        // Manager first, then listeners, each getting the same callId and newTraceId pair.
        Logger2.info(TAG, "OnCallItemTraceIdUpdatedImpl begin, %s,%s", callId, newTraceId)
        CmmSIPCallManager.getInstance().onCallItemTraceIdUpdated(callId, newTraceId)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXCallServiceListener).onCallItemTraceIdUpdated(callId, newTraceId)
        }
        Logger2.info(TAG, "OnCallItemTraceIdUpdatedImpl end")
    }

    /**
     * 当前呼叫上锁结果
     */
    private fun OnCallLockResultImpl(callId: String, isLocked: Boolean, code: Boolean) {
        // callId is non-null here, unlike most other events in this class.
        Logger2.info(TAG, "OnCallLockResultImpl begin, %s", callId)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXCallServiceListener).onCallLockResult(callId, isLocked, code)
        }
        Logger2.info(TAG, "OnCallLockResultImpl end")
    }

    private fun OnCallMediaStatusUpdateImpl(sipCallId: String?, mediaStatus: Int, errorMsg: String?) {
        Logger2.info(
            TAG,
            "OnCallMediaStatusUpdateImpl begin, %s, %d, %s",
            sipCallId,
            mediaStatus,
            errorMsg
        )
        // No manager call for this event, so only registered listeners learn of the media status.
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXCallServiceListener).onCallMediaStatusUpdate(sipCallId, mediaStatus, errorMsg)
        }
        Logger2.info(TAG, "OnCallMediaStatusUpdateImpl end")
    }

    /**
     * 呼叫选项改变
     */
    protected fun OnCallOptionsChangedImpl(sipCallId: String?, arr: ByteArray?) {
        // The payload is a serialized SIPCallOptionFeatureChangedBits message.
        Logger2.info(TAG, "OnCallOptionsChangedImpl begin, ")
        // SIPCallOptionFeatureChangedBits
        var changeOpts: SIPCallOptionFeatureChangedBits? = null
        // Only IOException is caught. InvalidProtocolBufferException is a subclass of it, so
        // malformed bytes leave changeOpts null, while any other exception goes to the wrapper's
        // catch.
        try {
            changeOpts = SIPCallOptionFeatureChangedBits.parseFrom(arr)
        } catch (e: IOException) {
            Logger2.error(TAG, e, "OnCallOptionsChangedImpl parse data failed!")
        }
        // A failed parse ends the method here without notifying the manager or any listener, and
        // without the end log.
        if (null == changeOpts) {
            return
        }
        // getChangedBitList is read once for the manager and again for each listener. Both read
        // the same parsed message, so every receiver sees the same bits.
        CmmSIPCallManager.getInstance().onCallOptionsChanged(sipCallId, changeOpts.getChangedBitList())
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXCallServiceListener).OnCallOptionsChanged(sipCallId, changeOpts.getChangedBitList())
        }
        Logger2.info(TAG, "OnCallOptionsChangedImpl end")
    }

    /**
     * 当前检查号码不可用
     */
    private fun OnCheckPhoneNumberFailedImpl(dstNumber: String) {
        Logger2.info(TAG, "OnCheckPhoneNumberFailedImpl begin, %s", dstNumber)
        // The failed number is passed to the manager first, then to every listener.
        CmmSIPCallManager.getInstance().onCheckPhoneNumberFailed(dstNumber)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXCallServiceListener).onCheckPhoneNumberFailed(dstNumber)
        }
        Logger2.info(TAG, "OnCheckPhoneNumberFailedImpl end")
    }

    /**
     * 当前handle voicemail通知结果
     */
    private fun OnHandleVoicemailDropResultImpl(callId: String?, result: Int) {
        Logger2.info(TAG, "OnHandleVoicemailDropResultImpl begin")
        // Voicemail drop results go only to listeners; the manager is not called.
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXCallServiceListener).onHandleVoicemailDropResult(callId, result)
        }
        Logger2.info(TAG, "OnHandleVoicemailDropResultImpl end")
    }

    /**
     * 通知是否为重复推送来电
     */
    private fun OnInboundCallPushDuplicateCheckedImpl(result: Boolean, callId: String?) {
        Logger2.info(TAG, "OnInboundCallPushDuplicateCheckedImpl begin, %b, %s", result, callId)
        // result is the duplicate flag, passed as isDuplicate to listeners. The manager receives
        // the same pair before any listener.
        CmmSIPCallManager.getInstance().onInboundCallPushDuplicateChecked(result, callId)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXCallServiceListener).onInboundCallPushDuplicateChecked(result, callId)
        }
        Logger2.info(TAG, "OnInboundCallPushDuplicateCheckedImpl end")
    }

    /**
     * 当前 my call parked event 通知
     */
    private fun OnMyCallParkedEventImpl(event: Int, callParkNumber: String?, extra: String?) {
        Logger2.info(
            TAG,
            "OnMyCallParkedEventImpl begin, %d, %s ,%s",
            event,
            callParkNumber,
            extra
        )
        // Park events go only to listeners, with extra in the third slot.
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXCallServiceListener).onMyCallParkedEvent(event, callParkNumber, extra)
        }
        Logger2.info(TAG, "OnMyCallParkedEventImpl end")
    }

    /**
     * pbx媒体形式变更
     */
    private fun OnPBXMediaModeUpdateImpl(callId: String?, mediaMode: Int) {
        // Only mediaMode is logged, not callId.
        Logger2.info(TAG, "OnPBXMediaModeUpdateImpl begin, %d", mediaMode)
        CmmSIPCallManager.getInstance().onPBXMediaModeUpdate(callId, mediaMode)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXCallServiceListener).onPBXMediaModeUpdate(callId, mediaMode)
        }
        Logger2.info(TAG, "OnPBXMediaModeUpdateImpl end")
    }

    /**
     * pbx服务范围变化
     */
    private fun OnPBXServiceRangeChangedImpl(serviceRange: Int) {
        // The only event with no call id; the range value goes unchanged to the manager and then
        // to listeners.
        Logger2.info(TAG, "OnPBXServiceRangeChangedImpl begin, %d", serviceRange)
        CmmSIPCallManager.getInstance().onPBXServiceRangeChanged(serviceRange)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXCallServiceListener).onPBXServiceRangeChanged(serviceRange)
        }
        Logger2.info(TAG, "OnPBXServiceRangeChangedImpl end")
    }

    /**
     * Call park 操作结果
     */
    private fun OnParkResult2Impl(callId: String, arr: ByteArray?) {
        // This method takes a serialized CmmCallParkParam payload along with the call id.
        Logger2.info(TAG, "OnParkResult2Impl begin  %s", callId)
        var pbxParam: CmmCallParkParam? = null
        try {
            // A malformed payload is logged and the method returns, so neither the manager nor any
            // listener hears of this park result.
            pbxParam = CmmCallParkParam.parseFrom(arr)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(TAG, e, "OnParkResult2Impl, parse content failed!")
            return
        }
        // Further guard: nothing is sent unless a parsed message exists.
        if (pbxParam == null) {
            return
        }
        // locNum is read only to be logged as the event extra; the full message still reaches
        // receivers inside the bean.
        val strEventExtra = pbxParam.locNum
        Logger2.info(
            TAG,
            "OnParkResult2Impl begin, %d, %s ,param:%s,%d,%d",
            pbxParam.event, callId, strEventExtra, pbxParam.beginTime, pbxParam.timeOut
        )
        // One bean is built and the same instance is passed to the manager and then to every
        // listener, so changes one receiver makes to it are visible to those notified after.
        val param = CmmCallParkParamBean(callId, pbxParam)
        CmmSIPCallManager.getInstance().onParkResult(callId, param)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXCallServiceListener).onParkResult(callId, param)
        }
        Logger2.info(TAG, "OnParkResult2Impl end")
    }

    /**
     * MMR token 请求失败
     */
    private fun OnRequestMMRTokenFailedImpl(callId: String) {
        Logger2.info(TAG, "OnRequestMMRTokenFailedImpl begin")
        // The callId argument becomes the listener's meetingNumber parameter.
        CmmSIPCallManager.getInstance().onRequestMMRTokenFailed(callId)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXCallServiceListener).onRequestMMRTokenFailed(callId)
        }
        Logger2.info(TAG, "OnRequestMMRTokenFailedImpl end")
    }

    /**
     * 切换到运营商通话通知
     */
    private fun OnSwitchCallToCarrierResultImpl(callId: String?, success: Boolean, result: Int) {
        // success and result are logged and forwarded as a pair, to the manager first and then to
        // listeners.
        Logger2.info(
            TAG,
            "OnSwitchCallToCarrierResultImpl begin, %s, %b, %d",
            callId,
            success,
            result
        )
        CmmSIPCallManager.getInstance().onSwitchCallToCarrierResult(callId, success, result)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXCallServiceListener).onSwitchCallToCarrierResult(callId, success, result)
        }
        Logger2.info(TAG, "OnSwitchCallToCarrierResultImpl end")
    }

    /**
     * 延迟同步的呼叫质量反馈通知
     */
    private fun OnSyncCallQualityFeedbackResultImpl(callId: String, success: Boolean) {
        Logger2.info(TAG, "OnSyncCallQualityFeedbackResultImpl begin")
        // Manager first, then listeners, with the same callId and success flag.
        CmmSIPCallManager.getInstance().onSyncCallQualityFeedbackResult(callId, success)
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXCallServiceListener).onSyncCallQualityFeedbackResult(callId, success)
        }
        Logger2.info(TAG, "OnSyncCallQualityFeedbackResultImpl end")
    }

    /**
     * OnVNOPartnerInfoUpdated
     * @param callId String
     */
    private fun OnVNOPartnerInfoUpdatedImpl(callId: String) {
        Logger2.info(TAG, "OnVNOPartnerInfoUpdatedImpl begin, %s", callId)
        // Only listeners are notified; the manager is not called for this event.
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXCallServiceListener).onVNOPartnerInfoUpdated(callId)
        }
        Logger2.info(TAG, "OnVNOPartnerInfoUpdatedImpl end")
    }

    /**
     * 通话质量反馈回调
     * @param callId String
     */
    protected fun NotifyCallQualityFeedback(callId: String) {
        // Every entry method follows this pattern: nothing thrown by the Impl, a manager call or a
        // listener escapes to the caller.
        try {
            NotifyCallQualityFeedbackImpl(callId)
        } catch (e: Throwable) {
            // If no default handler is installed, handler is null and the exception is dropped
            // without any log from this class.
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * 通话摘要延迟通知
     * @param callId String?
     * @param arr ByteArray?
     */
    protected fun OnAICallSummaryPeerNotify(callId: String?, arr: ByteArray?) {
        // Parse failures are handled inside the Impl. This catch sees only exceptions thrown after
        // parsing, such as from a listener.
        try {
            OnAICallSummaryPeerNotifyImpl(callId, arr)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * 生成通话摘要结果
     * @param callId String?
     * @param result Int
     * @param meetingId Int
     */
    protected fun OnAICallSummaryResult(callId: String?, result: Int, meetingId: Int) {
        try {
            OnAICallSummaryResultImpl(callId, result, meetingId)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Call item traceId 更新
     * @param callId String?
     * @param newTraceId String?
     */
    protected fun OnCallItemTraceIdUpdated(callId: String?, newTraceId: String?) {
        try {
            OnCallItemTraceIdUpdatedImpl(callId, newTraceId)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * callId 是否already locked
     * @param callId String
     * @param code Boolean
     */
    protected fun OnCallLockResult(callId: String, isLocked: Boolean, code: Boolean) {
        try {
            OnCallLockResultImpl(callId, isLocked, code)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     *
     * @param sipCallId String?
     * @param mediaStatus Int
     * @param errorMsg String?
     */
    protected fun OnCallMediaStatusUpdate(sipCallId: String?, mediaStatus: Int, errorMsg: String?) {
        try {
            OnCallMediaStatusUpdateImpl(sipCallId, mediaStatus, errorMsg)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     *
     * @param sipCallId String?
     * @param arr ByteArray?
     */
    protected fun OnCallOptionsChanged(sipCallId: String?, arr: ByteArray?) {
        // A malformed payload returns quietly from the Impl. Only non-IOException failures and
        // listener exceptions arrive here.
        try {
            OnCallOptionsChangedImpl(sipCallId, arr)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * 当前检查号码不可用
     * @param number String
     */
    protected fun OnCheckPhoneNumberFailed(number: String) {
        try {
            OnCheckPhoneNumberFailedImpl(number)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * 当前handle voicemail通知结果
     * @param callId String?
     * @param result Int
     */
    protected fun OnHandleVoicemailDropResult(callId: String?, result: Int) {
        try {
            OnHandleVoicemailDropResultImpl(callId, result)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     *
     * @param result Boolean
     * @param callId String?
     */
    protected fun OnInboundCallPushDuplicateChecked(result: Boolean, callId: String?) {
        try {
            OnInboundCallPushDuplicateCheckedImpl(result, callId)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     *
     * @param event Int
     * @param callParkNumber String?
     * @param extra String?
     */
    protected fun OnMyCallParkedEvent(event: Int, callParkNumber: String?, extra: String?) {
        try {
            OnMyCallParkedEventImpl(event, callParkNumber, extra)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     *
     * @param callId String?
     * @param mediaMode Int
     */
    protected fun OnPBXMediaModeUpdate(callId: String?, mediaMode: Int) {
        try {
            OnPBXMediaModeUpdateImpl(callId, mediaMode)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     *
     * @param serviceRange Int
     */
    fun OnPBXServiceRangeChanged(serviceRange: Int) {
        try {
            OnPBXServiceRangeChangedImpl(serviceRange)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     *
     * @param callId String
     * @param arr ByteArray?
     */
    protected fun OnParkResult2(callId: String, arr: ByteArray?) {
        // A parse failure returns inside the Impl without reaching this catch; a failure while
        // building the bean or notifying receivers does reach it.
        try {
            OnParkResult2Impl(callId, arr)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     *
     * @param callId String
     */
    protected fun OnRequestMMRTokenFailed(callId: String) {
        try {
            OnRequestMMRTokenFailedImpl(callId)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     *
     * @param callId String?
     * @param success Boolean
     * @param result Int
     */
    protected fun OnSwitchCallToCarrierResult(callId: String?, success: Boolean, result: Int) {
        try {
            OnSwitchCallToCarrierResultImpl(callId, success, result)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     *
     * @param callId String
     * @param success Boolean
     */
    protected fun OnSyncCallQualityFeedbackResult(callId: String, success: Boolean) {
        try {
            OnSyncCallQualityFeedbackResultImpl(callId, success)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * OnVNOPartnerInfoUpdated
     *
     * @param callId String
     */
    protected fun OnVNOPartnerInfoUpdated(callId: String) {
        try {
            OnVNOPartnerInfoUpdatedImpl(callId)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Requires ICallServiceListenerUI to be initialized first. If it is not, its init() is tried,
     * and a 0 result makes this return 0 without calling nativeInitImpl. Example: an
     * already-initialized base skips init() and passes its mNativeHandler straight through.
     */
    override fun nativeInit(): Long {
        val listenerUI: DataServiceListenerBase = ICallServiceListenerUI.instance
        if (!listenerUI.initialized()) {
            if (listenerUI.init() == 0L) {
                return 0
            }
        }
        return nativeInitImpl(listenerUI.mNativeHandler)
    }

    /**
     * Releases only this object's handle, not ICallServiceListenerUI's. Resetting mNativeHandler
     * to 0 makes a second call skip nativeUninitImpl, as long as initialized() then reports false.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }
}
