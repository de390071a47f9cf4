/*
 * Thin wrapper around a native emergency-service handle. Every public method first checks for a 0
 * handle and then returns false, null or nothing; otherwise it forwards the call to native code.
 * Nullable strings are made non-null with StringUtil.safeString, and protos are sent as serialized
 * bytes. registerListener and removeListener attach and detach the native handle of the
 * IEmergencyServiceListenerUI singleton.
 */
package com.belrozo.videobox.sip.server

import android.text.TextUtils
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.StringUtil

class IEmergencyService(val nativeHandle: Long) {

    /**
     * 移除监听
     */
    fun removeListener() {
        if (nativeHandle != 0L) {
            val listener: IEmergencyServiceListenerUI = IEmergencyServiceListenerUI.instance
            // Never initializes the listener. If it was never initialized, there is nothing to
            // detach and the call does nothing.
            if (listener.initialized()) {
                removeListenerImpl(nativeHandle, listener.mNativeHandler)
            }
        }
    }

    private external fun removeListenerImpl(nativeHandle: Long, listenerHandle: Long)

    /**
     * 检查所连接的ap是否支持nomadic 911
     */
    fun checkNomadic911(bssid: String?) {
        if (nativeHandle == 0L) {
            return
        }

        val safeBSSid = StringUtil.safeString(bssid)
        checkNomadic911Impl(nativeHandle, safeBSSid)
    }

    private external fun checkNomadic911Impl(nativeHandle: Long, bssid: String)

    /**
     * 获取位置服务接口
     *
     * @return [ISIPLocationMgr]
     */
    fun getLocationMgr(): ISIPLocationMgr? {
        if (nativeHandle == 0L) {
            return null
        }
        // A 0 from native means there is no manager. Otherwise a new ISIPLocationMgr wrapper is
        // built on each call.
        val locationMgrHandle = getLocationMgrImpl(nativeHandle)
        if (locationMgrHandle == 0L) {
            return null
        }
        return ISIPLocationMgr(locationMgrHandle)
    }

    private external fun getLocationMgrImpl(nativeHandle: Long): Long

    /**
     * Notify call manager that mobile emergency location has been updated
     *
     * @param emLocation the latest location
     */
    fun updateMobileEmergencyLocation(emLocation: PhoneProtos.CmmSIPCallNomadicLocation) {
        if (nativeHandle == 0L) {
            return
        }
        // Protobuf's toByteArray gives native code the CmmSIPCallNomadicLocation wire bytes.
        val data = emLocation.toByteArray()
        updateMobileEmergencyLocationImpl(nativeHandle, data)
    }

    private external fun updateMobileEmergencyLocationImpl(nativeHandle: Long, data: ByteArray)

    /**
     * 介入紧急呼叫
     */
    fun bargeEmergencyCall(callId: String?): Boolean {
        // TextUtils.isEmpty rejects both null and "", so either returns false before the handle is
        // checked.
        if (TextUtils.isEmpty(callId)) {
            return false
        }

        if (nativeHandle == 0L) {
            return false
        }

        // callId is already known to be non-empty here; safeString only supplies the non-null
        // String type that the native call needs.
        val safeCallid = StringUtil.safeString(callId)
        return bargeEmergencyCallImpl(nativeHandle, safeCallid)
    }

    private external fun bargeEmergencyCallImpl(nativeHandle: Long, callId: String): Boolean

    fun registerListener() {
        if (nativeHandle == 0L) {
            return
        }
        val listener = IEmergencyServiceListenerUI.instance
        // Calls init() only on first use, and a 0 result aborts. Later calls re-register the
        // existing mNativeHandler.
        if (!listener.initialized() && listener.init() == 0L) {
            return
        }
        setListenerImpl(nativeHandle, listener.mNativeHandler)
    }

    private external fun setListenerImpl(nativeHandle: Long, listener: Long)
}
