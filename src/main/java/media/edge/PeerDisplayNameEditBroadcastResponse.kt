/*
 * Carries a participant id and a new display name, and encodes or decodes them as a proto3 message
 * through the companion ADAPTER. Empty strings are the defaults: the size and both encode methods
 * leave them out, and decode starts from them, so an empty name and a missing name read back the
 * same. Tags other than 1 and 2 are kept as raw bytes in unknownFields and written back after the
 * known fields. encodedSize must agree with what encode writes, since the length is used to frame
 * the message when it is nested.
 */
package media.edge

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

public class PeerDisplayNameEditBroadcastResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "participantId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val participant_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "displayName",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val display_name: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PeerDisplayNameEditBroadcastResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; the method is hidden from Kotlin, where the constructor and copy are the only
   * ways to build a value.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerDisplayNameEditBroadcastResponse) return false
    // Differences in unrecognised bytes alone make two otherwise identical messages unequal.
    if (unknownFields != other.unknownFields) return false
    if (participant_id != other.participant_id) return false
    if (display_name != other.display_name) return false
    return true
  }

  public override fun hashCode(): Int {
    // Caches the hash in the base class field; 0 marks "not computed", so a true hash of 0 is
    // recomputed every time.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + participant_id.hashCode()
      result = result * 37 + display_name.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Both ids go through sanitize before being joined, and each field is printed even when empty,
    // e.g. participant_id=, display_name=.
    result += """participant_id=${sanitize(participant_id)}"""
    result += """display_name=${sanitize(display_name)}"""
    return result.joinToString(prefix = "PeerDisplayNameEditBroadcastResponse{", separator = ", ",
        postfix = "}")
  }

  public fun copy(
    participant_id: String = this.participant_id,
    display_name: String = this.display_name,
    unknownFields: ByteString = this.unknownFields,
  ): PeerDisplayNameEditBroadcastResponse = PeerDisplayNameEditBroadcastResponse(participant_id,
      display_name, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PeerDisplayNameEditBroadcastResponse> = object :
        ProtoAdapter<PeerDisplayNameEditBroadcastResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      PeerDisplayNameEditBroadcastResponse::class, 
      "type.googleapis.com/media.edge.PeerDisplayNameEditBroadcastResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      public override fun encodedSize(value: PeerDisplayNameEditBroadcastResponse): Int {
        var size = value.unknownFields.size
        // A string costs one key byte, a varint length and its UTF-8 bytes, so participant_id "p1"
        // adds 1 + 1 + 2 = 4 bytes.
        if (value.participant_id != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(1, value.participant_id)
        if (value.display_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.display_name)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: PeerDisplayNameEditBroadcastResponse):
          Unit {
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.participant_id)
        if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.display_name)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter,
          value: PeerDisplayNameEditBroadcastResponse): Unit {
        // Order is reversed because this writer prepends; the output still reads tag 1, tag 2,
        // unknown fields.
        writer.writeBytes(value.unknownFields)
        if (value.display_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
            value.display_name)
        if (value.participant_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.participant_id)
      }

      public override fun decode(reader: ProtoReader): PeerDisplayNameEditBroadcastResponse {
        var participant_id: String = ""
        var display_name: String = ""
        // A repeated tag keeps its last value; any other tag is read by readUnknownField and ends
        // up in the returned unknownFields bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> participant_id = ProtoAdapter.STRING.decode(reader)
            2 -> display_name = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerDisplayNameEditBroadcastResponse(
          participant_id = participant_id,
          display_name = display_name,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields is cleared; the id and name are kept as they are.
      public override fun redact(value: PeerDisplayNameEditBroadcastResponse):
          PeerDisplayNameEditBroadcastResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
