/*
 * Wraps a native voicemail service handle and exposes voicemail filter state and
 * shared-relationship data. Every public member checks the handle first. When the handle is zero
 * it returns a neutral value (0, null or false) without touching native code, so an instance built
 * with a zero handle does nothing. Otherwise it forwards to the matching external function. Shared
 * relationships arrive as serialized protobuf bytes and are parsed here.
 */
package com.belrozo.videobox.sip.server

import androidx.compose.runtime.internal.StabilityInferred
import com.belrozo.videobox.ptapp.PhoneProtos
import us.zoom.proguard.Logger2 as Logger

@StabilityInferred(parameters = 0)
class CmmVoicemailService(private val nativeHandle: Long) {

    fun getNativeHandle(): Long = nativeHandle

    /**
     * Reads 0 when the handle is zero, so callers cannot tell that case from a native result of 0.
     */
    val voicemailSelectFilterType: Int
        get() = if (nativeHandle == 0L) {
            0
        } else {
            getVoicemailSelectFilterTypeImpl(nativeHandle)
        }

    /**
     * Null or empty native bytes and a parse failure all yield null rather than an empty list.
     * Only the parse failure is logged.
     */
    val voicemailSharedRelationships: List<PhoneProtos.CmmSIPVoiceMailSharedRelationshipProto>?
        get() = if (nativeHandle == 0L) {
            null
        } else {
            val result = getVoicemailSharedRelationshipsImpl(nativeHandle)
            if (result == null || result.size == 0) {
                null
            } else {
                try {
                    val proto = PhoneProtos.CmmSIPVoiceMailSharedRelationshipProtoList.parseFrom(result)
                    // Returns the repeated relationship field from the parsed list message.
                    proto?.getRelationshipListList()
                } catch (e: Exception) {
                    Logger.error(TAG, e, "[getVoicemailSharedRelationships]")
                    null
                }
            }
        }

    fun hasAllLinesFilterChecked(): Boolean {
        return if (nativeHandle == 0L) {
            false
        } else {
            hasAllLinesFilterCheckedImpl(nativeHandle)
        }
    }

    fun hasEnabledLineFilters(): Boolean {
        return if (nativeHandle == 0L) {
            false
        } else {
            hasEnabledLineFiltersImpl(nativeHandle)
        }
    }

    fun isVoicemailFilterSelected(filterType: Int): Boolean {
        return if (nativeHandle == 0L) {
            false
        } else {
            isVoicemailFilterSelectedImpl(nativeHandle, filterType)
        }
    }

    /**
     * The native result is returned as is; a zero handle gives false without changing any filter.
     */
    fun setVoicemailSelectFilterType(filterType: Int, isSelect: Boolean): Boolean {
        return if (nativeHandle == 0L) {
            false
        } else {
            setVoicemailSelectFilterTypeImpl(nativeHandle, filterType, isSelect)
        }
    }

    private external fun getVoicemailSelectFilterTypeImpl(nativeHandle: Long): Int

    private external fun getVoicemailSharedRelationshipsImpl(nativeHandle: Long): ByteArray?

    private external fun hasAllLinesFilterCheckedImpl(nativeHandle: Long): Boolean

    private external fun hasEnabledLineFiltersImpl(nativeHandle: Long): Boolean

    private external fun isVoicemailFilterSelectedImpl(nativeHandle: Long, filterType: Int): Boolean

    private external fun removeEventSinkImpl(nativeHandle: Long, sinkHandle: Long)

    private external fun setEventSinkImpl(nativeHandle: Long, sinkHandle: Long)

    private external fun setVoicemailSelectFilterTypeImpl(nativeHandle: Long, filterType: Int, isSelect: Boolean): Boolean

    companion object {
        const val TAG: String = "CmmVoicemailService"
    }
}
