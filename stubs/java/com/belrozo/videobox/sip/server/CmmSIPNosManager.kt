// Stand-in for the meeting SDK native core (JNI): the call queue settings the push (NOS) side keeps.
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos

class CmmSIPNosManager private constructor() {
    var callQueueConfigs: List<PhoneProtos.CmmPBXCallQueueConfig> = emptyList()
        private set

    fun updateCallQueueSettings(last: List<PhoneProtos.CmmPBXCallQueueConfig>?, current: List<PhoneProtos.CmmPBXCallQueueConfig>?, type: Int) {
        callQueueConfigs = current ?: emptyList()
    }

    companion object {
        private val instance = CmmSIPNosManager()

        @JvmStatic
        fun getInstance(): CmmSIPNosManager = instance
    }
}
