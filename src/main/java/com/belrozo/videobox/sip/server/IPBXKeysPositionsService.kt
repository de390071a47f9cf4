/*
 * Wraps the native speed-dial keys service and the listener that reports changes to it.
 * setListener lazily initializes an IPBXKeysPositionsServiceUI and registers its native handler,
 * and clearListener detaches it. requestSpeedDialKeyList starts a native request for a range of
 * keys, given by an offset and a count. speedDialKeyList reads the current serialized
 * PBXDeskPhoneKeyListProto and converts it into SpeedDialKey objects.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos
import com.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2
import us.zoom.proguard.SpeedDialKey
import us.zoom.proguard.SpeedDialKeyConverter

class IPBXKeysPositionsService(private val nativeHandle: Long) {

    companion object {
        const val TAG = "IPBXKeysPositionsService"
    }

    private external fun setListenerImpl(nativeHandle: Long, listenerHandle: Long)
    private external fun clearListenerImpl(nativeHandle: Long)
    private external fun requestSpeedDialKeyListImpl(nativeHandle: Long, requestNewData: Boolean, offset: Int, count: Int): Int
    private external fun getSpeedDialKeyListImpl(nativeHandle: Long): ByteArray?

    fun setListener(listener: IPBXKeysPositionsServiceUI) {
        if (nativeHandle == 0L) {
            return
        }

        // If the listener's native side is not ready and init() returns 0, nothing is registered.
        if (!listener.initialized() && listener.init() == 0L) {
            return
        }

        setListenerImpl(nativeHandle, listener.getMNativeHandler())
    }

    fun getNativeHandle(): Long {
        return nativeHandle
    }

    /**
     * The listener argument is used only to check that it was initialized. The native clear call
     * receives just the service handle.
     */
    fun clearListener(listener: IPBXKeysPositionsServiceUI) {
        if (nativeHandle == 0L) {
            return
        }

        if (!listener.initialized()) {
            return
        }

        clearListenerImpl(nativeHandle)
    }

    /**
     * When there is no native handle, this returns the fixed value 14 instead of a native result.
     */
    fun requestSpeedDialKeyList(isRequestNewData: Boolean, offset: Int, count: Int): Int {
        if (nativeHandle == 0L) {
            return 14
        }

        return requestSpeedDialKeyListImpl(nativeHandle, isRequestNewData, offset, count)
    }

    val speedDialKeyList: MutableList<SpeedDialKey?>?
        get() {
            if (nativeHandle == 0L) {
                return null
            }

            val speedDialKeysProto = getSpeedDialKeyListImpl(nativeHandle)
            // Both a null buffer and an empty buffer produce null, not an empty list.
            if (speedDialKeysProto == null || speedDialKeysProto.size == 0) {
                return null
            }

            try {
                val speedDialKeyListProto =
                    PhoneProtos.PBXDeskPhoneKeyListProto.parseFrom(speedDialKeysProto)
                return SpeedDialKeyConverter.toSpeedDialKeyList(speedDialKeyListProto)
            } catch (e: InvalidProtocolBufferException) {
                Logger2.error(TAG, e, "[getSpeedDialKeyList] exception")
            }

            return null
        }
}
