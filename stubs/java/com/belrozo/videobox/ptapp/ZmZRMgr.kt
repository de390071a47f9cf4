// Stand-in for the meeting SDK native core (JNI): the pairing with a meeting room system (ZR). It holds the account's
// vanity id and personal links, and records what the UI asks the paired room to do.
package com.belrozo.videobox.ptapp

import com.belrozo.videobox.confapp.ConfAppProtos

class ZmZRMgr private constructor() {
    var vanityId: String = ""
    val vanityURLInfos: MutableList<ConfAppProtos.VanityURLInfo> = mutableListOf()

    /** The meeting the paired room was asked to start, or 0. */
    var requestedMeetingNumber = 0L
        private set
    var pairingCancelled = false
        private set

    fun requestJMAKToNotifyZR(meetingNumber: Long, password: String, extra: String) {
        requestedMeetingNumber = meetingNumber
    }

    fun actionForCancelConfirmOrAbnormalExit() {
        pairingCancelled = true
    }

    companion object {
        private val instance = ZmZRMgr()

        @JvmStatic
        fun getInstance(): ZmZRMgr = instance
    }
}
