/*
 * Relays SIP call events from protected On* entry points to the call manager, an event hub and
 * every registered listener. Each entry point runs a private Impl inside runCatching and passes
 * any Throwable to the default uncaught-exception handler instead of rethrowing it. Most Impls
 * log, may drop calls whose item has callGenerateType 10, update CmmSIPCallManager and sometimes
 * SipCallEventHub, then call every entry of mListenerList cast to ICallServiceListener. Byte-array
 * payloads are parsed into protobuf messages before dispatch. One shared instance is created
 * lazily, and nativeInit/nativeUninit manage the handle kept in mNativeHandler.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos
import com.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.CallCreationTracker
import us.zoom.proguard.IListener
import us.zoom.proguard.Logger2
import us.zoom.proguard.RemoteOperationFailDialog
import us.zoom.proguard.SipCallEventHub
import us.zoom.proguard.SipFeatureUtils
import us.zoom.proguard.SipRegResult
import us.zoom.proguard.StringUtil
import us.zoom.proguard.UiStateUtils

/**
 * Uses mListenerList and mNativeHandler from CallServiceListenerUI, so every listener added there
 * must implement ICallServiceListener; any other type makes the cast throw, and the wrapper hands
 * that exception to the default handler.
 */
class ICallServiceListenerUI : CallServiceListenerUI() {
    companion object {
        /**
         * Tag passed to every Logger2 call in this class.
         */
        const val TAG = "ICallServiceListenerUI"

        @JvmStatic
        val instance: ICallServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ICallServiceListenerUI()
        }
    }

    /**
     * 呼叫状态回调
     */
    interface ICallServiceListener : IListener {

        /**
         * Runs after CallCreationTracker, CmmSIPCallManager and SipCallEventHub have handled the
         * same event.
         */
        fun OnNewCallGenerated(callId: String, status: Int)

        /**
         * Not delivered for a call item with callGenerateType 10; delivered before
         * clearTerminatedCall runs for that call.
         */
        fun OnCallTerminate(callId: String, reason: Int)

        fun OnCallStatusUpdate(callId: String, status: Int)

        fun OnCallActionResult(callId: String, action: Int, result: Boolean, reason: Int)

        fun OnCallTransferResult(callId: String, action: Int)

        fun OnSendDTMFResult(callId: String, key: String, result: Boolean)

        fun OnCallRemoteOperationFail(callId: String, status: Int, failCode: String?)

        /**
         * Receives the status parsed from bytes; not called when the bytes are null or fail to
         * parse.
         */
        fun OnUpdateIndicatorStatus(callId: String, status: PhoneProtos.CmmIndicatorStatus)

        /**
         * The result wraps a null proto when the bytes were null, empty or unparseable, so it is
         * still delivered in those cases.
         */
        fun OnRegisterResult(result: SipRegResult)

        fun OnPeerInfoUpdated(callId: String?)

        fun OnHangupAllCallsResult(result: Boolean)
    }

    /**
     * Listener with empty default implementations.
     */
    open class SimpleCallServiceListener : ICallServiceListener {

        /**
         * Every method here is an empty body, so a subclass overrides only the callbacks it needs.
         */
        override fun OnNewCallGenerated(callId: String, status: Int) {}

        override fun OnCallTerminate(callId: String, reason: Int) {}

        override fun OnCallStatusUpdate(callId: String, status: Int) {}

        override fun OnCallActionResult(callId: String, action: Int, result: Boolean, reason: Int) {}

        override fun OnCallTransferResult(callId: String, action: Int) {}

        override fun OnSendDTMFResult(callId: String, key: String, result: Boolean) {}

        override fun OnCallRemoteOperationFail(callId: String, status: Int, failCode: String?) {}

        override fun OnUpdateIndicatorStatus(callId: String, status: PhoneProtos.CmmIndicatorStatus) {}

        override fun OnRegisterResult(result: SipRegResult) {}

        override fun OnPeerInfoUpdated(callId: String?) {}

        override fun OnHangupAllCallsResult(result: Boolean) {}
    }

    /**
     * Tracker, manager, hub, then listeners, so listeners observe state the manager has already
     * updated; there is no callGenerateType filter here.
     */
    private fun OnNewCallGeneratedImpl(callId: String, status: Int) {
        Logger2.info(TAG, "OnNewCallGeneratedImpl begin, %s,%d", callId, status)

        // Lookup is only for logging the stored status; a missing item does not stop the event.
        CmmSIPCallManager.getInstance().getCallItemByCallId(callId)?.let { callItem ->
            Logger2.info(TAG, "OnNewCallGeneratedImpl , %s,%d", callId, callItem.callStatus)
        }

        CallCreationTracker.getInstance().onNewCallGenerated(callId, status)

        CmmSIPCallManager.getInstance().handleNewCallGenerated(callId, status)

        SipCallEventHub.getInstance().onNewCallGenerated(callId, status)

        mListenerList.all.forEach {
            (it as ICallServiceListener).OnNewCallGenerated(callId, status)
        }
        Logger2.info(TAG, "OnNewCallGeneratedImpl end")
    }

    /**
     * Goes through the guarded wrapper, so a failure in any step reaches the default handler
     * rather than this caller.
     */
    fun handleOnNewCallGenerated(callId: String, status: Int) {
        OnNewCallGenerated(callId, status)
    }

    private fun OnCallTerminateImpl(callId: String, reason: Int) {
        Logger2.info(TAG, "OnCallTerminateImpl begin, %s,%d", callId, reason)

        CmmSIPCallManager.getInstance().getCallItemByCallId(callId)?.let { callItem ->
            Logger2.info(TAG, "OnCallTerminateImpl , %s,%d", callId, callItem.callStatus)
            // Returns from the whole method, so manager, hub and listeners hear nothing for such
            // calls; a call with no item still goes through.
            if (callItem.callGenerateType == 10) {
                Logger2.info(TAG, "OnCallTerminate: Compliant User join Meeting remove UI CallBackreason:$reason")
                return
            }
        }

        CmmSIPCallManager.getInstance().OnCallTerminate(callId, reason)

        SipCallEventHub.getInstance().onCallTerminate(callId, reason)

        mListenerList.all.forEach {
            (it as ICallServiceListener).OnCallTerminate(callId, reason)
        }

        // Runs last so the manager, hub and listeners can still reach the call while handling
        // termination; if a listener throws, forEach stops and this line is skipped.
        CmmSIPCallManager.getInstance().clearTerminatedCall(callId)

        Logger2.info(TAG, "OnCallTerminateImpl end")
    }

    fun handleOnCallTerminate(callId: String, reason: Int) {
        OnCallTerminate(callId, reason)
    }

    /**
     * Same callGenerateType 10 filter as termination, then manager, hub and listeners in that
     * order.
     */
    private fun OnCallStatusUpdateImpl(callId: String, status: Int) {
        Logger2.info(TAG, "OnCallStatusUpdateImpl begin, %s,%d", callId, status)
        CmmSIPCallManager.getInstance().getCallItemByCallId(callId)?.let { callItem ->
            if (callItem.callGenerateType == 10) {
                Logger2.info(TAG, "notifyOnCallStatusUpdate: Compliant User join Meeting remove UI CallBack")
                return
            }
        }
        CmmSIPCallManager.getInstance().OnCallStatusUpdate(callId, status)
        SipCallEventHub.getInstance().onCallStatusUpdate(callId, status)
        mListenerList.all.forEach {
            (it as ICallServiceListener).OnCallStatusUpdate(callId, status)
        }
        Logger2.info(TAG, "OnCallStatusUpdateImpl end")
    }

    /**
     * The hub is not told here; only the manager and then the listeners, after the same type 10
     * filter.
     */
    private fun OnCallActionResultImpl(callId: String, action: Int, result: Boolean, reason: Int) {
        Logger2.info(TAG, "OnCallActionResultImpl begin, %s,%d,%b,%d", callId, action, result, reason)
        CmmSIPCallManager.getInstance().getCallItemByCallId(callId)?.let { callItem ->
            if (callItem.callGenerateType == 10) {
                Logger2.info(TAG, "OnCallActionResult: Compliant User join Meeting remove UI CallBack")
                return
            }
        }
        CmmSIPCallManager.getInstance().handleCallActionResult(callId, action, result, reason)
        mListenerList.all.forEach {
            (it as ICallServiceListener).OnCallActionResult(callId, action, result, reason)
        }
        Logger2.info(TAG, "OnCallActionResultImpl end")
    }

    /**
     * No callGenerateType filter and no hub call; the Int is passed to the listener's action
     * parameter.
     */
    private fun OnCallTransferResultImpl(callId: String, result: Int) {
        Logger2.info(TAG, "OnCallTransferResultImpl begin, %s,%d", callId, result)
        CmmSIPCallManager.getInstance().handleCallTransferResult(callId, result)
        mListenerList.all.forEach {
            (it as ICallServiceListener).OnCallTransferResult(callId, result)
        }
        Logger2.info(TAG, "OnCallTransferResultImpl end")
    }

    private fun OnSendDTMFResultImpl(callId: String?, key: String?, result: Boolean) {
        Logger2.info(TAG, "OnSendDTMFResultImpl begin, %s,%s,%b", callId, key, result)

        // A null or empty callId returns without calling any listener and without the end log.
        if (StringUtil.isEmptyOrNull(callId)) {
            return
        }

        // safeString turns the nullable callId and key into the non-null Strings the listener
        // interface requires.
        mListenerList.all.forEach {
            (it as ICallServiceListener).OnSendDTMFResult(
                StringUtil.safeString(callId), StringUtil.safeString(key), result
            )
        }
        Logger2.info(TAG, "OnSendDTMFResultImpl end")
    }

    private fun OnCallRemoteOperationFailImpl(callId: String, status: Int, codeDetail: String?) {
        Logger2.info(TAG, "OnCallRemoteOperationFailImpl begin, %s,%d,%s", callId, status, codeDetail)

        // With the check enabled, status 807 is handled entirely here: a dialog if the UI can show
        // one, otherwise the manager hook; the call lookup, handleCallRemoteOperationFail and
        // listeners are skipped, and callId is not checked first.
        if (SipFeatureUtils.isRemoteOperationCheckEnabled() && status == 807) {
            if (UiStateUtils.canShowDialog()) {
                RemoteOperationFailDialog.show()
            } else {
                CmmSIPCallManager.getInstance().handleRemoteOperationRestricted()
            }
            return
        }

        // Reached only for other statuses or with the check off; an empty callId ends here before
        // the item lookup.
        if (StringUtil.isEmptyOrNull(callId)) {
            return
        }

        Logger2.info(TAG, "OnCallRemoteOperationFailImpl begin, %s,%d,%s", callId, status, StringUtil.safeString(codeDetail))

        CmmSIPCallManager.getInstance().getCallItemByCallId(callId)?.let { callItem ->
            if (callItem.callGenerateType == 10) {
                Logger2.info(
                    TAG, "OnCallRemoteOperationFail: Compliant User join Meeting remove UI CallBack" + "codeDetail:" +
                            StringUtil.safeString(codeDetail) + ",reasonCode" + status
                )
                return
            }
        }

        // The manager gets codeDetail through safeString, while listeners get the original
        // nullable value.
        CmmSIPCallManager.getInstance().handleCallRemoteOperationFail(callId, status, StringUtil.safeString(codeDetail))
        mListenerList.all.forEach {
            (it as ICallServiceListener).OnCallRemoteOperationFail(callId, status, codeDetail)
        }
        Logger2.info(TAG, "OnCallRemoteOperationFailImpl end")
    }

    private fun OnUpdateIndicatorStatusImpl(callId: String, attr: ByteArray?) {
        Logger2.info(TAG, "OnUpdateIndicatorStatusImpl begin")

        // Null bytes mean nothing is parsed and no listener is called.
        if (attr == null) {
            return
        }

        // Only InvalidProtocolBufferException is caught here; any other exception goes up to the
        // wrapper.
        val status = try {
            PhoneProtos.CmmIndicatorStatus.parseFrom(attr)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(TAG, e, "OnUpdateIndicatorStatusImpl, parse content failed!")
            return
        }
        // %f, %b and %d match callQuality, the three has flags and callMode in that order.
        Logger2.info(TAG, "OnUpdateIndicatorStatusImpl callId:%s,status:%f,%b,%b,%b,%d", callId, status.callQuality, status.hasHdFlag, status.hasEncryptFlag, status.hasPqE2EFlag, status.callMode)

        mListenerList.all.forEach {
            (it as ICallServiceListener).OnUpdateIndicatorStatus(callId, status)
        }
        Logger2.info(TAG, "OnUpdateIndicatorStatusImpl end")
    }

    private fun OnRegisterResultImpl(attr: ByteArray?) {
        Logger2.info(TAG, "OnRegisterResultImpl start")
        // The list is fetched before parsing and before the manager runs, then reused for
        // dispatch.
        val listenerList = mListenerList.all

        // Every input yields a result: for a zero-length array isNotEmpty is false, so
        // SipRegResult(null) is built without parsing, and a parse failure falls back to the same.
        val result: SipRegResult = try {
            if (attr != null && attr.isNotEmpty()) {
                SipRegResult(PhoneProtos.CmmSIPCallRegResultProto.parseFrom(attr))
            } else {
                SipRegResult(null)
            }
        } catch (e: InvalidProtocolBufferException) {
            Logger2.error(TAG, e, "[OnRegisterResultImpl]exception")
            SipRegResult(null)
        }

        Logger2.info(TAG, "OnRegisterResultImpl %d, %d, %s, %s", result.regStatus, result.respCode, result.respMessage, result.respDetail)
        // Manager first, then listeners, both with the same result object.
        CmmSIPCallManager.getInstance().handleRegisterResult(result)

        for (item in listenerList) {
            (item as ICallServiceListener).OnRegisterResult(result)
        }

        Logger2.info(TAG, "OnRegisterResultImpl end")
    }

    /**
     * No manager or hub step; a null callId is passed through unchanged.
     */
    private fun OnPeerInfoUpdatedImpl(callId: String?) {
        Logger2.info(TAG, "OnPeerInfoUpdatedImpl begin, %s", callId)
        mListenerList.all.forEach {
            (it as ICallServiceListener).OnPeerInfoUpdated(callId)
        }
        Logger2.info(TAG, "OnPeerInfoUpdatedImpl end")
    }

    private fun OnHangupAllCallsResultImpl(result: Boolean) {
        Logger2.info(TAG, "OnHangupAllCallsResult begin, %b", result)
        // Hub before listeners; the manager is not called for this event.
        SipCallEventHub.getInstance().onHangupAllCallsResult(result)
        mListenerList.all.forEach {
            (it as ICallServiceListener).OnHangupAllCallsResult(result)
        }
        Logger2.info(TAG, "OnHangupAllCallsResult end")
    }

    /**
     * Declared external, so its body comes from a loaded native library; returns the handle later
     * passed to nativeUninitImpl.
     */
    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandle: Long)

    /**
     * Returns whatever handle nativeInitImpl produces.
     */
    override fun nativeInit() = nativeInitImpl()

    /**
     * Releases the handle only when initialized() says so, then sets mNativeHandler to 0.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    /**
     * runCatching catches any Throwable from the Impl; if no default handler is set, the failure
     * is dropped after the safe call, and nothing is ever rethrown to the caller.
     */
    protected fun OnNewCallGenerated(callId: String, status: Int) {
        runCatching {
            OnNewCallGeneratedImpl(callId, status)
        }.onFailure {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), it)
        }
    }

    /**
     * Same guard as above; a listener exception here also means clearTerminatedCall did not run
     * for this call.
     */
    protected fun OnCallTerminate(callId: String, reason: Int) {
        runCatching {
            OnCallTerminateImpl(callId, reason)
        }.onFailure {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), it)
        }
    }

    protected fun OnCallStatusUpdate(callId: String, status: Int) {
        runCatching {
            OnCallStatusUpdateImpl(callId, status)
        }.onFailure {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), it)
        }
    }

    protected fun OnCallActionResult(callId: String, action: Int, result: Boolean, reason: Int) {
        runCatching {
            OnCallActionResultImpl(callId, action, result, reason)
        }.onFailure {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), it)
        }
    }

    protected fun OnCallTransferResult(callId: String, result: Int) {
        runCatching {
            OnCallTransferResultImpl(callId, result)
        }.onFailure {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), it)
        }
    }

    /**
     * Takes nullable ids and key, unlike most wrappers; the Impl does the null and empty check.
     */
    protected fun OnSendDTMFResult(callId: String?, key: String?, result: Boolean) {
        runCatching {
            OnSendDTMFResultImpl(callId, key, result)
        }.onFailure {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), it)
        }
    }

    protected fun OnCallRemoteOperationFail(callId: String, status: Int, codeDetail: String?) {
        runCatching {
            OnCallRemoteOperationFailImpl(callId, status, codeDetail)
        }.onFailure {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), it)
        }
    }

    /**
     * Bytes are passed raw; parsing and its failure handling happen inside the Impl.
     */
    protected fun OnUpdateIndicatorStatus(callId: String, attr: ByteArray?) {
        runCatching {
            OnUpdateIndicatorStatusImpl(callId, attr)
        }.onFailure {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), it)
        }
    }

    /**
     * Same guard; a null or malformed payload does not reach here as an exception, because the
     * Impl turns it into SipRegResult(null).
     */
    protected fun OnRegisterResult(attr: ByteArray?) {
        runCatching {
            OnRegisterResultImpl(attr)
        }.onFailure {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), it)
        }

    }

    protected fun OnPeerInfoUpdated(callId: String?) {
        runCatching {
            OnPeerInfoUpdatedImpl(callId)
        }.onFailure {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), it)
        }
    }

    /**
     * Same guard as the other wrappers; hub and listener exceptions both end at the default
     * handler.
     */
    protected fun OnHangupAllCallsResult(result: Boolean) {
        runCatching {
            OnHangupAllCallsResultImpl(result)
        }.onFailure {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), it)
        }
    }

}
