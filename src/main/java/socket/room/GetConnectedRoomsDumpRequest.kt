/*
 * Represents a request that declares no fields of its own, and reads and writes it as protobuf
 * through ADAPTER. Because nothing is declared, decode hands every tag to readUnknownField, and
 * encoding writes back only those preserved bytes. A message therefore round-trips unchanged even
 * when the sender included fields this side does not know.
 */
package socket.room

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import okio.ByteString

/**
 * Request a dump of the connected rooms
 */
public class GetConnectedRoomsDumpRequest(
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<GetConnectedRoomsDumpRequest, Nothing>(ADAPTER, unknownFields) {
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

  /**
   * With no declared fields, two requests are equal exactly when their preserved unknown bytes
   * match, so two default instances are equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is GetConnectedRoomsDumpRequest) return false
    if (unknownFields != other.unknownFields) return false
    return true
  }

  /**
   * Computed on each call from the unknown bytes alone, with no caching.
   */
  override fun hashCode(): Int = unknownFields.hashCode()

  override fun toString(): String = "GetConnectedRoomsDumpRequest{}"

  public fun copy(unknownFields: ByteString = this.unknownFields): GetConnectedRoomsDumpRequest =
      GetConnectedRoomsDumpRequest(unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<GetConnectedRoomsDumpRequest> = object :
        ProtoAdapter<GetConnectedRoomsDumpRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      GetConnectedRoomsDumpRequest::class, 
      "type.googleapis.com/socket.room.GetConnectedRoomsDumpRequest", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      // The size is just the unknown-field byte count, so a default instance encodes to 0 bytes.
      public override fun encodedSize(value: GetConnectedRoomsDumpRequest): Int {
        var size = value.unknownFields.size
        return size
      }

      public override fun encode(writer: ProtoWriter, value: GetConnectedRoomsDumpRequest): Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: GetConnectedRoomsDumpRequest):
          Unit {
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): GetConnectedRoomsDumpRequest {
        // Every tag becomes an unknown field, and readUnknownField keeps it so the result can be
        // re-encoded.
        val unknownFields = reader.forEachTag(reader::readUnknownField)
        return GetConnectedRoomsDumpRequest(
          unknownFields = unknownFields
        )
      }

      // Unknown bytes are the only content, so redaction always leaves an empty request.
      public override fun redact(value: GetConnectedRoomsDumpRequest):
          GetConnectedRoomsDumpRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
