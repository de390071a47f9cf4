// Stand-in for the meeting SDK native core (JNI): the PBX intercom user list.
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos

class PBXIntercomManager private constructor() {
    var intercomCallUsers: List<PhoneProtos.PBXIntercomCallUserProto> = emptyList()
        private set

    fun setIntercomCallUsers(users: List<PhoneProtos.PBXIntercomCallUserProto?>?) {
        intercomCallUsers = users?.filterNotNull() ?: emptyList()
    }

    fun refreshIntercomUsers() {}

    fun onSharedCallParkedEvent(eventType: Int, userId: String?, param: com.belrozo.videobox.view.sip.CmmCallParkParamBean) {}

    companion object {
        private val instance = PBXIntercomManager()

        @JvmStatic
        fun getInstance(): PBXIntercomManager = instance
    }
}
