/*
 * Relays call-history events into Kotlin by turning serialized protobuf payloads into typed
 * objects and handing them to every registered IAvayaCallLogServiceListener. Each protected entry
 * point wraps a private Impl method so that any exception goes to the thread's default
 * uncaught-exception handler instead of propagating to the caller. Each Impl decodes its bytes,
 * returns early without notifying anyone if decoding fails, and otherwise walks mListenerList in
 * turn. One shared instance exists, and its native counterpart is created by nativeInit and
 * released by nativeUninit.
 */
package com.belrozo.videobox.sip.server

import androidx.compose.runtime.internal.StabilityInferred
import com.belrozo.videobox.ptapp.PhoneProtos
import com.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2
import us.zoom.proguard.ModuleListener

@StabilityInferred(parameters = 0)
class IAvayaCallLogServiceListenerUI : DataServiceListenerBase() {
    /**
     * The lazy delegate in SYNCHRONIZED mode builds the singleton once, under a lock, on first
     * access, so concurrent first callers all get the same object.
     */
    companion object {
        @JvmStatic
        val instance: IAvayaCallLogServiceListenerUI by lazy<IAvayaCallLogServiceListenerUI>(
            LazyThreadSafetyMode.SYNCHRONIZED
        ) {
            IAvayaCallLogServiceListenerUI()
        }

        private const val TAG = "IAvayaWebServiceListenerUI"
    }

    /**
     * Carries no payload and simply tells each listener that history changed. Every entry in
     * mListenerList must implement IAvayaCallLogServiceListener, otherwise the cast throws
     * ClassCastException.
     */
    fun OnNotifyCallHistoryUpdated() {
        Logger2.e("IPBXCallServiceListenerUI", "OnNotifyCallHistoryUpdated begin")
        mListenerList.all.forEach {
            (it as IAvayaCallLogServiceListener).onCallHistoryUpdated()
        }
        Logger2.e("IPBXCallServiceListenerUI", "OnNotifyCallHistoryUpdated end")
    }

    /**
     * Catches Throwable, errors included, and forwards it to the default handler. If no default
     * handler is installed, the safe call skips it and the failure is silently dropped. The three
     * wrappers below follow the same pattern.
     */
    protected fun OnRefreshCallHistory(historyList: ByteArray) {
        try {
            OnRefreshCallHistoryImpl(historyList)
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), throwable)
        }
    }

    protected fun OnDeletedCallHistoryEx(errorCode: Int, inputList: ByteArray) {
        try {
            OnDeletedCallHistoryExImpl(errorCode, inputList)
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), throwable)
        }
    }

    protected fun OnDeletedAllCallHistory(errorCode: Int) {
        try {
            OnDeletedAllCallHistoryImpl(errorCode)
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), throwable)
        }
    }

    protected fun OnNewCallLogGenerated(data: ByteArray) {
        try {
            OnNewCallLogGeneratedImpl(data)
        } catch (throwable: Throwable) {
            Thread.getDefaultUncaughtExceptionHandler()?.uncaughtException(Thread.currentThread(), throwable)
        }
    }

    /**
     * Malformed bytes are logged and the method returns, so no listener is called. On success,
     * listeners receive the repeated callhistorys field as a List rather than the wrapper message.
     */
    private fun OnRefreshCallHistoryImpl(historyList: ByteArray) {
        Logger2.e(TAG, "OnRefreshCallHistoryImpl begin")
        val callHistoryList = try {
            PhoneProtos.CallHistoryList.parseFrom(historyList)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.b(TAG, e, "OnRefreshCallHistoryImpl, parse content failed!")
            return
        }
        if (callHistoryList == null) {
            return
        }
        mListenerList.all.forEach {
            (it as IAvayaCallLogServiceListener).onRefreshCallHistory(callHistoryList.callhistorysList)
        }
        Logger2.e("IPBXCallServiceListenerUI", "OnRefreshCallHistoryImpl end")
    }

    /**
     * errorCode is logged and forwarded unchanged alongside the decoded inputs. A parse failure
     * suppresses notification even when errorCode is present.
     */
    private fun OnDeletedCallHistoryExImpl(errorCode: Int, inputList: ByteArray) {
        Logger2.e(TAG, "OnDeletedCallHistoryExImpl begin, errorCode: $errorCode")
        val deleteCallHistoryInputList = try {
            PhoneProtos.DeleteCallHistoryInputList.parseFrom(inputList)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.b(TAG, e, "OnDeletedCallHistoryExImpl, parse content failed!")
            return
        }
        if (deleteCallHistoryInputList == null) {
            return
        }
        mListenerList.all.forEach {
            (it as IAvayaCallLogServiceListener).onDeletedCallHistoryEx(
                errorCode,
                deleteCallHistoryInputList.inputListList
            )
        }
        Logger2.e("IPBXCallServiceListenerUI", "OnDeletedCallHistoryExImpl end")
    }

    /**
     * Has no payload to decode, so listeners are always notified once with the raw errorCode.
     */
    private fun OnDeletedAllCallHistoryImpl(errorCode: Int) {
        Logger2.e(TAG, "OnDeletedAllCallHistoryImpl begin, errorCode: $errorCode")
        mListenerList.all.forEach {
            (it as IAvayaCallLogServiceListener).onDeletedAllCallHistory(errorCode)
        }
        Logger2.e("IPBXCallServiceListenerUI", "OnDeletedAllCallHistoryImpl end")
    }

    /**
     * Decodes a single CallHistoryProto, not a list, and passes that one record to each listener.
     */
    private fun OnNewCallLogGeneratedImpl(data: ByteArray) {
        Logger2.e(TAG, "OnNewCallLogGeneratedImpl begin")
        val callHistoryProto = try {
            PhoneProtos.CallHistoryProto.parseFrom(data)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.b(TAG, e, "OnNewCallLogGeneratedImpl, parse content failed!")
            return
        }
        if (callHistoryProto == null) {
            return
        }
        mListenerList.all.forEach {
            (it as IAvayaCallLogServiceListener).onNewCallLogGenerated(callHistoryProto)
        }
        Logger2.e("IPBXCallServiceListenerUI", "OnNewCallLogGeneratedImpl end")
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    private external fun nativeInitImpl(): Long

    /**
     * Releases the native object only when initialized, then zeroes the stored handle so the
     * released value is not passed to native code again.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    private external fun nativeUninitImpl(nativeHandle: Long)

    /**
     * Every callback has an empty default body, so an implementer overrides only the events it
     * cares about.
     */
    interface IAvayaCallLogServiceListener : ModuleListener {

        fun onCallHistoryUpdated() {
        }

        fun onRefreshCallHistory(historyList: List<PhoneProtos.CallHistoryProto>) {
        }

        fun onDeletedCallHistoryEx(
            errorCode: Int,
            inputList: List<PhoneProtos.DeleteCallHistoryInput>
        ) {
        }

        fun onDeletedAllCallHistory(errorCode: Int) {
        }

        fun onNewCallLogGenerated(data: PhoneProtos.CallHistoryProto) {
        }

    }
}
