/*
 * Holds a request to send one chat payload to a list of peers, and converts it to and from
 * protobuf bytes. Tag 1 is a repeated string. decode therefore appends every tag-1 value to a
 * list, and the encoders write one tag-1 entry per element, while tags 2 and 3 are proto3 scalars
 * that are skipped at their defaults. The peer list is stored through immutableCopyOf, and equals
 * and hashCode compare it by content and order. redact keeps every known field and drops only
 * unknownFields.
 */
package socket.chat

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class SendChatMessageToPeersRequest(
  peer_ids: List<String> = emptyList(),
  payloadType: Int = 0,
  payload: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SendChatMessageToPeersRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Declared before peerIds even though its tag is 2. Declaration order has no effect on the wire,
   * where forward encoding writes tags 1, 2, 3.
   */
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "payloadType",
    schemaIndex = 1,
  )
  public val payloadType: Int = payloadType

  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val payload: String = payload

  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "peerIds",
    schemaIndex = 0,
  )
  /**
   * REPEATED fields have no default check. The list is always handed to the encoders, and an empty
   * list writes nothing and adds nothing to the size. The stored list is whatever immutableCopyOf
   * returns for the constructor argument.
   */
  public val peerIds: List<String> = immutableCopyOf("peer_ids", peer_ids)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SendChatMessageToPeersRequest) return false
    if (unknownFields != other.unknownFields) return false
    // List equality goes by element and order, so peers [a, b] and [b, a] make different requests.
    if (peerIds != other.peerIds) return false
    if (payloadType != other.payloadType) return false
    if (payload != other.payload) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + peerIds.hashCode()
      result = result * 37 + payloadType.hashCode()
      result = result * 37 + payload.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // peer_ids is printed only when the list is non-empty, while payload_type and payload always
    // appear.
    if (peerIds.isNotEmpty()) result += """peer_ids=${sanitize(peerIds)}"""
    result += """payload_type=$payloadType"""
    result += """payload=${sanitize(payload)}"""
    return result.joinToString(prefix = "SendChatMessageToPeersRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    peer_ids: List<String> = this.peerIds,
    payloadType: Int = this.payloadType,
    payload: String = this.payload,
    unknownFields: ByteString = this.unknownFields,
  ): SendChatMessageToPeersRequest = SendChatMessageToPeersRequest(peer_ids, payloadType, payload,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SendChatMessageToPeersRequest> = object :
        ProtoAdapter<SendChatMessageToPeersRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      SendChatMessageToPeersRequest::class, 
      "type.googleapis.com/socket.chat.SendChatMessageToPeersRequest",
      Syntax.PROTO_3,
      null,
      "socket/chat.proto"
    ) {
      public override fun decode(reader: ProtoReader): SendChatMessageToPeersRequest {
        // Each tag-1 field adds one element, so the list keeps wire order and keeps duplicate ids.
        // Tags 2 and 3 still take their last occurrence.
        val peerIds = mutableListOf<String>()
        var payloadType: Int = 0
        var payload: String = ""
        val unknownFields = reader.beginMessage()
        while (true) {
          val tag = reader.nextTag()
          when (tag) {
            -1 -> break
            1 -> peerIds.add(ProtoAdapter.STRING.decode(reader))
            2 -> payloadType = ProtoAdapter.INT32.decode(reader)
            3 -> payload = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SendChatMessageToPeersRequest(
          peer_ids = peerIds,
          payloadType = payloadType,
          payload = payload,
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
        )
      }

      public override fun encode(writer: ProtoWriter, `value`: SendChatMessageToPeersRequest) {
        // asRepeated writes one tag-1 entry for each element, empty strings included, because the
        // default checks apply only to the scalar fields. Peers ["ab", ""] produce 4 + 2 = 6
        // bytes.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.peerIds)
        if (value.payloadType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.payloadType)
        if (value.payload != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.payload)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: SendChatMessageToPeersRequest) {
        // The reverse writer fills its buffer from the end, so the peer list is written last here
        // and appears first in the output, which matches the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.payload != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.payload)
        if (value.payloadType != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.payloadType)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.peerIds)
      }

      public override fun encodedSize(`value`: SendChatMessageToPeersRequest): Int {
        var size = value.unknownFields.size
        // Must agree with encode. For peers ["ab", ""] this adds (1+1+2) + (1+1+0) = 6, and an
        // empty list adds 0.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.peerIds)
        if (value.payloadType != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.payloadType)
        if (value.payload != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.payload)
        return size
      }

      // Only the unknown bytes are removed. The peer ids and the payload stay readable in the
      // redacted copy.
      public override fun redact(`value`: SendChatMessageToPeersRequest): SendChatMessageToPeersRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serial version for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
