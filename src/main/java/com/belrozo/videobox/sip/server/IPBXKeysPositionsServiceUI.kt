/*
 * Acts as the single bridge from native speed-dial callbacks to Kotlin listeners. Native code
 * creates its peer through nativeInit. When the key list changes, native code calls
 * OnSpeedDialKeyListUpdated, which notifies every registered SpeedDialListener. nativeUninit
 * releases the native peer and resets the stored handler to 0.
 */
package com.belrozo.videobox.sip.server

import us.zoom.proguard.Logger2
import us.zoom.proguard.ModuleListener

class IPBXKeysPositionsServiceUI private constructor() : DataServiceListenerBase() {

    companion object {
        const val TAG = "IPBXKeysPositionsServiceUI"

        private var mInstance: IPBXKeysPositionsServiceUI? = null

        /**
         * The instance is created at most once under a class-level lock. Because mInstance is
         * never reset to null, every later call returns the same object.
         */
        @JvmStatic
        fun getInstance(): IPBXKeysPositionsServiceUI {
            synchronized(IPBXKeysPositionsServiceUI::class.java) {
                if (mInstance == null) {
                    mInstance = IPBXKeysPositionsServiceUI()
                }
            }
            return mInstance!!
        }
    }

    override fun nativeInit(): Long {
        return nativeInitImpl()
    }

    private external fun nativeInitImpl(): Long

    /**
     * The native peer is released only if one exists, and the handler is then reset to 0.
     */
    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(getMNativeHandler())
            setMNativeHandler(0)
        }
    }

    private external fun nativeUninitImpl(nativeHandle: Long)

    private fun onSpeedDialKeyListUpdatedImpl() {
        Logger2.debug(TAG, "onSpeedDialKeyListUpdatedImpl begin")
        // The listener list is copied into an array before the loop. Registered listeners that are
        // not SpeedDialListener are skipped.
        val listeners: Array<ModuleListener> = getMListenerList().all

        for (listener in listeners) {
            if (listener is SpeedDialListener) {
                listener.onSpeedDialKeyListChanged()
            }
        }

        Logger2.debug(TAG, "onSpeedDialKeyListUpdatedImpl end")
    }

    // Called from native code; errors are passed to the default handler instead of crossing back into native.
    protected fun OnSpeedDialKeyListUpdated() {
        try {
            onSpeedDialKeyListUpdatedImpl()
        } catch (t: Throwable) {
            val handler = Thread.getDefaultUncaughtExceptionHandler()
            handler?.uncaughtException(Thread.currentThread(), t)
        }
    }

    /**
     * The empty default body lets subclasses override only the callbacks they need.
     */
    open class SpeedDialListenerAdapter : SpeedDialListener {
        override fun onSpeedDialKeyListChanged() {
        }
    }

    interface SpeedDialListener : ModuleListener {
        fun onSpeedDialKeyListChanged()
    }
}
