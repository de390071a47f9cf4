/*
 * Models a proto3 message of four string fields, together with the Wire adapter that turns it into
 * bytes and back. Both the constructor defaults and decoding start every field at the empty
 * string, and the encoders skip empty fields, so an empty value and an absent one look the same.
 * Bytes under unrecognised tags are kept in unknownFields and written back after the known fields.
 */
package belsano.stream

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Immutable value, so changes go through copy. The tags 1 to 4 fix each field's wire identity:
 * renaming a property leaves the bytes unchanged, but changing a tag does not.
 */
public class AIWorkerAllocationRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val address: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "meetingId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val meeting_id: String = "",
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "peerId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val peer_id: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "userId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val user_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AIWorkerAllocationRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws and is hidden from Kotlin callers; build values with the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Compares unknownFields too, so requests with equal strings but different retained unknown
   * bytes are unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AIWorkerAllocationRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (address != other.address) return false
    if (meeting_id != other.meeting_id) return false
    if (peer_id != other.peer_id) return false
    if (user_id != other.user_id) return false
    return true
  }

  /**
   * Caches the result in the base class's hashCode slot, where zero means not yet computed, so a
   * hash that works out to zero is recomputed on every call. Each step multiplies by 37 before
   * adding the next field, so field order matters: swapping the peer_id and user_id values usually
   * changes the hash.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + address.hashCode()
      result = result * 37 + meeting_id.hashCode()
      result = result * 37 + peer_id.hashCode()
      result = result * 37 + user_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Lists all four fields, empty or not, each value passed through sanitize; unknownFields are
   * never shown.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """address=${sanitize(address)}"""
    result += """meeting_id=${sanitize(meeting_id)}"""
    result += """peer_id=${sanitize(peer_id)}"""
    result += """user_id=${sanitize(user_id)}"""
    return result.joinToString(prefix = "AIWorkerAllocationRequest{", separator = ", ", postfix =
        "}")
  }

  /**
   * Unnamed arguments keep their current values, unknownFields included, which redact relies on.
   */
  public fun copy(
    address: String = this.address,
    meeting_id: String = this.meeting_id,
    peer_id: String = this.peer_id,
    user_id: String = this.user_id,
    unknownFields: ByteString = this.unknownFields,
  ): AIWorkerAllocationRequest = AIWorkerAllocationRequest(address, meeting_id, peer_id, user_id,
      unknownFields)

  public companion object {
    // Shared adapter, also handed to the Message base constructor; it declares length-delimited
    // encoding and the type URL used when the message is packed into an Any.
    @JvmField
    public val ADAPTER: ProtoAdapter<AIWorkerAllocationRequest> = object :
        ProtoAdapter<AIWorkerAllocationRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      AIWorkerAllocationRequest::class, 
      "type.googleapis.com/belsano.stream.AIWorkerAllocationRequest", 
      Syntax.PROTO_3, 
      null, 
      "belsano/stream.proto"
    ) {
      // Must match both encode methods byte for byte: the same empty-string checks plus the raw
      // unknownFields length.
      public override fun encodedSize(`value`: AIWorkerAllocationRequest): Int {
        var size = value.unknownFields.size
        if (value.address != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.address)
        if (value.meeting_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.meeting_id)
        if (value.peer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.peer_id)
        if (value.user_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.user_id)
        return size
      }

      // Writes the known fields in tag order 1 to 4, then appends unknownFields unchanged.
      public override fun encode(writer: ProtoWriter, `value`: AIWorkerAllocationRequest) {
        if (value.address != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.address)
        if (value.meeting_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.meeting_id)
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.peer_id)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.user_id)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its output from the end, so fields go in opposite order; the
      // resulting bytes equal the forward encoder's.
      public override fun encode(writer: ReverseProtoWriter, `value`: AIWorkerAllocationRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.user_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.user_id)
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.peer_id)
        if (value.meeting_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.meeting_id)
        if (value.address != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.address)
      }

      public override fun decode(reader: ProtoReader): AIWorkerAllocationRequest {
        var address: String = ""
        var meeting_id: String = ""
        var peer_id: String = ""
        var user_id: String = ""
        // forEachTag runs until the message ends and returns the bytes gathered by
        // readUnknownField. A repeated tag overwrites the earlier value, so tag 3 read as "a" then
        // "b" yields peer_id "b".
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> address = ProtoAdapter.STRING.decode(reader)
            2 -> meeting_id = ProtoAdapter.STRING.decode(reader)
            3 -> peer_id = ProtoAdapter.STRING.decode(reader)
            4 -> user_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AIWorkerAllocationRequest(
          address = address,
          meeting_id = meeting_id,
          peer_id = peer_id,
          user_id = user_id,
          unknownFields = unknownFields
        )
      }

      // Clears only unknownFields; no field is marked redacted, so all four strings are kept.
      public override fun redact(`value`: AIWorkerAllocationRequest): AIWorkerAllocationRequest =
          value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
