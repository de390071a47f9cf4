/*
 * Defines a proto3 message carrying a single string, path, together with its ProtoAdapter for
 * sizing, encoding, decoding and redaction. The empty string is the field's default: it is neither
 * counted nor written, and a missing field decodes back to an empty path. Unrecognised tags
 * survive a decode-then-encode round trip through unknownFields, which also take part in equality
 * and hashing.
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

public class DyteBucket(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val path: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<DyteBucket, Nothing>(ADAPTER, unknownFields) {

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is DyteBucket) return false
    // Equality requires identical unknown bytes as well as the same path.
    if (unknownFields != other.unknownFields) return false
    if (path != other.path) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the Message base class; 0 means not yet computed.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The result depends on both the unknown bytes and the path. It is stored in the base class
      // only when nonzero, so later calls reuse it.
      result = result * 37 + path.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String = buildList {
    // The path goes through sanitize before it is embedded in the text.
    add("path=${sanitize(path)}")
  }.joinToString(prefix = "DyteBucket{", separator = ", ", postfix = "}")

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  @Suppress("DEPRECATION")
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public fun copy(path: String = this.path, unknownFields: ByteString = this.unknownFields): DyteBucket =
      DyteBucket(path, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<DyteBucket> = object :
        ProtoAdapter<DyteBucket>(
      FieldEncoding.LENGTH_DELIMITED, 
      DyteBucket::class, 
      "type.googleapis.com/belsano.stream.DyteBucket", 
      Syntax.PROTO_3, 
      null, 
      "belsano/stream.proto"
    ) {
      @Suppress("DEPRECATION")
      override fun encodedSize(`value`: DyteBucket): Int {
        var size = value.unknownFields.size
        // The size counts UTF-8 bytes, not characters. For path "a" it is 3 bytes: one tag byte,
        // one length byte and one data byte.
        if (value.path != "") size += STRING.encodedSizeWithTag(1, value.path)
        return size
      }

      @Suppress("DEPRECATION")
      override fun encode(writer: ProtoWriter, `value`: DyteBucket) {
        if (value.path != "") STRING.encodeWithTag(writer, 1, value.path)
        writer.writeBytes(value.unknownFields)
      }

      @Suppress("DEPRECATION")
      override fun encode(writer: ReverseProtoWriter, `value`: DyteBucket) {
        // Unknown bytes are written first because the reverse writer prepends. They therefore land
        // after field 1, in the same order encode produces.
        writer.writeBytes(value.unknownFields)
        if (value.path != "") STRING.encodeWithTag(writer, 1, value.path)
      }

      @Suppress("DEPRECATION")
      override fun decode(reader: ProtoReader): DyteBucket {
        var path: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag 1 overwrites the earlier value, so the last path read is kept.
            1 -> path = STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return DyteBucket(
          path = path,
          unknownFields = unknownFields
        )
      }

      @Suppress("DEPRECATION")
      override fun redact(`value`: DyteBucket): DyteBucket = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
