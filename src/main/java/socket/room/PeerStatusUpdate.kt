/*
 * Carries a peer id, a user id and an optional StageType for one status change, and converts it to
 * and from protobuf bytes through the companion ADAPTER. Both id strings default to empty and are
 * left off the wire when empty, while stage_type is written whenever it is non-null. Decoding
 * keeps unrecognised tags as unknown fields, along with stage numbers that StageType has no
 * constant for, so a re-encode carries them along.
 */
package socket.room

import com.squareup.wire.FieldEncoding.LENGTH_DELIMITED
import com.squareup.wire.FieldEncoding.VARINT
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoAdapter.Companion.STRING
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize

class PeerStatusUpdate(
  peer_id: String = "",
  user_id: String = "",
  stage_type: StageType? = null,
  unknownFields: okio.ByteString = okio.ByteString.EMPTY
) : Message<PeerStatusUpdate, Nothing>(ADAPTER, unknownFields) {
  /**
   * OMIT_IDENTITY means an empty string is never encoded, so an empty id and a missing tag decode
   * to the same "" value.
   */
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "peerId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0
  )
  val peer_id: String = peer_id

  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "userId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1
  )
  val user_id: String = user_id

  /**
   * This field has no OMIT_IDENTITY label: null is the absent state, and any non-null stage is
   * written.
   */
  @WireField(
    tag = 3,
    adapter = "socket.room.StageType#ADAPTER",
    jsonName = "stageType",
    schemaIndex = 2
  )
  val stage_type: StageType? = stage_type

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PeerStatusUpdate) return false
    if (unknownFields != other.unknownFields) return false
    if (peer_id != other.peer_id) return false
    if (user_id != other.user_id) return false
    if (stage_type != other.stage_type) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The ids are never null, so they are hashed directly; only stage_type needs the null
      // fallback of 0.
      result = result * 37 + peer_id.hashCode()
      result = result * 37 + user_id.hashCode()
      result = result * 37 + (stage_type?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both ids are printed even when empty, unlike stage_type, which appears only when set.
    result += """peer_id=${sanitize(peer_id)}"""
    result += """user_id=${sanitize(user_id)}"""
    if (stage_type != null) result += """stage_type=$stage_type"""
    return result.joinToString(prefix = "PeerStatusUpdate{", separator = ", ", postfix = "}")
  }

  fun copy(
    peer_id: String = this.peer_id,
    user_id: String = this.user_id,
    stage_type: StageType? = this.stage_type,
    unknownFields: okio.ByteString = this.unknownFields
  ): PeerStatusUpdate = PeerStatusUpdate(peer_id, user_id, stage_type, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<PeerStatusUpdate> = object : ProtoAdapter<PeerStatusUpdate>(LENGTH_DELIMITED, PeerStatusUpdate::class, "type.googleapis.com/socket.room.PeerStatusUpdate", PROTO_3, null, "socket/room.proto") {
      override fun encodedSize(`value`: PeerStatusUpdate): Int  {
        var size = value.unknownFields.size
        // For example, a peer_id of "ab" adds 4 bytes: one tag byte, one length byte and two UTF-8
        // bytes. An empty peer_id adds none.
        if (value.peer_id != "") size += STRING.encodedSizeWithTag(1, value.peer_id)
        if (value.user_id != "") size += STRING.encodedSizeWithTag(2, value.user_id)
        // A null stage_type adds nothing here, even without an explicit check.
        size += StageType.ADAPTER.encodedSizeWithTag(3, value.stage_type)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: PeerStatusUpdate) {
        if (value.peer_id != "") STRING.encodeWithTag(writer, 1, value.peer_id)
        if (value.user_id != "") STRING.encodeWithTag(writer, 2, value.user_id)
        StageType.ADAPTER.encodeWithTag(writer, 3, value.stage_type)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: PeerStatusUpdate) {
        // The reverse writer prepends, so writing the unknown bytes first and tag 1 last gives the
        // same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        StageType.ADAPTER.encodeWithTag(writer, 3, value.stage_type)
        if (value.user_id != "") STRING.encodeWithTag(writer, 2, value.user_id)
        if (value.peer_id != "") STRING.encodeWithTag(writer, 1, value.peer_id)
      }

      override fun decode(reader: ProtoReader): PeerStatusUpdate  {
        var peer_id = ""
        var user_id = ""
        var stage_type: StageType? = null
        val unknownFields = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            1 -> peer_id = STRING.decode(reader)
            2 -> user_id = STRING.decode(reader)
            // A stage number with no StageType constant throws EnumConstantNotFoundException. That
            // number is then kept as a tag-3 varint unknown field, and stage_type keeps its
            // earlier value, which is null if no stage was read.
            3 -> try {
              stage_type = StageType.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, VARINT, e.value.toLong())
            }
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        return PeerStatusUpdate(
          peer_id = peer_id,
          user_id = user_id,
          stage_type = stage_type,
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields))
      }

      // Only the unknown fields are removed; both ids and the stage pass through unchanged.
      override fun redact(`value`: PeerStatusUpdate): PeerStatusUpdate = value.copy(
        unknownFields = okio.ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
