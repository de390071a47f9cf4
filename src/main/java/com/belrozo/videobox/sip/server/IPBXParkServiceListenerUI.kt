/*
 * Receives park-service events as raw protobuf bytes, decodes them and passes them to every
 * registered IPBXParkServiceListener. Each event has a protected entry method that wraps a private
 * Impl in a catch-all. The Impl decodes the payload, drops the event if parsing fails, then calls
 * each listener in mListenerList.all. Shared-park events are wrapped in a CmmCallParkParamBean and
 * go to PBXIntercomManager before the listeners. A single lazily created instance is shared, and
 * IPBXParkService hands that instance's native handle to the native service.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos
import com.belrozo.videobox.view.sip.CmmCallParkParamBean
import java.io.IOException
import kotlin.jvm.JvmStatic
import com.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2
import us.zoom.proguard.ModuleListener

/**
 * 包括监听所有与 PBX ParkService 交互的回调接口。
 * 实现功能：IPBX Call Park Services
 */
class IPBXParkServiceListenerUI : DataServiceListenerBase() {

    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * needs.
     */
    interface IPBXParkServiceListener : ModuleListener {
        /**
         * 有序共享停靠列表更新状态的通知.
         */
        fun onAimedCallParkListUpdated() {
        }

        /**
         * 群组停靠被添加的通知.
         * @param callParkGroup 群组停靠对象
         */
        fun onCallParkGroupAdded(callParkGroup: PhoneProtos.CallParkGroupProto) {
        }

        /**
         * 群组停靠需要被更新的通知.
         * @param callParkGroup 群组停靠对象
         */
        fun onCallParkGroupUpdated(callParkGroup: PhoneProtos.CallParkGroupProto) {
        }

        /**
         * 群组停靠需要被删除的通知.
         * @param callParkGroup 群组停靠对象
         */
        fun onCallParkGroupDeleted(callParkGroup: PhoneProtos.CallParkGroupProto) {
        }

        /**
         * 停靠呼叫事件的通知.
         */
        fun onSharedCallParkedEvent(
            eventType: Int, userId: String?,
            bean: CmmCallParkParamBean
        ) {
        }
    }

    companion object {
        const val TAG = "IPBXParkServiceListenerUI"

        @JvmStatic
        val instance: IPBXParkServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IPBXParkServiceListenerUI()
        }
    }

    private fun OnAimedCallParkListUpdatedImpl() {
        Logger2.e(TAG, "OnAimedCallParkListUpdatedImpl begin")
        // Every entry in the list is cast to IPBXParkServiceListener. A listener of any other type
        // would throw ClassCastException, which the wrapper catches, and the listeners after it
        // would miss the event.
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXParkServiceListener).onAimedCallParkListUpdated()
        }
        Logger2.e(TAG, "OnAimedCallParkListUpdatedImpl end")
    }

    private fun OnCallParkGroupAddedImpl(data: ByteArray?) {
        Logger2.e(TAG, "OnCallParkGroupAddedImpl begin")
        var callParkGroup: PhoneProtos.CallParkGroupProto? = null
        try {
            // InvalidProtocolBufferException is a subclass of IOException, so a malformed payload
            // is caught here and callParkGroup stays null.
            callParkGroup = PhoneProtos.CallParkGroupProto.parseFrom(data)
        } catch (e: IOException) {
            Logger2.b(TAG, e, "OnCallParkGroupAddedImpl parse data failed!")
        }

        // A failed parse ends the event here, so listeners never receive a null group.
        if (callParkGroup == null) {
            return
        }

        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXParkServiceListener).onCallParkGroupAdded(callParkGroup)
        }
        Logger2.e(TAG, "OnCallParkGroupAddedImpl end")
    }

    private fun OnCallParkGroupUpdatedImpl(data: ByteArray?) {
        Logger2.e(TAG, "OnCallParkGroupUpdatedImpl begin")
        var callParkGroup: PhoneProtos.CallParkGroupProto? = null
        try {
            callParkGroup = PhoneProtos.CallParkGroupProto.parseFrom(data)
        } catch (e: IOException) {
            Logger2.b(TAG, e, "OnCallParkGroupUpdatedImpl parse data failed!")
        }

        if (callParkGroup == null) {
            return
        }

        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXParkServiceListener).onCallParkGroupUpdated(callParkGroup)
        }
        Logger2.e(TAG, "OnCallParkGroupUpdatedImpl end")
    }

    private fun OnCallParkGroupDeletedImpl(data: ByteArray?) {
        Logger2.e(TAG, "OnCallParkGroupDeletedImpl begin")
        var callParkGroup: PhoneProtos.CallParkGroupProto? = null
        try {
            callParkGroup = PhoneProtos.CallParkGroupProto.parseFrom(data)
        } catch (e: IOException) {
            Logger2.b(TAG, e, "OnCallParkGroupDeletedImpl parse data failed!")
        }

        if (callParkGroup == null) {
            return
        }

        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXParkServiceListener).onCallParkGroupDeleted(callParkGroup)
        }
        Logger2.e(TAG, "OnCallParkGroupDeletedImpl end")
    }

    private fun OnSharedCallParkedEventImpl(
        eventType: Int, userId: String?,
        data: ByteArray?
    ) {
        Logger2.e("IPBXCallServiceListenerUI", "OnSharedCallParkedEventImpl begin")
        var sharedCallParkedEvent: PhoneProtos.CmmCallParkParam? = null
        try {
            // Only InvalidProtocolBufferException is caught here, and it returns before the
            // manager or any listener is notified.
            sharedCallParkedEvent = PhoneProtos.CmmCallParkParam.parseFrom(data)
        } catch (e: InvalidProtocolBufferException) {
            Logger2.b("IPBXCallServiceListenerUI", e, "OnSharedCallParkedEventImpl, parse content failed!")
            return
        }

        if (sharedCallParkedEvent != null) {
            Logger2.e(
                "IPBXCallServiceListenerUI",
                "OnSharedCallParkedEventImpl begin, %d, %s ,param:%s,%d,%d",
                eventType,
                userId,
                sharedCallParkedEvent.locNum,
                sharedCallParkedEvent.beginTime,
                sharedCallParkedEvent.timeOut
            )
        }
        // One bean object is built and passed to the manager and to every listener.
        val eventParam = CmmCallParkParamBean(userId, sharedCallParkedEvent)
        // The manager is called before the listeners. If it throws, the wrapper catches the
        // exception and no listener is notified.
        PBXIntercomManager.getInstance().onSharedCallParkedEvent(eventType, userId, eventParam)

        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IPBXParkServiceListener).onSharedCallParkedEvent(
                eventType,
                userId,
                eventParam
            )
        }
        Logger2.e("IPBXCallServiceListenerUI", "OnSharedCallParkedEventImpl end")
    }

    /**
     * Catches any Throwable, including ones thrown by listeners, and hands it to the default
     * uncaught-exception handler if one is set. If none is set, the throwable is dropped and the
     * call returns normally.
     */
    protected fun OnAimedCallParkListUpdated() {
        try {
            OnAimedCallParkListUpdatedImpl()
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    /**
     * Applies the same catch-all as OnAimedCallParkListUpdated, so a failure in the Impl or a
     * listener does not propagate to the caller.
     */
    protected fun OnCallParkGroupAdded(data: ByteArray?) {
        try {
            OnCallParkGroupAddedImpl(data)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnCallParkGroupUpdated(data: ByteArray?) {
        try {
            OnCallParkGroupUpdatedImpl(data)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnCallParkGroupDeleted(data: ByteArray?) {
        try {
            OnCallParkGroupDeletedImpl(data)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnSharedCallParkedEvent(
        eventType: Int, userId: String?,
        content: ByteArray?
    ) {
        try {
            OnSharedCallParkedEventImpl(eventType, userId, content)
        } catch (e: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    override fun nativeUninit() {
        // Skips the release when there is no handle, so a repeated call does nothing.
        if (!initialized()) {
            return
        }
        // Zeroing the field after release keeps the stale handle from being released or passed on
        // again.
        nativeUninitImpl(mNativeHandler)
        mNativeHandler = 0
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(listenerNatvieHandle: Long)
}
