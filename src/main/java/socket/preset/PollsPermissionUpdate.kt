/*
 * Holds three optional poll permission flags as a proto3 message and turns it into protobuf bytes
 * and back through the companion ADAPTER. Decoding fills the flags by tag and keeps every other
 * tag as raw unknownFields. Encoding writes the set flags in tag order and then those raw bytes,
 * so unrecognized data survives a round trip. Instances are immutable; copy yields changed values,
 * and equals and hashCode cover both the flags and unknownFields.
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
 * Each flag is nullable. Null means the tag was absent, while an explicit false is still written
 * on encode, so null and false stay distinct through equals and a round trip.
 */
class PollsPermissionUpdate(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "canCreate",
    schemaIndex = 0,
  )
  val canCreate: Boolean? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "canVote",
    schemaIndex = 1,
  )
  val canVote: Boolean? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "canView",
    schemaIndex = 2,
  )
  val canView: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PollsPermissionUpdate, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Hidden from Kotlin and throws if reached from Java; new values come from the constructor or
   * copy.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PollsPermissionUpdate) return false
    // unknownFields take part in equality, so messages with equal flags but different preserved
    // extra bytes are unequal.
    if (unknownFields != other.unknownFields) return false
    if (canCreate != other.canCreate) return false
    if (canVote != other.canVote) return false
    if (canView != other.canView) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    // Zero marks the cached hash as not yet computed. Each step folds in one value as result * 37
    // + hash, and a null flag adds 0. A total that is itself 0 is recomputed on every call.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + canCreate.hashCode()
      result = result * 37 + canVote.hashCode()
      result = result * 37 + canView.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (canCreate != null) result += """can_create=$canCreate"""
    if (canVote != null) result += """can_vote=$canVote"""
    if (canView != null) result += """can_view=$canView"""
    // Only non-null flags are listed, under snake_case names, so a message with no flags prints as
    // PollsPermissionUpdate{}.
    return result.joinToString(prefix = "PollsPermissionUpdate{", separator = ", ", postfix = "}")
  }

  fun copy(
    canCreate: Boolean? = this.canCreate,
    canVote: Boolean? = this.canVote,
    canView: Boolean? = this.canView,
    unknownFields: ByteString = this.unknownFields,
  ): PollsPermissionUpdate = PollsPermissionUpdate(canCreate, canVote, canView, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PollsPermissionUpdate> = object : ProtoAdapter<PollsPermissionUpdate>(
      FieldEncoding.LENGTH_DELIMITED, 
      PollsPermissionUpdate::class, 
      "type.googleapis.com/socket.preset.PollsPermissionUpdate", 
      PROTO_3, 
      null, 
      "socket/preset.proto"
    ) {
      override fun encodedSize(`value`: PollsPermissionUpdate): Int {
        var size = value.unknownFields.size
        // A null flag adds nothing. A set flag with a tag from 1 to 3 costs a one-byte key plus a
        // one-byte value, so all three set give 6 bytes plus the unknownFields length.
        size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.canCreate)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.canVote)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.canView)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PollsPermissionUpdate) {
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.canCreate)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.canVote)
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.canView)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PollsPermissionUpdate) {
        // The reverse writer fills from the end, so writing unknownFields first and then tags 3
        // down to 1 gives the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.canView)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.canVote)
        ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.canCreate)
      }

      override fun decode(reader: ProtoReader): PollsPermissionUpdate {
        var canCreate: Boolean? = null
        var canVote: Boolean? = null
        var canView: Boolean? = null
        // forEachTag returns the bytes of every tag passed to readUnknownField. A repeated known
        // tag overwrites the earlier value, so the last one wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> canCreate = ProtoAdapter.BOOL.decode(reader)
            2 -> canVote = ProtoAdapter.BOOL.decode(reader)
            3 -> canView = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PollsPermissionUpdate(
          canCreate = canCreate,
          canVote = canVote,
          canView = canView,
          unknownFields = unknownFields
        )
      }

      // Redaction drops only the preserved unknown bytes; the three flags are copied unchanged.
      override fun redact(`value`: PollsPermissionUpdate): PollsPermissionUpdate = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
