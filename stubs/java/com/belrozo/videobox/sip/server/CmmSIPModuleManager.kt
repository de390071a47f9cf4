// Stand-in for the meeting SDK native core (JNI): the SIP module manager. Without a native engine no Avaya module is
// loaded.
package com.belrozo.videobox.sip.server

class CmmSIPModuleManager private constructor() {
    /** The Avaya module, created on request when create is true; none without a native engine. */
    fun getAvayaModule(create: Boolean): IAvayaModule? = null

    /** The Avaya module: its call-log service. */
    class IAvayaModule(val nativeHandle: Long) {
        fun getCallLogService(): IAvayaCallLogService? = null
    }

    companion object {
        @JvmStatic
        val instance: CmmSIPModuleManager by lazy { CmmSIPModuleManager() }
    }
}
