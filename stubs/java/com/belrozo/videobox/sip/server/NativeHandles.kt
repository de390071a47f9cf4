// Stand-in for the meeting SDK native core (JNI): handle wrappers of the phone's native APIs. Without a native engine
// their handles are 0 and they offer nothing beyond the handle.
package com.belrozo.videobox.sip.server

class ISIPUrlActionAPI(val nativeHandle: Long)
class ISIPLocationMgr(val nativeHandle: Long)
class ISIPRingOutMgrAPI(val nativeHandle: Long)
class ISIPLineMgrAPI(val nativeHandle: Long)
class ISIPCallRepositoryController(val nativeHandle: Long)
class ISIPCallControlAPI(val nativeHandle: Long)
class ISIPCallConfigration(val nativeHandle: Long)
class ISIPAICompanionMgr(val nativeHandle: Long)
class IPBXVideomailAPI(val nativeHandle: Long)
class IPBXMessageSearchAPI(val nativeHandle: Long)
class IPBXMessageAPI(val nativeHandle: Long)
class IPBXMediaClient(val nativeHandle: Long)
class CmmPBXCallForwardingAPI(val nativeHandle: Long)

/** The account's cloud PBX: its extension number. */
class CloudPBX(val nativeHandle: Long) {
    val extensionNumber: String? = null
}

/** A push (NOS) call item; a redirected call carries where it came from. */
class NosSIPCallItem {
    /** Where a redirected call was (last hop) and where it ends. */
    class RedirectInfo(
        private val lastType: Int, private val lastNumber: String?, private val lastName: String?,
        private val endType: Int, private val endNumber: String?, private val endName: String?, private val endExtId: String?,
    ) {
        fun getLastType(): Int = lastType
        fun getLastNumber(): String? = lastNumber
        fun getLastName(): String? = lastName
        fun getEndType(): Int = endType
        fun getEndNumber(): String? = endNumber
        fun getEndName(): String? = endName
        fun getEndExtId(): String? = endExtId
    }
}
