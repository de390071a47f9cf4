/*
 * Carries an error as two optional strings, a message and a code, in a proto3 message that Wire
 * encodes and decodes. DisableConnectedRoomPayload embeds it as its tag-4 field. Values are
 * immutable and copy derives changed instances. Equality and hashing also include any unknown
 * bytes kept from decoding. The companion ADAPTER sizes, writes and reads tags 1 and 2, and keeps
 * every other tag as raw unknown bytes.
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

public class ServiceError(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
  )
  public val message: String? = null,
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
  )
  public val code: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ServiceError, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError; copy is the way to change a value.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ServiceError) return false
    // Errors with equal message and code still differ if their kept unknown bytes differ.
    if (unknownFields != other.unknownFields) return false
    if (message != other.message) return false
    if (code != other.code) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is computed once and cached; a zero result is recomputed on each call because zero
    // marks an empty cache.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // With message and code both null, the result is the unknown-fields hash times 37 times 37.
      result = result * 37 + (message?.hashCode() ?: 0)
      result = result * 37 + (code?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Null parts are omitted, so an error with only a code prints as ServiceError{code=...}.
    if (message != null) result += """message=${sanitize(message)}"""
    if (code != null) result += """code=${sanitize(code)}"""
    return result.joinToString(prefix = "ServiceError{", separator = ", ", postfix = "}")
  }

  public fun copy(
    message: String? = this.message,
    code: String? = this.code,
    unknownFields: ByteString = this.unknownFields,
  ): ServiceError = ServiceError(message, code, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ServiceError> = object : ProtoAdapter<ServiceError>(
      FieldEncoding.LENGTH_DELIMITED, 
      ServiceError::class, 
      "type.googleapis.com/socket.room.ServiceError", 
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      public override fun encodedSize(`value`: ServiceError): Int {
        // Counts the unknown bytes plus each non-null string with its tag and length prefix,
        // matching what encode writes; two null strings give just the unknown-bytes size.
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.message)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.code)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: ServiceError): Unit {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.code)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: ServiceError): Unit {
        // Written back to front for the reverse writer, so the output still reads tag 1, then tag
        // 2, then the unknown bytes.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.code)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.message)
      }

      public override fun decode(reader: ProtoReader): ServiceError {
        var message: String? = null
        var code: String? = null
        // A repeated tag overwrites the earlier value; tags other than 1 and 2 are read as unknown
        // and returned by forEachTag.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> message = ProtoAdapter.STRING.decode(reader)
            2 -> code = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ServiceError(
          message = message,
          code = code,
          unknownFields = unknownFields
        )
      }

      // Both strings are kept; redaction only removes the unknown bytes.
      public override fun redact(`value`: ServiceError): ServiceError = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
