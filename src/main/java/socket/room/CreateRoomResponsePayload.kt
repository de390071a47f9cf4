/*
 * Models the reply to a room-creation request: the room's id and title plus an error message, all
 * optional. The companion ADAPTER writes fields in tag order 1 to 3, followed by the unrecognized
 * bytes. Decode accepts the fields in any order and leaves missing ones null. The error field is
 * itself a message, so sizing, encoding, decoding and redaction each hand it to
 * ServiceError.ADAPTER.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Nothing checks which of id, title and error are set, so decode can yield any combination,
 * including all null.
 */
class CreateRoomResponsePayload(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
  )
  val id: String? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
  )
  val title: String? = null,
  @field:WireField(
    tag = 3,
    adapter = "socket.room.ServiceError#ADAPTER",
    schemaIndex = 2,
  )
  val error: ServiceError? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateRoomResponsePayload, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateRoomResponsePayload) return false
    // Unknown bytes take part in equality, so two replies with the same fields but different
    // unrecognized tags are unequal.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (title != other.title) return false
    if (error != other.error) return false
    return true
  }

  override fun hashCode(): Int {
    // This uses the same cache as the request. Each field folds in as result * 37 + its hash, in
    // the order id, title, error, and a null field adds 0.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + (title?.hashCode() ?: 0)
      result = result * 37 + (error?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (id != null) result += """id=${sanitize(id)}"""
    if (title != null) result += """title=${sanitize(title)}"""
    // error is printed through its own toString, while the string fields go through sanitize.
    if (error != null) result += """error=$error"""
    return result.joinToString(prefix = "CreateRoomResponsePayload{", separator = ", ", postfix = "}")
  }

  fun copy(
    id: String? = this.id,
    title: String? = this.title,
    error: ServiceError? = this.error,
    unknownFields: ByteString = this.unknownFields,
  ): CreateRoomResponsePayload = CreateRoomResponsePayload(id, title, error, unknownFields)

  companion object {
    // This is exposed as a static field for Java callers, and WireField adapter strings, such as
    // the one on error, name fields of this Class#ADAPTER form.
    @JvmField
    val ADAPTER: ProtoAdapter<CreateRoomResponsePayload> = object :
        ProtoAdapter<CreateRoomResponsePayload>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateRoomResponsePayload::class, 
      "type.googleapis.com/socket.room.CreateRoomResponsePayload", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: CreateRoomResponsePayload): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.title)
        // The nested adapter counts the error's bytes plus its length prefix and tag, and a null
        // error adds nothing.
        size += ServiceError.ADAPTER.encodedSizeWithTag(3, value.error)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CreateRoomResponsePayload) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
        ServiceError.ADAPTER.encodeWithTag(writer, 3, value.error)
        writer.writeBytes(value.unknownFields)
      }

      // Fields are written in reverse tag order because the reverse writer prepends. The final
      // bytes therefore match the forward encode: id, title, error, then the unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: CreateRoomResponsePayload) {
        writer.writeBytes(value.unknownFields)
        ServiceError.ADAPTER.encodeWithTag(writer, 3, value.error)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.title)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): CreateRoomResponsePayload {
        var id: String? = null
        var title: String? = null
        var error: ServiceError? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> title = ProtoAdapter.STRING.decode(reader)
            // A repeated tag 3 replaces the earlier error rather than merging with it.
            3 -> error = ServiceError.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateRoomResponsePayload(
          id = id,
          title = title,
          error = error,
          unknownFields = unknownFields
        )
      }

      // The nested error is redacted by its own adapter and the unknown bytes are dropped, while
      // id and title stay as they are.
      override fun redact(value: CreateRoomResponsePayload): CreateRoomResponsePayload = value.copy(
        error = value.error?.let(ServiceError.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
