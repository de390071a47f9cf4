/*
 * Reads call-park data from a native park service and hands it to Kotlin as protobuf messages.
 * Each query method follows one path: it checks for a zero handle, calls a private external
 * function, parses the returned bytes with the generated PhoneProtos parser, and returns the
 * message or its repeated field. Null stands for every failure (no handle, a null argument, null
 * or empty bytes, or a parse error), so callers cannot tell these cases apart. parkCall and
 * emitQueryRequestManually pass straight through to native code. setPBXParkServiceListener makes
 * sure the shared IPBXParkServiceListenerUI has its own native handle before linking the two.
 */
package com.belrozo.videobox.sip.server

import com.belrozo.videobox.ptapp.PhoneProtos
import com.google.protobuf.InvalidProtocolBufferException
import us.zoom.proguard.Logger2

/**
 * nativeHandler is the handle of the native service object, and zero means there is none. Each
 * public method checks it first, so no external function is ever given a zero handle.
 */
class IPBXParkService(val nativeHandler: Long) {
    companion object {
        private const val TAG = "IPBXParkService"
    }

    /**
     * Returns null, not an empty list, when the native side sends null or zero bytes. An empty
     * list comes back only when a non-empty message parses with no aimedParkCodes entries.
     */
    fun aimedCallParkList(): List<PhoneProtos.CmmAimedParkCodeInfoProto>? {
        if (nativeHandler == 0L) {
            return null
        }

        var retParamList: MutableList<PhoneProtos.CmmAimedParkCodeInfoProto>? = null
        val byteArray = getAimedCallParkListImpl(nativeHandler)
        // The isNotEmpty check matters because parsing zero bytes succeeds and gives a default
        // message. Without the check, having no data would turn into an empty list instead of
        // null.
        if (byteArray != null && byteArray.isNotEmpty()) {
            try {
                val paramList = PhoneProtos.CmmAimedParkCodeInfoListProto.parseFrom(byteArray)
                if (paramList != null) {
                    retParamList = paramList.aimedParkCodesList
                }
            } catch (e: InvalidProtocolBufferException) {
                // On a malformed payload the exception goes to Logger2.b and retParamList stays
                // null.
                Logger2.b(TAG, e, "[getAimedCallParkList] exception")
            }
        }

        return retParamList
    }

    /**
     * Follows the same steps and null rules as aimedCallParkList, but reads from the public-list
     * native call.
     */
    fun publicAimedCallParkList(): List<PhoneProtos.CmmAimedParkCodeInfoProto>? {
        if (nativeHandler == 0L) {
            return null
        }

        var retParamList: MutableList<PhoneProtos.CmmAimedParkCodeInfoProto>? = null
        val byteArray = getPublicAimedCallParkListImpl(nativeHandler)
        if (byteArray != null && byteArray.isNotEmpty()) {
            try {
                val paramList = PhoneProtos.CmmAimedParkCodeInfoListProto.parseFrom(byteArray)
                if (paramList != null) {
                    retParamList = paramList.aimedParkCodesList
                }
            } catch (e: InvalidProtocolBufferException) {
                Logger2.b(TAG, e, "[getPublicAimedCallParkList] exception")
            }
        }

        return retParamList
    }

    /**
     * A null privateGroupId returns null before any native call, because the external function
     * takes a non-null String.
     */
    fun privateAimedCallParkList(
        privateGroupId: String?
    ): List<PhoneProtos.CmmAimedParkCodeInfoProto>? {
        if (nativeHandler == 0L || privateGroupId == null) {
            return null
        }

        var retParamList: MutableList<PhoneProtos.CmmAimedParkCodeInfoProto>? = null
        val byteArray = getPrivateAimedCallParkListImpl(nativeHandler, privateGroupId)
        if (byteArray != null && byteArray.isNotEmpty()) {
            try {
                val paramList = PhoneProtos.CmmAimedParkCodeInfoListProto.parseFrom(byteArray)
                if (paramList != null) {
                    retParamList = paramList.aimedParkCodesList
                }
            } catch (e: InvalidProtocolBufferException) {
                Logger2.b(TAG, e, "[getPrivateAimedCallParkList] exception")
            }
        }

        return retParamList
    }

    /**
     * Parses a single CmmAimedParkCodeInfoProto rather than a list message. It returns null for a
     * missing handle, a null locNum, empty bytes or a malformed payload.
     */
    fun aimedParkByLocNum(locNum: String?): PhoneProtos.CmmAimedParkCodeInfoProto? {
        if (nativeHandler == 0L || locNum == null) {
            return null
        }

        var param: PhoneProtos.CmmAimedParkCodeInfoProto? = null
        val byteArray = getAimedParkByLocNumtImpl(nativeHandler, locNum)
        if (byteArray != null && byteArray.isNotEmpty()) {
            try {
                param = PhoneProtos.CmmAimedParkCodeInfoProto.parseFrom(byteArray)
            } catch (e: InvalidProtocolBufferException) {
                Logger2.b(TAG, e, "[getAimedParkByLocNum] exception")
            }
        }

        return param
    }

    /**
     * Decodes a CallParkGroupListProto and returns its callParkGroups field, with the same null
     * cases as the other list getters.
     */
    fun allCallParkGroups(): List<PhoneProtos.CallParkGroupProto>? {
        if (nativeHandler == 0L) {
            return null
        }

        var paramList: MutableList<PhoneProtos.CallParkGroupProto>? = null
        val byteArray = getAllCallParkGroupImpl(nativeHandler)
        if (byteArray != null && byteArray.isNotEmpty()) {
            try {
                val param = PhoneProtos.CallParkGroupListProto.parseFrom(byteArray)
                if (param != null) {
                    paramList = param.callParkGroupsList
                }
            } catch (e: InvalidProtocolBufferException) {
                Logger2.b(TAG, e, "[getAllCallParkGroup] exception")
            }
        }

        return paramList
    }

    fun callParkGroupByGroupId(groupId: String?): PhoneProtos.CallParkGroupProto? {
        if (nativeHandler == 0L || groupId == null) {
            return null
        }

        var param: PhoneProtos.CallParkGroupProto? = null
        val byteArray = getCallParkGroupByGroupIdImpl(nativeHandler, groupId)
        if (byteArray != null && byteArray.isNotEmpty()) {
            try {
                param = PhoneProtos.CallParkGroupProto.parseFrom(byteArray)
            } catch (e: InvalidProtocolBufferException) {
                Logger2.b(TAG, e, "[getCallParkGroupByGroupId] exception")
            }
        }

        return param
    }

    /**
     * Differs from callParkGroupByGroupId only in the lookup key sent to native code; both parse
     * one CallParkGroupProto.
     */
    fun callParkGroupBySLGExtId(slgExtId: String?): PhoneProtos.CallParkGroupProto? {
        if (nativeHandler == 0L || slgExtId == null) {
            return null
        }

        var param: PhoneProtos.CallParkGroupProto? = null
        val byteArray = getCallParkGroupBySLGExtIdImpl(nativeHandler, slgExtId)
        if (byteArray != null && byteArray.isNotEmpty()) {
            try {
                param = PhoneProtos.CallParkGroupProto.parseFrom(byteArray)
            } catch (e: InvalidProtocolBufferException) {
                Logger2.b(TAG, e, "[getCallParkGroupBySLGExtId] exception")
            }
        }

        return param
    }

    /**
     * Returns false without a handle; otherwise the result is whatever parkCallImpl reports.
     * privateGroupId is passed as the native groupId parameter.
     */
    fun parkCall(callId: String, isManual: Boolean, locNum: String, privateGroupId: String): Boolean {
        if (nativeHandler == 0L) {
            return false
        }
        return parkCallImpl(nativeHandler, callId, isManual, locNum, privateGroupId)
    }

    /**
     * Parses one PublicCallParkCrossSiteGroupProto and follows the same null rules as the other
     * single-message getters.
     */
    fun publicCallParkCrossSiteGroup(): PhoneProtos.PublicCallParkCrossSiteGroupProto? {
        if (nativeHandler == 0L) {
            return null
        }

        var param: PhoneProtos.PublicCallParkCrossSiteGroupProto? = null
        val byteArray = getPublicCallParkCrossSiteGroupImpl(nativeHandler)
        if (byteArray != null && byteArray.isNotEmpty()) {
            try {
                param = PhoneProtos.PublicCallParkCrossSiteGroupProto.parseFrom(byteArray)
            } catch (e: InvalidProtocolBufferException) {
                Logger2.b(TAG, e, "[getPublicCallParkCrossSiteGroup] exception")
            }
        }

        return param
    }

    /**
     * Uses the same CallParkGroupListProto shape as allCallParkGroups, but reads it from a
     * different native call.
     */
    fun userLevelParkGroupList(): List<PhoneProtos.CallParkGroupProto>? {
        if (nativeHandler == 0L) {
            return null
        }

        var param: MutableList<PhoneProtos.CallParkGroupProto>? = null
        val byteArray = getUserLevelParkGroupListImpl(nativeHandler)
        if (byteArray != null && byteArray.isNotEmpty()) {
            try {
                val listProto = PhoneProtos.CallParkGroupListProto.parseFrom(byteArray)
                if (listProto != null) {
                    param = listProto.callParkGroupsList
                }
            } catch (e: InvalidProtocolBufferException) {
                Logger2.b(TAG, e, "[getUserLevelParkGroupList] exception")
            }
        }

        return param
    }

    /**
     * Order matters here: the shared listener must hold a native handle before this service is
     * pointed at it. If the listener is not initialized, init() is tried once, and a zero result
     * ends the call without registering, so a zero listener handle never reaches native code.
     */
    fun setPBXParkServiceListener() {
        if (nativeHandler == 0L) {
            return
        }
        val instance = IPBXParkServiceListenerUI.instance
        if (!instance.initialized()) {
            if (instance.init() == 0L) {
                return
            }
        }
        // Passes the listener's native handle, not the Kotlin object.
        setPBXParkServiceListenerImpl(nativeHandler, instance.mNativeHandler)
    }

    /**
     * Returns nothing, and a zero handle skips the native call.
     */
    fun emitQueryRequestManually() {
        if (nativeHandler == 0L) {
            return
        }
        emitQueryRequestManuallyImpl(nativeHandler)
    }

    /**
     * JNI binds these external functions by class, name and signature. Renaming one or changing
     * its parameters must be matched in the native library.
     */
    private external fun getAimedCallParkListImpl(nativeHandle: Long): ByteArray?

    private external fun getPublicAimedCallParkListImpl(nativeHandle: Long): ByteArray?

    private external fun getPrivateAimedCallParkListImpl(
        nativeHandle: Long,
        privateGroupId: String
    ): ByteArray?

    private external fun getAimedParkByLocNumtImpl(
        nativeHandle: Long,
        locNum: String
    ): ByteArray?

    private external fun getAllCallParkGroupImpl(nativeHandle: Long): ByteArray?

    private external fun getCallParkGroupByGroupIdImpl(
        nativeHandle: Long,
        groupId: String
    ): ByteArray?

    private external fun getCallParkGroupBySLGExtIdImpl(
        nativeHandle: Long,
        slgExtId: String
    ): ByteArray?

    private external fun parkCallImpl(
        nativeHandle: Long,
        callId: String, isManual: Boolean,
        locNum: String,
        groupId: String
    ): Boolean

    private external fun getPublicCallParkCrossSiteGroupImpl(nativeHandle: Long): ByteArray?

    private external fun getUserLevelParkGroupListImpl(nativeHandle: Long): ByteArray?

    private external fun setPBXParkServiceListenerImpl(
        nativeHandle: Long,
        listenerNatvieHandle: Long
    )

    private external fun emitQueryRequestManuallyImpl(nativeHandle: Long)
}
