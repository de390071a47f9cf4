/*
 * Relays a reboot event to every registered listener. The protected entry point runs the Impl
 * inside runCatching and sends any throwable to the default uncaught-exception handler. Native
 * setup first makes sure the IModuleBaseListenerUI singleton is initialised, then attaches to its
 * handle. A single instance is created lazily.
 */
package com.belrozo.videobox.sip.server

import androidx.compose.runtime.internal.StabilityInferred
import us.zoom.proguard.Logger2
import us.zoom.proguard.ModuleListener

@StabilityInferred(parameters = 0)
class IAvayaModuleListenerUI : DataServiceListenerBase() {

    interface IAvayaModuleListener : ModuleListener {
        fun onReboot() {}
    }

    protected fun OnReboot() {
        runCatching {
            OnRebootImpl()
        }.onFailure {
            Thread.getDefaultUncaughtExceptionHandler()
                ?.uncaughtException(Thread.currentThread(), it)
        }
    }

    override fun nativeInit(): Long {
        // The module base listener must be ready before this one can attach to it
        val listenerUI = IModuleBaseListenerUI.instance
        if (!listenerUI.initialized()) {
            // A parent whose init() returns 0 leaves this listener without a native handle, and
            // nativeInitImpl is skipped.
            if (listenerUI.init() == 0L) {
                return 0
            }
        }
        return nativeInitImpl(listenerUI.mNativeHandler)
    }

    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler);
            mNativeHandler = 0

        }
    }


    private fun OnRebootImpl() {
        Logger2.info(TAG, "OnRebootImpl start")
        // Each entry is cast with a plain as, so every listener in the list must implement the
        // interface declared above for the reboot to reach them all.
        mListenerList.all.forEach {
            (it as IAvayaModuleListener).onReboot()
        }
        Logger2.info("ICallServiceListenerUI", "OnRebootImpl end")
    }


    private external fun nativeInitImpl(listenerUUI: Long): Long
    private external fun nativeUninitImpl(nativeHandle: Long)


    companion object {
        const val TAG = "IAvayaModuleListenerUI"

        @JvmStatic
        val instance: IAvayaModuleListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            IAvayaModuleListenerUI()
        }
    }


}
