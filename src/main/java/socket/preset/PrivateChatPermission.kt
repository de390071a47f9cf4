/*
 * Holds four optional flags for private chat as a proto3 message: sending, receiving, text and
 * files. It encodes and decodes them through the companion ADAPTER. On decode, tags 1 to 4 fill
 * the flags and any other tag is kept verbatim in unknownFields. On encode, the set flags are
 * written in tag order and those bytes are appended, so newer fields pass through untouched.
 * Values are immutable and changed only through copy. Equality and hashing depend on all four
 * flags plus unknownFields.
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
 * Every flag is nullable. An absent tag decodes to null, and an explicit false is encoded, so the
 * two remain distinguishable. Unlike canSend and canReceive, text and files declare no jsonName.
 */
class PrivateChatPermission(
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
    jsonName = "canReceive",
    schemaIndex = 1,
  )
  val canReceive: Boolean? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 2,
  )
  val text: Boolean? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 3,
  )
  val files: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PrivateChatPermission, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin callers and throws if invoked from Java; use the constructor or copy
   * instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PrivateChatPermission) return false
    // unknownFields is compared first and counts toward equality just like the four flags.
    if (unknownFields != other.unknownFields) return false
    if (canSend != other.canSend) return false
    if (canReceive != other.canReceive) return false
    if (text != other.text) return false
    if (files != other.files) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // A cached value of 0 means the hash has not been computed yet. Each field is folded in as
    // result * 37 + its hash, and a null flag contributes 0. If the final sum is 0, it is
    // recomputed on each call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + canSend.hashCode()
      result = result * 37 + canReceive.hashCode()
      result = result * 37 + text.hashCode()
      result = result * 37 + files.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (canSend != null) result += """can_send=$canSend"""
    if (canReceive != null) result += """can_receive=$canReceive"""
    if (text != null) result += """text=$text"""
    if (files != null) result += """files=$files"""
    // Null flags are skipped and set ones appear by snake_case name; with canSend true and the
    // rest null, the output is PrivateChatPermission{can_send=true}.
    return result.joinToString(prefix = "PrivateChatPermission{", separator = ", ", postfix = "}")
  }

  /**
   * Omitted arguments keep current values, so clearing a flag needs an explicit null.
   */
  fun copy(
    canSend: Boolean? = this.canSend,
    canReceive: Boolean? = this.canReceive,
    text: Boolean? = this.text,
    files: Boolean? = this.files,
    unknownFields: ByteString = this.unknownFields,
  ): PrivateChatPermission = PrivateChatPermission(canSend, canReceive, text, files, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PrivateChatPermission> = object : ProtoAdapter<PrivateChatPermission>(
      FieldEncoding.LENGTH_DELIMITED, 
      PrivateChatPermission::class, 
      "type.googleapis.com/socket.preset.PrivateChatPermission", 
      PROTO_3, 
      null, 
      "socket/preset.proto"
    ) {
      override fun encodedSize(`value`: PrivateChatPermission): Int {
        // Each null flag adds 0 bytes. Each set flag with a tag from 1 to 4 adds 2 bytes (a
        // one-byte key and a one-byte value), so all four set give 8 bytes plus the unknownFields
        // size.
        var size = value.unknownFields.size
        size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.canSend)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.canReceive)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.text)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.files)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PrivateChatPermission) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.canSend)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.canReceive)
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.text)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.files)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PrivateChatPermission) {
        // The reverse writer prepends, so unknownFields go in first and tags run 4 down to 1. The
        // finished bytes then match the forward encode: tags 1 to 4, then unknown data.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.files)
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.text)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.canReceive)
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.canSend)
      }

      override fun decode(reader: ProtoReader): PrivateChatPermission {
        var canSend: Boolean? = null
        var canReceive: Boolean? = null
        var text: Boolean? = null
        var files: Boolean? = null
        // Bytes of every tag sent to readUnknownField come back as unknownFields. A known tag seen
        // twice keeps its later value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> canSend = ProtoAdapter.BOOL.decode(reader)
            2 -> canReceive = ProtoAdapter.BOOL.decode(reader)
            3 -> text = ProtoAdapter.BOOL.decode(reader)
            4 -> files = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PrivateChatPermission(
          canSend = canSend,
          canReceive = canReceive,
          text = text,
          files = files,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are cleared; all four flags survive redaction as they were.
      override fun redact(`value`: PrivateChatPermission): PrivateChatPermission = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixed serialization id for Java serialization of this message.
    private const val serialVersionUID: Long = 0L
  }
}
