// Stand-in for the IM native core's protocol messages: plain classes with the fields the chat UI reads.
package com.belrozo.videobox.ptapp

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream

object IMProtos {
    class zMsgInfoForLinkUnfurling(val sessionId: String?, val linkMsgId: String?)

    class ReducedGroupCallBackInfo(val groupID: String, val subGroupsList: List<String>)

    class GroupCallBackInfo(val result: Int, val groupID: String, val subGroupsList: List<String>)

    class SharedSpacePropertyInfo(val sharedSpacesName: String?)

    class SharedSpacesResultInfo(val sharedSpaceID: String?, val propertyInfo: SharedSpacePropertyInfo)

    class SelectParam(val messageId: String, val sessionId: String)

    class MessageInfo(val guid: String, val svrTime: Long)

    class PinMessageInfo(val message: MessageInfo)

    class PinMessageInfoList(private val infos: List<PinMessageInfo>) {
        val pinMessageInfoCount: Int
            get() = infos.size

        fun getPinMessageInfo(index: Int): PinMessageInfo = infos[index]
    }

    class PinMessageCallBackInfo(
        val sessionID: String?,
        val result: Int,
        val pinMsgs: PinMessageInfoList,
        val hasRemovedTop: Boolean = false,
        val removedTopMsgID: String? = null
    )

    class CrawlLinkResponse(val msgGuid: String?)

    /** A session's starred message guids. */
    class StarredGuidInfo(val key: String, val valueList: List<String>)

    class StarredGuidList(private val infos: List<StarredGuidInfo>) {
        fun getStarredGuidInfoList(): List<StarredGuidInfo> = infos

        fun toByteArray(): ByteArray {
            val bytes = ByteArrayOutputStream()
            DataOutputStream(bytes).use { out ->
                out.writeInt(infos.size)
                for (info in infos) {
                    out.writeUTF(info.key)
                    out.writeInt(info.valueList.size)
                    info.valueList.forEach(out::writeUTF)
                }
            }
            return bytes.toByteArray()
        }

        companion object {
            @JvmStatic
            fun parseFrom(bytes: ByteArray?): StarredGuidList {
                // In this stub, zero bytes or null make readInt throw EOFException, whereas a
                // protobuf message parses zero bytes as an empty message. Bytes in the protobuf
                // wire format are not read correctly here.
                val input = DataInputStream(ByteArrayInputStream(bytes ?: ByteArray(0)))
                return StarredGuidList(List(input.readInt()) {
                    StarredGuidInfo(input.readUTF(), List(input.readInt()) { input.readUTF() })
                })
            }
        }
    }
}
