/*
 * Holds one proto3 message from the socket.room schema and converts it to and from protobuf bytes
 * through Wire. The message has three optional strings and a nested ServiceError. Instances are
 * immutable and also keep any unrecognised wire bytes, which equality, hashing and copy carry
 * along. The companion ADAPTER does the byte work: encodedSize and encode walk tags 1 to 4 in
 * order and then append the kept unknown bytes, decode rebuilds an instance from a reader, and
 * redact strips the unknown bytes.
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
import kotlin.jvm.JvmField
import okio.ByteString

public class DisableConnectedRoomPayload(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
  )
  public val id: String? = null,
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
  )
  public val status: String? = null,
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 2,
  )
  public val title: String? = null,
  @WireField(
    tag = 4,
    adapter = "socket.room.ServiceError#ADAPTER",
    schemaIndex = 3,
  )
  public val error: ServiceError? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DisableConnectedRoomPayload, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and always throws, so changes go through copy rather than a
   * builder.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DisableConnectedRoomPayload) return false
    // Unknown fields take part in equality, so two payloads with the same four values but
    // different kept bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (status != other.status) return false
    if (title != other.title) return false
    if (error != other.error) return false
    return true
  }

  public override fun hashCode(): Int {
    // The base class caches the hash, and zero means it has not been computed yet, so a hash that
    // really is zero is recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each field folds in with a multiplier of 37, and null counts as 0; with every field null,
      // the result is the unknown-fields hash times 37^4.
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + (status?.hashCode() ?: 0)
      result = result * 37 + (title?.hashCode() ?: 0)
      result = result * 37 + (error?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Null fields are left out and strings pass through sanitize, so a payload with only a title
    // prints as DisableConnectedRoomPayload{title=...}.
    if (id != null) result += """id=${sanitize(id)}"""
    if (status != null) result += """status=${sanitize(status)}"""
    if (title != null) result += """title=${sanitize(title)}"""
    if (error != null) result += """error=$error"""
    return result.joinToString(prefix = "DisableConnectedRoomPayload{", separator = ", ", postfix =
        "}")
  }

  /**
   * Each parameter defaults to the current value, so copy(status = x) changes only status and
   * keeps the other fields and the unknown bytes.
   */
  public fun copy(
    id: String? = this.id,
    status: String? = this.status,
    title: String? = this.title,
    error: ServiceError? = this.error,
    unknownFields: ByteString = this.unknownFields,
  ): DisableConnectedRoomPayload = DisableConnectedRoomPayload(id, status, title, error,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DisableConnectedRoomPayload> = object :
        ProtoAdapter<DisableConnectedRoomPayload>(
      FieldEncoding.LENGTH_DELIMITED, 
      DisableConnectedRoomPayload::class, 
      "type.googleapis.com/socket.room.DisableConnectedRoomPayload", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      // Must agree with the bytes encode writes: Wire writes nothing for a null field, so it adds
      // 0 here, and the unknown bytes count at their raw length.
      public override fun encodedSize(`value`: DisableConnectedRoomPayload): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.status)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.title)
        size += ServiceError.ADAPTER.encodedSizeWithTag(4, value.error)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: DisableConnectedRoomPayload):
          Unit {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.status)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title)
        ServiceError.ADAPTER.encodeWithTag(writer, 4, value.error)
        // Unknown bytes go after the known tags, which keeps the output in the same order as the
        // size sum.
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: DisableConnectedRoomPayload):
          Unit {
        // The reverse writer fills its buffer from the end, so the fields are written in the
        // opposite order. The result still reads tags 1 to 4 followed by the unknown bytes, the
        // same layout as the forward encode.
        writer.writeBytes(value.unknownFields)
        ServiceError.ADAPTER.encodeWithTag(writer, 4, value.error)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.title)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.status)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      public override fun decode(reader: ProtoReader): DisableConnectedRoomPayload {
        var id: String? = null
        var status: String? = null
        var title: String? = null
        var error: ServiceError? = null
        // forEachTag reads tags until the message ends and returns the bytes of every tag passed
        // to readUnknownField. A tag seen twice keeps its last value, and tag 4 is replaced rather
        // than merged.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> status = ProtoAdapter.STRING.decode(reader)
            3 -> title = ProtoAdapter.STRING.decode(reader)
            4 -> error = ServiceError.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DisableConnectedRoomPayload(
          id = id,
          status = status,
          title = title,
          error = error,
          unknownFields = unknownFields
        )
      }

      // The strings stay as they are; only the nested error goes through its own adapter, and the
      // unknown bytes are dropped.
      public override fun redact(`value`: DisableConnectedRoomPayload): DisableConnectedRoomPayload =
          value.copy(
        error = value.error?.let(ServiceError.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
