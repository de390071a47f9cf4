/*
 * Holds three optional public chat flags as a proto3 message: sending, text and files. Their
 * protobuf form is read and written through the companion ADAPTER. Decoding assigns tags 1 to 3 to
 * the flags and keeps every other tag verbatim as unknownFields. Encoding emits the set flags by
 * ascending tag and then those bytes, so unrecognized fields survive re-encoding. The class is
 * immutable; copy makes changed versions, and equals and hashCode cover the flags and
 * unknownFields.
 */
package socket.preset

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import kotlin.jvm.JvmField
import okio.ByteString

/**
 * A null flag means the tag was absent; a false one is still encoded and kept apart from null.
 * text and files declare no jsonName, unlike canSend.
 */
class PublicChatPermission(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "canSend",
    schemaIndex = 0,
  )
  val canSend: Boolean? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 1,
  )
  val text: Boolean? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 2,
  )
  val files: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PublicChatPermission, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Throws when reached from Java and is hidden from Kotlin, leaving copy and the constructor as
   * the ways to derive values.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PublicChatPermission) return false
    // Preserved unknown bytes must match too, not just the three flags.
    if (unknownFields != other.unknownFields) return false
    if (canSend != other.canSend) return false
    if (text != other.text) return false
    if (files != other.files) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // 0 stands for "not cached yet". The hash is built as result * 37 + field hash for each flag
    // in turn, with null adding 0. A result that happens to be 0 is never kept and is recomputed
    // each call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + canSend.hashCode()
      result = result * 37 + text.hashCode()
      result = result * 37 + files.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (canSend != null) result += """can_send=$canSend"""
    if (text != null) result += """text=$text"""
    if (files != null) result += """files=$files"""
    // Lists only non-null flags by snake_case name; with text false and the others null, it gives
    // PublicChatPermission{text=false}.
    return result.joinToString(prefix = "PublicChatPermission{", separator = ", ", postfix = "}")
  }

  /**
   * Arguments left out keep current values, so a flag is cleared only by passing null explicitly.
   */
  fun copy(
    canSend: Boolean? = this.canSend,
    text: Boolean? = this.text,
    files: Boolean? = this.files,
    unknownFields: ByteString = this.unknownFields,
  ): PublicChatPermission = PublicChatPermission(canSend, text, files, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PublicChatPermission> = object : ProtoAdapter<PublicChatPermission>(
      FieldEncoding.LENGTH_DELIMITED, 
      PublicChatPermission::class, 
      "type.googleapis.com/socket.preset.PublicChatPermission", 
      PROTO_3, 
      null, 
      "socket/preset.proto"
    ) {
      override fun encodedSize(`value`: PublicChatPermission): Int {
        var size = value.unknownFields.size
        // Null flags cost nothing. A set flag with a tag from 1 to 3 takes one key byte plus one
        // value byte, for example canSend and files set give 4 bytes plus the unknownFields
        // length.
        size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.canSend)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.text)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.files)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PublicChatPermission) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.canSend)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.text)
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.files)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PublicChatPermission) {
        // Writing backwards from the end, unknownFields come first and tags go 3 to 1, so the
        // output equals that of the forward encode.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.files)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.text)
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.canSend)
      }

      override fun decode(reader: ProtoReader): PublicChatPermission {
        var canSend: Boolean? = null
        var text: Boolean? = null
        var files: Boolean? = null
        // Unknown tags handed to readUnknownField are gathered and returned as unknownFields. For
        // a repeated known tag, the later value replaces the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> canSend = ProtoAdapter.BOOL.decode(reader)
            2 -> text = ProtoAdapter.BOOL.decode(reader)
            3 -> files = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PublicChatPermission(
          canSend = canSend,
          text = text,
          files = files,
          unknownFields = unknownFields
        )
      }

      // Redaction just discards unknownFields and keeps the flags as they are.
      override fun redact(`value`: PublicChatPermission): PublicChatPermission = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed id for Java serialization of the message.
    private const val serialVersionUID: Long = 0L
  }
}
