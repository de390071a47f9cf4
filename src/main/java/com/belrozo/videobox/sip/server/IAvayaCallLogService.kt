/*
 * Wraps a native Avaya call-log handle. It attaches the shared IAvayaCallLogServiceListenerUI as
 * the native listener and converts call-history data to protobuf bytes for native update, lookup
 * and delete calls. Each method returns false or null instead of calling native code when the
 * handle is zero or its input is missing, empty or blank.
 */
package com.belrozo.videobox.sip.server

import androidx.compose.runtime.internal.StabilityInferred
import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.sip.CallHistory

@StabilityInferred(parameters = 0)
class IAvayaCallLogService(private val nativeHandle: Long) {

    fun getHandle(): Long {
        return nativeHandle
    }

    fun addListener() {
        if (nativeHandle != 0L) {
            val serviceListener = IAvayaCallLogServiceListenerUI.instance
            // The shared listener's native side is initialized here on first use. If init returns
            // 0, no listener is attached.
            if (serviceListener.initialized() || serviceListener.init() != 0L) {
                setListenerImpl(nativeHandle, serviceListener.mNativeHandler)
            }
        }
    }

    fun removeListener() {
        if (nativeHandle != 0L) {
            val serviceListener = IAvayaCallLogServiceListenerUI.instance
            // Unlike addListener, removal never initializes the listener; if it was never
            // initialized, there is nothing to detach.
            if (serviceListener.initialized()) {
                removeListenerImpl(nativeHandle, serviceListener.mNativeHandler)
            }
        }
    }

    fun updateCallHistory(callHistoryProto: PhoneProtos.CallHistoryProto?): Boolean {
        return if (nativeHandle != 0L && callHistoryProto != null) {
            val callHistoryBytes = callHistoryProto.toByteArray()
            updateCallHistoryImpl(nativeHandle, callHistoryBytes)
        } else {
            false
        }
    }

    fun getCallHistoryById(id: String?): PhoneProtos.CallHistoryProto? {
        // Null and blank ids are rejected before any native lookup.
        return if (nativeHandle != 0L && id != null && !id.isBlank()) {
            val callHistoryByIDImpl = getCallHistoryByIDImpl(nativeHandle, id)

            // Any exception thrown while parsing the returned bytes yields null, so a failed
            // lookup and a parse error look the same to callers.
            return try {
                PhoneProtos.CallHistoryProto.parseFrom(callHistoryByIDImpl)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }

    fun requestDeleteCallHistories(callhistories: List<CallHistory>?): Boolean {
        // An empty or null list returns false without a native call.
        if (nativeHandle != 0L && callhistories != null && !callhistories.isEmpty()) {
            val deleteCallHistoryInputList =
                PhoneProtos.DeleteCallHistoryInputList.newBuilder()
            for (call in callhistories) {
                val deleteCallHistoryInput = PhoneProtos.DeleteCallHistoryInput.newBuilder()
                // Locally generated ids go into dataId and all others into dialogId. For example,
                // a call with local id "a" at time t becomes dataId "a" with startTime = endTime =
                // t.
                if (call.isLocalGeneratedId) {
                    deleteCallHistoryInput.setDataId(call.id)
                } else {
                    deleteCallHistoryInput.setDialogId(call.id)
                }
                deleteCallHistoryInput.setNumber(call.number)
                deleteCallHistoryInput.setStartTime(call.time)
                deleteCallHistoryInput.setEndTime(call.time)
                deleteCallHistoryInputList.addInputList(deleteCallHistoryInput.build())
            }

            // All entries are sent in one serialized list, so the native side receives the whole
            // batch in a single call.
            return requestDeleteCallHistoryExImpl(
                nativeHandle,
                deleteCallHistoryInputList.build().toByteArray(),
            )
        } else {
            return false
        }
    }

    /**
     * A zero handle returns false; otherwise the native result is passed through.
     */
    fun deleteAllCallHistory(): Boolean {
        return if (nativeHandle == 0L) {
            false
        } else {
            requestDeleteAllCallHistoryImpl(nativeHandle)
        }
    }

    private external fun clearMissedCallHistoryImpl(nativeHandle: Long): Boolean

    private external fun getCallHistoryByIDImpl(nativeHandle: Long, id: String): ByteArray?

    private external fun getMissedCallHistoryCountImpl(nativeHandle: Long): Int

    private external fun loadCallHistoryImpl(nativeHandle: Long): ByteArray?

    private external fun removeListenerImpl(nativeHandle: Long, listenerHandle: Long)

    private external fun requestDeleteAllCallHistoryImpl(nativeHandle: Long): Boolean

    private external fun requestDeleteCallHistoryExImpl(nativeHandle: Long, data: ByteArray): Boolean

    private external fun setListenerImpl(nativeHandle: Long, listenerHandle: Long)

    private external fun updateCallHistoryImpl(nativeHandle: Long, data: ByteArray): Boolean
}
