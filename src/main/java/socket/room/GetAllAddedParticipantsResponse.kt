/*
 * Holds the list of added participants in a room response and converts it to and from protobuf
 * bytes through the Wire runtime. ADAPTER's decode builds an instance from a ProtoReader by
 * appending one AddedParticipant for each tag-1 record. Both encode methods and encodedSize walk
 * the same list back out, together with any unknown fields kept from decoding. equals, hashCode
 * and toString combine the list with those unknown fields, and copy returns a new instance instead
 * of changing this one.
 */
package socket.room

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

public class GetAllAddedParticipantsResponse(
  participants: List<AddedParticipant> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetAllAddedParticipantsResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.room.AddedParticipant#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Stored through immutableCopyOf, so the exposed list is read-only. An empty list means no
   * participants, and decode also yields it when tag 1 never appears.
   */
  public val participants: List<AddedParticipant> = immutableCopyOf("participants", participants)

  /**
   * Hidden from Kotlin callers, and calling it always throws AssertionError, so instances come
   * only from the constructor or copy.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetAllAddedParticipantsResponse) return false
    if (unknownFields != other.unknownFields) return false
    if (participants != other.participants) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed, so a hash
   * that really comes out as 0 is recomputed on each call. Example: an unknown-field hash u and a
   * list hash p give u * 37 + p.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + participants.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so an instance with no participants prints as
    // GetAllAddedParticipantsResponse{}.
    if (participants.isNotEmpty()) result += """participants=$participants"""
    return result.joinToString(prefix = "GetAllAddedParticipantsResponse{", separator = ", ", postfix = "}")
  }

  public fun copy(
    participants: List<AddedParticipant> = this.participants,
    unknownFields: ByteString = this.unknownFields,
  ): GetAllAddedParticipantsResponse = GetAllAddedParticipantsResponse(participants, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetAllAddedParticipantsResponse> = object :
        ProtoAdapter<GetAllAddedParticipantsResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetAllAddedParticipantsResponse::class, 
      "type.googleapis.com/socket.room.GetAllAddedParticipantsResponse", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      public override fun encodedSize(value: GetAllAddedParticipantsResponse): Int {
        var size = value.unknownFields.size
        // Each element is counted with its own tag and length prefix, and an empty list adds 0.
        size += AddedParticipant.ADAPTER.asRepeated().encodedSizeWithTag(1, value.participants)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: GetAllAddedParticipantsResponse) {
        AddedParticipant.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.participants)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so writing the unknown fields first and
      // the participants second gives the same byte order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, value: GetAllAddedParticipantsResponse) {
        writer.writeBytes(value.unknownFields)
        AddedParticipant.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.participants)
      }

      public override fun decode(reader: ProtoReader): GetAllAddedParticipantsResponse {
        val participants = mutableListOf<AddedParticipant>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record is one participant, appended in wire order, so repeated records
            // accumulate rather than replace one another.
            1 -> participants.add(AddedParticipant.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return GetAllAddedParticipantsResponse(
          participants = participants,
          unknownFields = unknownFields
        )
      }

      // Redacts each participant through AddedParticipant.ADAPTER and clears the unknown fields,
      // whose contents this class cannot inspect.
      public override fun redact(value: GetAllAddedParticipantsResponse): GetAllAddedParticipantsResponse = value.copy(
        participants = value.participants.redactElements(AddedParticipant.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
