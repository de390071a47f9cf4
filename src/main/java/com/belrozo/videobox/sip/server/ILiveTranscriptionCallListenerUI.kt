/*
 * Receives live-transcription events from native code and passes them to each registered
 * ILiveTranscriptionCallListener. There are three kinds of event: a full result, a single sentence
 * with start and end times, and a language mismatch. Each protected entry point delegates to a
 * private Impl method inside a try block, which forwards any Throwable to the default
 * uncaught-exception handler. The two byte-array events are decoded as protobuf messages first. A
 * bad result is still delivered as null, while a bad sentence is dropped. One lazily created
 * instance is shared and registered with native code by the controller's setListener.
 */
package com.belrozo.videobox.sip.server

import androidx.compose.runtime.internal.StabilityInferred
import com.belrozo.videobox.ptapp.PhoneProtos.CmmLiveTranscriptionSentenceProto
import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallLiveTranscriptionResultProto
import java.io.IOException
import us.zoom.proguard.Logger2
import us.zoom.proguard.ModuleListener

@StabilityInferred(parameters = 0)
class ILiveTranscriptionCallListenerUI : DataServiceListenerBase() {

    companion object {
        const val TAG = "ILiveTranscriptionCallListenerUI"

        @JvmStatic
        val instance: ILiveTranscriptionCallListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ILiveTranscriptionCallListenerUI()
        }
    }

    protected fun onLiveTranscriptionResult(
        callId: String?,
        bytes: ByteArray?
    ) {
        try {
            onLiveTranscriptionResultImpl(callId, bytes)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            // If no default handler is set, the Throwable is dropped silently.
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun onLiveTranscriptionResultImpl(
        callId: String?,
        bytes: ByteArray?
    ) {
        Logger2.i(TAG, "OnLiveTranscriptionResultImpl begin, %s", callId)
        var result: CmmSIPCallLiveTranscriptionResultProto? = null
        try {
            // Protobuf parse errors are IOException subclasses. On bad bytes the error is logged
            // and result stays null.
            result = CmmSIPCallLiveTranscriptionResultProto.parseFrom(bytes)
        } catch (e: IOException) {
            Logger2.e(TAG, e, "OnLiveTranscriptionResultImpl parse data failed!")
        }
        // Listeners are notified even when parsing failed, so onLiveTranscriptionResult2 must
        // accept a null result.
        val listeners = mListenerList.all
        // Each registered listener must implement ILiveTranscriptionCallListener. Otherwise the
        // cast throws and the remaining listeners are skipped.
        for (listener in listeners) {
            (listener as ILiveTranscriptionCallListener).onLiveTranscriptionResult2(
                callId,
                result
            )
        }
        Logger2.i(TAG, "OnLiveTranscriptionResultImpl end")
    }

    protected fun onReceivedLiveTranscriptSentence(
        callId: String?,
        startTime: Int,
        endTime: Int,
        bytes: ByteArray?
    ) {
        try {
            onReceivedLiveTranscriptSentenceImpl(callId, startTime, endTime, bytes)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun onReceivedLiveTranscriptSentenceImpl(
        callId: String?,
        startTime: Int,
        endTime: Int,
        bytes: ByteArray?
    ) {
        Logger2.i(TAG, "OnReceivedLiveTranscriptionSentenceImpl begin, %s", callId)
        var sentence: CmmLiveTranscriptionSentenceProto? = null
        try {
            // startTime and endTime arrive as separate arguments and are not taken from the
            // decoded message.
            sentence = CmmLiveTranscriptionSentenceProto.parseFrom(bytes)
        } catch (e: IOException) {
            Logger2.e(TAG, e, "OnReceivedLiveTranscriptionSentenceImpl parse data failed!")
        }
        // Unlike the result event, a sentence that fails to parse is not delivered, so listeners
        // only ever receive a non-null sentence.
        if (sentence == null) {
            return
        }
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as ILiveTranscriptionCallListener).onLiveTranscriptionSentence(
                callId,
                startTime,
                endTime,
                sentence
            )
        }
        // The end log is reached only when a sentence was delivered, because the early return
        // skips it.
        Logger2.i(TAG, "OnReceivedLiveTranscriptionSentenceImpl end")
    }

    protected fun onTranscriptLanguageMismatch(callId: String?) {
        try {
            onTranscriptLanguageMismatchImpl(callId)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    private fun onTranscriptLanguageMismatchImpl(callId: String?) {
        Logger2.i(TAG, "onTranscriptLanguageMismatchImpl begin, %s", callId)
        val listeners = mListenerList.all
        // No payload is decoded here; only callId is passed on.
        for (listener in listeners) {
            (listener as ILiveTranscriptionCallListener).onTranscriptLanguageMismatch2(callId)
        }
        Logger2.i(TAG, "onTranscriptLanguageMismatchImpl end")
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        // Resetting mNativeHandler to 0 makes repeated nativeUninit calls do nothing.
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0L
        }
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(nativeHandle: Long)

    interface ILiveTranscriptionCallListener : ModuleListener {
        fun onLiveTranscriptionResult2(
            callId: String?,
            result: CmmSIPCallLiveTranscriptionResultProto?
        )

        fun onLiveTranscriptionSentence(
            callId: String?,
            startTime: Int,
            endTime: Int,
            sentence: CmmLiveTranscriptionSentenceProto?
        )

        fun onTranscriptLanguageMismatch2(callId: String?)
    }

    @StabilityInferred(parameters = 0)
    open class ILiveTranscriptionCallListenerStub : ILiveTranscriptionCallListener {

        override fun onLiveTranscriptionResult2(
            callId: String?,
            result: CmmSIPCallLiveTranscriptionResultProto?
        ) {
        }

        override fun onLiveTranscriptionSentence(
            callId: String?,
            startTime: Int,
            endTime: Int,
            sentence: CmmLiveTranscriptionSentenceProto?
        ) {
        }

        override fun onTranscriptLanguageMismatch2(callId: String?) {
        }
    }
}
