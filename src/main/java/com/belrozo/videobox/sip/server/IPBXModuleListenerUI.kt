/*
 * Bridges native PBX module events to Kotlin listeners through one lazily created shared instance.
 * nativeInit makes sure the shared IModuleBaseListenerUI is initialized first and creates this
 * listener's native object from its handle; nativeUninit releases that object and resets the
 * stored handle to 0. The protected On* entry points run the matching Impl method inside a
 * catch-all that forwards any Throwable to the default uncaught exception handler. Three of the
 * four events notify CmmSIPCallManager before the registered listeners, while the feedback report
 * goes only to the listeners.
 */
package com.belrozo.videobox.sip.server

import androidx.compose.runtime.internal.StabilityInferred
import us.zoom.proguard.Logger2
import us.zoom.proguard.ModuleListener

@StabilityInferred(parameters = 0)
class IPBXModuleListenerUI : DataServiceListenerBase() {
    companion object {
        const val TAG: String = "IPBXModuleListenerUI"

        @JvmStatic
        val instance: IPBXModuleListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IPBXModuleListenerUI()
        }
    }

    /**
     * Empty default bodies let subclasses override only the callbacks they care about.
     */
    @StabilityInferred(parameters = 0)
    open class IPBXModuleListenerAdapter : IPBXModuleListener {
        override fun onPBXUserStatusChanged(status: Int) {}
        override fun onSipServiceNeedUnregisterForGracePeriod() {}
        override fun onZPNSLoginStatus(status: Int, errorType: Int) {}
        override fun onFeedBackReport(errorCode: Long) {}
    }

    interface IPBXModuleListener : ModuleListener {
        fun onPBXUserStatusChanged(status: Int)
        fun onSipServiceNeedUnregisterForGracePeriod()
        fun onZPNSLoginStatus(status: Int, errorType: Int)
        fun onFeedBackReport(errorCode: Long)
    }

    private external fun nativeInitImpl(handler:Long):Long
    private external fun nativeUninitImpl(handler:Long)
    /**
     * Depends on the base listener: if it is uninitialized and its init() returns 0, this returns
     * 0 and no native object is created; otherwise the base handle is passed to nativeInitImpl.
     */
    override fun nativeInit(): Long {
        val baseListenerUI = IModuleBaseListenerUI.instance
        if (!baseListenerUI.initialized() && baseListenerUI.init()==0L) {
            return 0L
        }
        return nativeInitImpl(baseListenerUI.getMNativeHandler())
    }

    /**
     * Releases the native object only when initialized, then stores 0 as the handle.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(getMNativeHandler())
            setMNativeHandler(0L)
        }
    }

    /**
     * Unlike the other events, this one is not passed to CmmSIPCallManager; it only goes to the
     * registered listeners.
     */
    private fun OnFeedBackReportImpl(errorCode: Long) {
        Logger2.e(TAG, "OnFeedBackReportImpl begin %d", errorCode)
        // Every registered listener is cast to IPBXModuleListener; a listener of any other type
        // throws ClassCastException, which the calling On* wrapper catches, and the remaining
        // listeners are not called.
        for (l in getMListenerList().all) {
            (l as IPBXModuleListener).onFeedBackReport(errorCode)
        }
        Logger2.e(TAG, "OnFeedBackReportImpl end")
    }


    private fun OnPBXUserStatusChangeImpl(status: Int) {
        Logger2.e(TAG, "OnPBXUserStatusChangeImpl begin, %d", status)
        // The call manager sees the new status before any UI listener does.
        CmmSIPCallManager.getInstance().onPBXUserStatusChange(status)
        for (l in getMListenerList().all) {
            (l as IPBXModuleListener).onPBXUserStatusChanged(status)
        }
        Logger2.e(TAG, "OnPBXUserStatusChangeImpl end")
    }

    private fun OnSipServiceNeedUnregisterForGracePeriodImpl() {
        Logger2.e(TAG, "OnSipServiceNeedUnregisterForGracePeriodImpl begin")
        CmmSIPCallManager.getInstance().onSipServiceNeedUnregisterForGracePeriod()
        for (l in getMListenerList().all) {
            (l as IPBXModuleListener).onSipServiceNeedUnregisterForGracePeriod()
        }
        Logger2.e(TAG, "OnSipServiceNeedUnregisterForGracePeriodImpl end")
    }

    private fun OnZPNSLoginStatusImpl(status: Int, code: Int) {
        Logger2.e(TAG, "OnZPNSLoginStatusImpl begin, %d, %d", status, code)
        CmmSIPCallManager.getInstance().onZPNSLoginStatus(status, code)
        for (l in getMListenerList().all) {
            (l as IPBXModuleListener).onZPNSLoginStatus(status, code)
        }
        Logger2.e(TAG, "OnZPNSLoginStatusImpl end")
    }

    // these functions is called from JNI directly
    protected fun OnFeedBackReport(errorCode: Long) {
        try {
            OnFeedBackReportImpl(errorCode)
        } catch (e: Throwable) {
            if (Thread.getDefaultUncaughtExceptionHandler() != null) {
                Thread.getDefaultUncaughtExceptionHandler()
                    ?.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    protected fun OnPBXUserStatusChange(status: Int) {
        try {
            OnPBXUserStatusChangeImpl(status)
        } catch (e: Throwable) {
            // This wrapper reads the handler once and uses a safe call; the other wrappers check
            // for null first, with the same effect.
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), e)
        }
    }

    protected fun OnSipServiceNeedUnregisterForGracePeriod() {
        try {
            OnSipServiceNeedUnregisterForGracePeriodImpl()
        } catch (e: Throwable) {
            if (Thread.getDefaultUncaughtExceptionHandler() != null) {
                Thread.getDefaultUncaughtExceptionHandler()
                    ?.uncaughtException(Thread.currentThread(), e)
            }
        }
    }

    protected fun OnZPNSLoginStatus(status: Int, code: Int) {
        try {
            OnZPNSLoginStatusImpl(status, code)
        } catch (e: Throwable) {
            if (Thread.getDefaultUncaughtExceptionHandler() != null) {
                Thread.getDefaultUncaughtExceptionHandler()
                    ?.uncaughtException(Thread.currentThread(), e)
            }
        }
    }
}
