/*
 * Receives call-service events, logs each one and passes it to the registered listeners in
 * mListenerList. Some handlers first update a shared manager, such as the call manager, the audio
 * session manager or push token setup, and only then tell the listeners. Each protected entry
 * point runs its private Impl counterpart inside runCatching. Any throwable goes to the thread's
 * default uncaught-exception handler instead of the caller, so a listener that throws cuts off
 * delivery of that event to the listeners after it. Native setup depends on the
 * ICallServiceListenerUI singleton: its handle must exist before nativeInitImpl can attach to it.
 * A single process-wide instance of this class is created lazily.
 */
package com.belrozo.videobox.sip.server

import androidx.compose.runtime.internal.StabilityInferred
import com.belrozo.videobox.ptapp.PhoneProtos
import com.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2
import us.zoom.proguard.PushTokenSetup

@StabilityInferred(parameters = 0)
open class IAvayaCallServiceListenerUI : IPSICallServiceListenerUI() {

    /**
     * The empty default bodies let an implementer override only the events it cares about. The
     * push and dialog handlers skip listeners that do not implement this interface, through safe
     * casts.
     */
    interface IAvayaCallServiceListener : IPSICallServiceListenerUI.IPSICallServiceListener {
        /**
         * Called only with a parsed, non-null result, because OnPushCallResultImpl returns early
         * otherwise.
         */
        fun onPushCallResult(result: PhoneProtos.AvayaPushCallResult) {}
        fun onUpdateVMNumber(vmNumber: String) {}
        fun onPushPickupReady(gsid: String, active: Boolean) {}
        fun onUpdateDialogId(callID: String, dialogID: String) {}
        fun onAcceptPushCallResult(result: Boolean, gsid: String, peerName: String, peerNumber: String) {}
        fun onSetupPushTokenKeySchema(key: String, schema: String) {}
    }

    /**
     * If no default handler is installed, the safe call drops the throwable and the caller sees a
     * normal return; every wrapper below behaves the same way.
     */
    protected fun OnPushCallResult(bytes: ByteArray?) {
        runCatching {
            OnPushCallResultImpl(bytes)
        }.onFailure {
            Thread.getDefaultUncaughtExceptionHandler()
                ?.uncaughtException(Thread.currentThread(), it)
        }
    }

    protected fun OnUpdateVMNumber(vmNumber: String) {
        runCatching {
            OnUpdateVMNumberImpl(vmNumber)
        }.onFailure {
            Thread.getDefaultUncaughtExceptionHandler()
                ?.uncaughtException(Thread.currentThread(), it)
        }
    }

    protected fun OnWMIActive(active: Boolean) {
        runCatching {
            OnWMIActiveImpl(active)
        }.onFailure {
            Thread.getDefaultUncaughtExceptionHandler()
                ?.uncaughtException(Thread.currentThread(), it)
        }
    }

    protected fun OnWMIMessageCountChanged(totalCount: Int, newMsgCount: Int, redMsgWaiting: Boolean) {
        runCatching {
            OnWMIMessageCountChangedImpl(totalCount, newMsgCount, redMsgWaiting)
        }.onFailure {
            Thread.getDefaultUncaughtExceptionHandler()
                ?.uncaughtException(Thread.currentThread(), it)
        }
    }

    protected fun OnMeetingAskToEnableSipAudio(muteMyMic: Boolean) {
        runCatching {
            OnMeetingAskToEnableSipAudioImpl(muteMyMic)
        }.onFailure {
            Thread.getDefaultUncaughtExceptionHandler()
                ?.uncaughtException(Thread.currentThread(), it)
        }
    }

    protected fun OnMeetingAudioSessionStatus(isOpen: Boolean) {
        runCatching {
            OnMeetingAudioSessionStatusImpl(isOpen)
        }.onFailure {
            Thread.getDefaultUncaughtExceptionHandler()
                ?.uncaughtException(Thread.currentThread(), it)
        }
    }

    protected fun OnPushPickupReady(gsid: String, active: Boolean) {
        runCatching {
            OnPushPickupReadyImpl(gsid, active)
        }.onFailure {
            Thread.getDefaultUncaughtExceptionHandler()
                ?.uncaughtException(Thread.currentThread(), it)
        }
    }

    protected fun OnUpdateDialogId(callID: String, dialogID: String) {
        runCatching {
            OnUpdateDialogIdImpl(callID, dialogID)
        }.onFailure {
            Thread.getDefaultUncaughtExceptionHandler()
                ?.uncaughtException(Thread.currentThread(), it)
        }

    }

    protected fun OnAcceptPushCallResult(result: Boolean, gsid: String, peerName: String, peerNumber: String) {
        runCatching {
            OnAcceptPushCallResultImpl(result, gsid, peerName, peerNumber)
        }.onFailure {
            Thread.getDefaultUncaughtExceptionHandler()
                ?.uncaughtException(Thread.currentThread(), it)
        }

    }

    protected fun OnSetupPushTokenKeySchema(key: String, schema: String) {
        runCatching {
            OnSetupPushTokenKeySchemaImpl(key, schema)
        }.onFailure {
            Thread.getDefaultUncaughtExceptionHandler()
                ?.uncaughtException(Thread.currentThread(), it)
        }

    }

    override fun nativeInit(): Long {
        // The call service listener must be ready before this one can attach to it
        val listenerUI = ICallServiceListenerUI.instance
        if (!listenerUI.initialized()) {
            // An already-initialised parent is reused without a second init(). If the parent's
            // init() yields 0, this method returns 0 without calling nativeInitImpl.
            if (listenerUI.init() == 0L) {
                return 0
            }
        }
        return nativeInitImpl(listenerUI.mNativeHandler)
    }

    override fun nativeUninit() {
        if (initialized()) {
            // The release runs only while initialized() holds, and mNativeHandler is zeroed only
            // after nativeUninitImpl has received the old value.
            nativeUninitImpl(mNativeHandler);
            mNativeHandler = 0

        }
    }

    private fun OnPushCallResultImpl(bytes: ByteArray?) {
        Logger2.info(TAG, "OnPushCallResultImpl begin")
        // Null bytes, empty bytes and bytes that fail to parse all give null. The elvis return
        // then exits before any listener is called and before the end log, so an empty array
        // produces only the begin line.
        val result = if (null == bytes || bytes.isEmpty()) {
            null
        } else {
            try {
                PhoneProtos.AvayaPushCallResult.parseFrom(bytes)
            } catch (e: InvalidProtocolBufferException) {
                // The parse error is logged here and swallowed, so it never reaches the
                // uncaught-exception handler used by OnPushCallResult.
                Logger2.error(TAG, e, "[OnPushCallResultImpl]exception")
                null
            }
        } ?: return
        val listeners = mListenerList.all
        listeners.forEach {
            ((it ?: return@forEach) as? IAvayaCallServiceListener)?.apply {
                onPushCallResult(result)
            }
        }
        Logger2.info(TAG, "OnPushCallResultImpl end")
    }

    private fun OnUpdateVMNumberImpl(vmNumber: String) {
        Logger2.info(TAG, "OnUpdateVMNumberImpl begin,%s", vmNumber)
        val listeners = mListenerList.all
        listeners.forEach {
            ((it ?: return@forEach) as? IAvayaCallServiceListener)?.onUpdateVMNumber(vmNumber)
        }

        Logger2.info(TAG, "OnUpdateVMNumberImpl end")
    }

    private fun OnWMIActiveImpl(active: Boolean) {
        Logger2.info(TAG, "OnWMIActiveImpl begin,%b", active)

        val listeners = mListenerList.all
        // Unlike the push handlers, every entry is cast with a plain as, so each listener in the
        // list must implement the parent listener interface.
        listeners.forEach {
            (it as IPSICallServiceListenerUI.IPSICallServiceListener).onWMIActive(active)
        }
        Logger2.info(TAG, "OnWMIActiveImpl end")
    }

    private fun OnWMIMessageCountChangedImpl(totalCount: Int, newMsgCount: Int, redMsgWaiting: Boolean) {
        Logger2.info(
            TAG,
            "OnWMIMessageCountChangedImpl begin,%d, %d, %b",
            totalCount,
            newMsgCount,
            redMsgWaiting
        )

        // The call manager gets the counts before any listener does. If this call throws, no
        // listener hears of the change.
        CmmSIPCallManager.getInstance().onWMIMessageCountChanged(totalCount, newMsgCount, redMsgWaiting)
        mListenerList.all.forEach {
            (it as IPSICallServiceListenerUI.IPSICallServiceListener)
                .onWMIMessageCountChanged(totalCount, newMsgCount, redMsgWaiting)
        }
        Logger2.info(TAG, "OnWMIMessageCountChangedImpl end")
    }

    private fun OnMeetingAskToEnableSipAudioImpl(muteMyMic: Boolean) {
        Logger2.info(
            TAG,
            "OnMeetingAskToEnableSipAudioImpl begin,%b",
            muteMyMic,
        )

        mListenerList.all.forEach {
            (it as IPSICallServiceListenerUI.IPSICallServiceListener).onMeetingAskToEnableSipAudio(muteMyMic)
        }

        Logger2.info(TAG, "OnMeetingAskToEnableSipAudioImpl end")
    }

    private fun OnMeetingAudioSessionStatusImpl(opened: Boolean) {
        Logger2.info(
            TAG,
            "OnMeetingAudioSessionStatusImpl begin,%b",
            opened,
        )

        // The audio session manager sees the new status first, and an exception here skips every
        // listener call.
        SipAudioSessionManager.getInstance().onMeetingAudioSessionStatus(opened)

        mListenerList.all.forEach {
            (it as IPSICallServiceListenerUI.IPSICallServiceListener).onMeetingAudioSessionStatus(opened)
        }

        Logger2.info(TAG, "OnMeetingAudioSessionStatusImpl end")
    }

    private fun OnPushPickupReadyImpl(gsid: String, active: Boolean) {
        Logger2.info(
            TAG,
            "OnPushPickupReadyImpl begin,%s, %b",
            gsid,
            active,
        )

        val listeners = mListenerList.all
        // The null check returns from the lambda for an absent entry; inside apply, only a
        // listener of the extended interface receives the event, and the others are ignored.
        listeners.forEach {
            (it ?: return@forEach)?.apply {
                (it as? IAvayaCallServiceListener)?.onPushPickupReady(gsid, active)
            }
        }

        Logger2.info(TAG, "OnPushPickupReadyImpl end")
    }

    private fun OnUpdateDialogIdImpl(callID: String, dialogID: String) {
        Logger2.info(TAG, "OnUpdateDialogIdImpl begin,%s, %s", callID, dialogID)

        val listeners = mListenerList.all
        listeners.forEach {
            (it ?: return@forEach)?.apply {
                (it as? IAvayaCallServiceListener)?.onUpdateDialogId(callID, dialogID)
            }
        }

        Logger2.info(TAG, "OnUpdateDialogIdImpl end")
    }

    private fun OnAcceptPushCallResultImpl(result: Boolean, gsid: String, peerName: String, peerNumber: String) {
        Logger2.info(TAG, "OnAcceptPushCallResultImpl begin, %b, %s, %s, %s", result, gsid, peerName, peerNumber)

        val listeners = mListenerList.all
        listeners.forEach {
            (it ?: return@forEach)?.apply {
                (it as? IAvayaCallServiceListener)?.onAcceptPushCallResult(result, gsid, peerName, peerNumber)
            }
        }

        Logger2.info(TAG, "OnAcceptPushCallResultImpl end")
    }

    private fun OnSetupPushTokenKeySchemaImpl(key: String, schema: String) {
        Logger2.info(TAG, "OnSetupPushTokenKeySchemaImpl begin,%s, %s", key, schema)
        // The key and schema are handed to PushTokenSetup before any listener is told. A throw
        // here means no listener is notified.
        PushTokenSetup.setupKeySchema(key, schema)

        val listeners = mListenerList.all
        listeners.forEach {
            (it ?: return@forEach)?.apply {
                (it as? IAvayaCallServiceListener)?.onSetupPushTokenKeySchema(key, schema)
            }
        }

        Logger2.info(TAG, "OnSetupPushTokenKeySchemaImpl end")
    }


    /**
     * Takes the parent listener's native handle and returns the handle that nativeInit hands back
     * for this listener.
     */
    private external fun nativeInitImpl(listenerUUI: Long): Long
    private external fun nativeUninitImpl(nativeHandle: Long)


    companion object {
        const val TAG = "IAvayaCallServiceListenerUI"

        @JvmStatic
        val instance: IAvayaCallServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IAvayaCallServiceListenerUI()
        }
    }


}
