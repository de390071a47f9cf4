/*
 * Models a room-creation request that carries one optional title, and converts it to and from
 * protobuf bytes. The class holds the decoded value and any unrecognized bytes. The companion
 * ADAPTER does all sizing, encoding, decoding and redaction. Values are immutable, so any change
 * goes through copy, which builds a new instance.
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
 * title is null when tag 1 was absent on the wire. unknownFields keeps every other tag that decode
 * read, so those bytes are written back out on re-encode.
 */
class CreateRoomRequestPayload(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
  )
  val title: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<CreateRoomRequestPayload, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This is hidden from Kotlin and throws if reached from Java, so changed values are built with
   * copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is CreateRoomRequestPayload) return false
    if (unknownFields != other.unknownFields) return false
    if (title != other.title) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base Message, where 0 means not yet computed, so a value whose
    // real hash is 0 is recomputed on each call. With an unknownFields hash u and a title hash t,
    // the result is u * 37 + t, and a null title adds 0.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (title?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (title != null) result += """title=${sanitize(title)}"""
    return result.joinToString(prefix = "CreateRoomRequestPayload{", separator = ", ", postfix = "}")
  }

  fun copy(title: String? = this.title, unknownFields: ByteString = this.unknownFields): CreateRoomRequestPayload =
      CreateRoomRequestPayload(title, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<CreateRoomRequestPayload> = object : ProtoAdapter<CreateRoomRequestPayload>(
      FieldEncoding.LENGTH_DELIMITED, 
      CreateRoomRequestPayload::class, 
      "type.googleapis.com/socket.room.CreateRoomRequestPayload", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: CreateRoomRequestPayload): Int {
        var size = value.unknownFields.size
        // A null title adds no bytes. The title "abc" costs 1 tag byte, 1 length byte and 3 data
        // bytes, 5 in all, and an empty string still costs 2.
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.title)
        return size
      }

      override fun encode(writer: ProtoWriter, value: CreateRoomRequestPayload) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the unknown fields are written first
      // to land after the title, matching the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: CreateRoomRequestPayload) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.title)
      }

      override fun decode(reader: ProtoReader): CreateRoomRequestPayload {
        var title: String? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the last value read wins.
            1 -> title = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return CreateRoomRequestPayload(
          title = title,
          unknownFields = unknownFields
        )
      }

      // The title is kept unchanged, and only the unrecognized bytes are dropped.
      override fun redact(value: CreateRoomRequestPayload): CreateRoomRequestPayload = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
