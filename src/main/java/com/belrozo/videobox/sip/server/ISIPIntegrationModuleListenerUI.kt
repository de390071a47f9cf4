/*
 * Singleton listener whose native counterpart is built on the native handler of the
 * IModuleBaseListenerUI singleton. nativeUninit releases the native object only when it is
 * initialized, then clears the handle.
 */
package com.belrozo.videobox.sip.server

class ISIPIntegrationModuleListenerUI :
        DataServiceListenerBase() {

    companion object {
        const val TAG = "ISIPIntegrationModuleListenerUI"

        @JvmStatic
        val instance: ISIPIntegrationModuleListenerUI by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ISIPIntegrationModuleListenerUI()
        }
    }


    private external fun nativeInitImpl(nativeHandle: Long): Long
    private external fun nativeUninitImpl(nativeHandle: Long)
    override fun nativeInit(): Long {
        val instance: IModuleBaseListenerUI = IModuleBaseListenerUI.instance
        // If the base listener is uninitialized and its init() returns 0, this returns 0 without
        // creating the native object.
        return if (!instance.initialized() && instance.init() == 0L) {
            0
        } else nativeInitImpl(
            instance.mNativeHandler
        )
    }

    override fun nativeUninit() {
        if (initialized()) {
            nativeUninitImpl(mNativeHandler)
            mNativeHandler = 0
        }
    }
}
