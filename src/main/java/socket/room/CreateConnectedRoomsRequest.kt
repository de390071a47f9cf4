/*
 * Wraps a list of CreateRoomRequestPayload messages, repeated under tag 1, and converts it to and
 * from protobuf bytes through ADAPTER, which hands each element to
 * CreateRoomRequestPayload.ADAPTER. Decoding appends one payload per tag-1 record in the order
 * read. Encoding writes each element as its own tag-1 record, followed by the kept unknown bytes.
 * Equality, hashing and redaction all reach into the list, and copy builds changed instances.
 */
package socket.room

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import kotlin.jvm.JvmField
import okio.ByteString

public class CreateConnectedRoomsRequest(
  payloads: List<CreateRoomRequestPayload> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateConnectedRoomsRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.room.CreateRoomRequestPayload#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * Stores what immutableCopyOf returns for the argument, labelled "payloads"; decode hands in the
   * mutable list it filled.
   */
  public val payloads: List<CreateRoomRequestPayload> = immutableCopyOf("payloads", payloads)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateConnectedRoomsRequest) return false
    if (unknownFields != other.unknownFields) return false
    // List equality compares element by element in order, so the same payloads in a different
    // order make unequal requests.
    if (payloads != other.payloads) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The list hash, itself built from each payload's hashCode, is folded in as unknownFields
      // hash * 37 + list hash and then cached in super.hashCode.
      result = result * 37 + payloads.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list prints as CreateConnectedRoomsRequest{} with no field entry.
    if (payloads.isNotEmpty()) result += """payloads=$payloads"""
    return result.joinToString(prefix = "CreateConnectedRoomsRequest{", separator = ", ", postfix =
        "}")
  }

  public fun copy(payloads: List<CreateRoomRequestPayload> = this.payloads, unknownFields: ByteString =
      this.unknownFields): CreateConnectedRoomsRequest = CreateConnectedRoomsRequest(payloads,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<CreateConnectedRoomsRequest> = object :
        ProtoAdapter<CreateConnectedRoomsRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateConnectedRoomsRequest::class, 
      "type.googleapis.com/socket.room.CreateConnectedRoomsRequest", 
      Syntax.PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(`value`: CreateConnectedRoomsRequest): Int {
        var size = value.unknownFields.size
        // Adds the size of each element's tag, length prefix and encoded body; an empty list adds
        // 0.
        size += CreateRoomRequestPayload.ADAPTER.asRepeated().encodedSizeWithTag(1, value.payloads)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: CreateConnectedRoomsRequest) {
        CreateRoomRequestPayload.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payloads)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: CreateConnectedRoomsRequest) {
        writer.writeBytes(value.unknownFields)
        CreateRoomRequestPayload.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.payloads)
      }

      override fun decode(reader: ProtoReader): CreateConnectedRoomsRequest {
        // Starts empty, so a request with no tag-1 records decodes to an empty list rather than
        // null.
        val payloads = mutableListOf<CreateRoomRequestPayload>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> payloads.add(CreateRoomRequestPayload.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateConnectedRoomsRequest(
          payloads = payloads,
          unknownFields = unknownFields
        )
      }

      // Unlike the string-only messages here, redaction goes into the list: each payload is
      // replaced by what its own adapter's redact returns, and the unknown bytes are dropped.
      override fun redact(`value`: CreateConnectedRoomsRequest): CreateConnectedRoomsRequest =
          value.copy(
        payloads = value.payloads.redactElements(CreateRoomRequestPayload.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
