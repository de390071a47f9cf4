/*
 * Converts native emergency-calling events into calls on IEmergencyServiceListener
 * implementations. Each protected entry method wraps its private Impl in a catch that forwards any
 * Throwable to the current thread's default uncaught-exception handler. An Impl decodes any
 * protobuf byte arrays. For the web update, Nomadic 911 result, barge status and web refresh
 * events it hands the data to CmmSIPCallManager, and then it calls each entry of mListenerList.
 * The callout-info and location-permission events skip the manager. A single lazily created
 * instance is shared, and IEmergencyService registers its mNativeHandler.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallAddressDetailProto
import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallEmergencyInfo
import com.belrozo.videobox.ptapp.PhoneProtos.CmmSIPCallNomadicLocation
import com.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2 as Logger
import us.zoom.proguard.ModuleListener

/**
 * 紧急呼叫UI层监听事件转换类
 *
 */
class IEmergencyServiceListenerUI : DataServiceListenerBase() {

    companion object {
        private const val TAG = "IEmergencyServiceListenerUI"

        @JvmStatic
        val instance: IEmergencyServiceListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IEmergencyServiceListenerUI()
        }

    }

    /**
     * Every object in mListenerList must implement this interface, because each Impl casts to it
     * without a check. A failed cast stops the loop and ends in the entry method's catch.
     */
    interface IEmergencyServiceListener : ModuleListener {

        /**
         * 通过Web更新紧急呼叫信息和地址详情
         */
        fun onUpdateEmergencyInfoByWeb(
            newEmergencyInfo: CmmSIPCallEmergencyInfo?,
            newAddressDetail: CmmSIPCallAddressDetailProto?
        )

        /**
         * 紧急呼叫呼出时通知紧急呼叫信息
         * @param emergencyInfo [CmmSIPCallEmergencyInfo]
         */
        fun onNotifyCalloutEmergencyInfo(
            callId: String?,
            emergencyInfo: CmmSIPCallEmergencyInfo?
        )

        /**
         * 通知更新Nomadic911查询结果
         *
         * @param success 结果
         * @param emLoation 位置
         */
        fun onNotifyCheckNomadic911Result(
            success: Boolean,
            emLoation: CmmSIPCallNomadicLocation?
        )

        /**
         * 通知修改紧急呼叫的进程状态
         */
        fun onChangeBargeEmergencyCallStatus(callId: String?, bargeId: Long, status: Int)

        /**
         * 通知界面更新 e911地址
         */
        fun onRefreshEmergencyByWeb(type: Int, status: Int)

        /**
         * 通知ui展示/隐藏定位权限设置入口
         */
        fun onNotifyShowLocationPermissonSettings(show: Boolean)
    }

    /**
     * 紧急呼叫监听适配器
     *
     */
    open class IEmergencyServiceListenerAdapter : IEmergencyServiceListener {

        /**
         * Every override is empty, so subclasses implement only the callbacks they care about.
         */
        override fun onUpdateEmergencyInfoByWeb(
            newEmergencyInfo: CmmSIPCallEmergencyInfo?,
            newAddressDetail: CmmSIPCallAddressDetailProto?
        ) {
        }

        override fun onNotifyCalloutEmergencyInfo(
            callId: String?,
            emergencyInfo: CmmSIPCallEmergencyInfo?
        ) {
        }

        override fun onNotifyCheckNomadic911Result(
            success: Boolean,
            emLoation: CmmSIPCallNomadicLocation?
        ) {
        }

        override fun onChangeBargeEmergencyCallStatus(callId: String?, bargeId: Long, status: Int) {
        }

        override fun onRefreshEmergencyByWeb(type: Int, status: Int) {
        }

        override fun onNotifyShowLocationPermissonSettings(show: Boolean) {
        }

    }

    /**
     * Both payloads must parse. If either throws InvalidProtocolBufferException, the whole event
     * is dropped and neither the manager nor the listeners get a partial update.
     */
    private fun OnUpdateEmergencyInfoByWebImpl(emergencyInfo: ByteArray?, addressDetail: ByteArray?) {
        Logger.e(
            TAG,
            "OnUpdateEmergencyInfoByWeb begin"
        )

        val newEmergencyInfo: CmmSIPCallEmergencyInfo?
        val newAddressDetail: CmmSIPCallAddressDetailProto?
        try {
            // Protobuf parses a zero-length array into a default instance, so an empty payload
            // reaches the manager and listeners as a message with every field unset.
            newEmergencyInfo = CmmSIPCallEmergencyInfo.parseFrom(emergencyInfo)
            newAddressDetail = CmmSIPCallAddressDetailProto.parseFrom(addressDetail)
        } catch (e: InvalidProtocolBufferException) {
            Logger.error(TAG, e, "OnUpdateEmergencyInfoByWebImpl, parse content failed!")
            return
        }

        // The call manager sees the update before any UI listener is called.
        CmmSIPCallManager.getInstance().handleUpdateEmergencyInfoByWeb(newEmergencyInfo, newAddressDetail)

        val listeners = mListenerList.all
        for (listener in listeners) {

            (listener as IEmergencyServiceListener).onUpdateEmergencyInfoByWeb(
                newEmergencyInfo,
                newAddressDetail
            )
        }
        Logger.e(
            TAG,
            "OnUpdateEmergencyInfoByWebImpl end"
        )
    }

    private fun OnNotifyCalloutEmergencyInfoImpl(callId: String?, data: ByteArray?) {
        Logger.e(
            TAG,
            "OnNotifyCalloutEmergencyInfoImpl begin"
        )

        val emergencyInfo: CmmSIPCallEmergencyInfo?
        try {
            emergencyInfo = CmmSIPCallEmergencyInfo.parseFrom(data)
        } catch (e: InvalidProtocolBufferException) {
            Logger.error(
                TAG,
                e,
                "OnNotifyCalloutEmergencyInfoImpl, parse content failed!"
            )
            return
        }

        // This event is not passed to CmmSIPCallManager; only the listeners receive it.
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IEmergencyServiceListener).onNotifyCalloutEmergencyInfo(
                callId, emergencyInfo
            )
        }
        Logger.e(
            TAG,
            "OnNotifyCalloutEmergencyInfoImpl end"
        )
    }

    private fun OnNotifyCheckNomadic911ResultImpl(success: Boolean, data: ByteArray?) {
        Logger.e(
            TAG,
            "OnNotifyCheckNomadic911ResultImpl begin"
        )

        val emLocation: CmmSIPCallNomadicLocation?
        try {
            // On a parse failure the success flag is dropped along with the location, so neither
            // the manager nor the listeners learn of the result.
            emLocation = CmmSIPCallNomadicLocation.parseFrom(data)
        } catch (e: InvalidProtocolBufferException) {
            Logger.error(
                TAG,
                e,
                "OnNotifyCheckNomadic911ResultImpl, parse content failed!"
            )
            return
        }

        CmmSIPCallManager.getInstance().handleCheckNomadic911Result(success, emLocation)

        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IEmergencyServiceListener).onNotifyCheckNomadic911Result(
                success, emLocation
            )
        }
        Logger.e(
            TAG,
            "OnNotifyCheckNomadic911ResultImpl end"
        )
    }

    /**
     * The callId, bargeId and status are logged before the manager is updated, so the log records
     * each change even if a listener later throws.
     */
    private fun OnChangeBargeEmergencyCallStatusImpl(callId: String?, bargeId: Long, status: Int) {
        Logger.e(
            TAG,
            "OnChangeBargeEmergencyCallStatusImpl begin , %s, %d, %d",
            callId,
            bargeId,
            status
        )
        // bargeId and status pass through unchanged, and no range is checked here.
        CmmSIPCallManager.getInstance().handleChangeBargeEmergencyCallStatus(callId, bargeId, status)

        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IEmergencyServiceListener).onChangeBargeEmergencyCallStatus(
                callId,
                bargeId,
                status
            )
        }
        Logger.e(
            TAG,
            "OnChangeBargeEmergencyCallStatusImpl end"
        )
    }

    /**
     * type and status are forwarded as raw ints, first to the manager and then to each listener,
     * with no validation.
     */
    private fun OnRefreshEmergencyByWebImpl(type: Int, status: Int) {
        Logger.e(
            TAG,
            "OnRefreshEmergencyByWebImpl begin"
        )
        CmmSIPCallManager.getInstance().handleRefreshEmergencyByWeb(type, status)

        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IEmergencyServiceListener).onRefreshEmergencyByWeb(type, status)
        }
        Logger.e(
            TAG,
            "OnRefreshEmergencyByWebImpl end"
        )
    }

    private fun OnNotifyShowLocationPermissonSettingsImpl(show: Boolean) {
        Logger.e(
            TAG,
            "OnNotifyShowLocationPermissonSettingsImpl begin , %b",
            show
        )

        // Only listeners are told; the call manager is not involved for this event.
        val listeners = mListenerList.all
        for (listener in listeners) {
            (listener as IEmergencyServiceListener).onNotifyShowLocationPermissonSettings(show)
        }
        Logger.e(
            TAG,
            "OnNotifyShowLocationPermissonSettingsImpl end"
        )
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    /**
     * Releases the native listener only when initialized, then zeroes mNativeHandler so the
     * released handle is not passed to native code again.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }

    /**
     * Every entry method below follows this pattern. The Impl runs inside a catch for Throwable,
     * and any other exception from parsing or from a listener goes to the default
     * uncaught-exception handler instead of leaving this method.
     */
    protected fun OnUpdateEmergencyInfoByWeb(emergencyInfo: ByteArray?, addressDetail: ByteArray?) {
        try {
            OnUpdateEmergencyInfoByWebImpl(emergencyInfo, addressDetail)
        } catch (t: Throwable) {
            val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
            // With no default handler installed, the safe call drops the throwable silently and
            // the event ends.
            crashHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    /**
     * callId may be null and is passed through unchanged to the listeners.
     */
    protected fun OnNotifyCalloutEmergencyInfo(callId: String?, data: ByteArray?) {
        try {
            OnNotifyCalloutEmergencyInfoImpl(callId, data)
        } catch (t: Throwable) {
            val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
            crashHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    protected fun OnNotifyCheckNomadic911Result(success: Boolean, data: ByteArray?) {
        try {
            OnNotifyCheckNomadic911ResultImpl(success, data)
        } catch (t: Throwable) {
            val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
            crashHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    protected fun OnChangeBargeEmergencyCallStatus(callId: String?, bargeId: Long, status: Int) {
        try {
            OnChangeBargeEmergencyCallStatusImpl(callId, bargeId, status)
        } catch (t: Throwable) {
            val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
            crashHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    protected fun OnRefreshEmergencyByWeb(type: Int, status: Int) {
        try {
            OnRefreshEmergencyByWebImpl(type, status)
        } catch (t: Throwable) {
            val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
            crashHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    /**
     * As with the other entry methods, a listener that throws stops delivery to the listeners
     * after it.
     */
    protected fun OnNotifyShowLocationPermissonSettings(show: Boolean) {
        try {
            OnNotifyShowLocationPermissonSettingsImpl(show)
        } catch (t: Throwable) {
            val crashHandler = Thread.getDefaultUncaughtExceptionHandler()
            crashHandler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    private external fun nativeInitImpl(): Long

    private external fun nativeUninitImpl(listenerHandle: Long)
}
