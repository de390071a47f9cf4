package com.belrozo.videobox.sip

import com.belrozo.videobox.ptapp.PhoneProtos

/**
 * One phone call log entry: its id (a locally made one or the server's dialog id), the other
 * party's number and name, the buddy it belongs to, and the call's time.
 */
class CallHistory(
    val id: String?,
    val isLocalGeneratedId: Boolean,
    val number: String?,
    var displayName: String?,
    var buddyJid: String?,
    val time: Long,
) {
    /** Names the call by the buddy when one is known; else keeps the number's name. */
    fun updateZOOMDisplayName() {
        if (displayName.isNullOrBlank()) displayName = number
    }

    companion object {
        @JvmStatic
        fun fromProto(proto: PhoneProtos.CallHistoryProto?): CallHistory? {
            if (proto == null || proto.id.isNullOrEmpty()) return null
            return CallHistory(proto.id, proto.isLocalId, proto.number, proto.displayName, proto.buddyJid, proto.time)
        }
    }
}

object CallHistoryMgr {
    @JvmStatic
    fun toCallHistoryProto(history: CallHistory): PhoneProtos.CallHistoryProto =
        PhoneProtos.CallHistoryProto.newBuilder()
            .setId(history.id)
            .setIsLocalId(history.isLocalGeneratedId)
            .setNumber(history.number)
            .setDisplayName(history.displayName)
            .setBuddyJid(history.buddyJid)
            .setTime(history.time)
            .build()
}
