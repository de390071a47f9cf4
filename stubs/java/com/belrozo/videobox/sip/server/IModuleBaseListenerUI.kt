// Stand-in for the meeting SDK native core (JNI): the base module listener the PBX module listener is created on.
package com.belrozo.videobox.sip.server

class IModuleBaseListenerUI private constructor() : DataServiceListenerBase() {
    override fun nativeInit(): Long = 0L

    override fun nativeUninit() {}

    companion object {
        @JvmStatic
        val instance: IModuleBaseListenerUI by lazy { IModuleBaseListenerUI() }
    }
}
