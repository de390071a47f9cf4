/*
 * Holds a meeting snapshot made of an optional id, an optional title and a list of
 * ConnectedMeetingPeer entries, and converts it to and from protobuf bytes. The companion ADAPTER
 * sizes, encodes, decodes and redacts instances, and it hands each participant to
 * ConnectedMeetingPeer.ADAPTER. equals, hashCode and toString work on the same three fields, and
 * the first two also use any unknown fields kept from decoding. Instances are immutable, so copy
 * is how a changed one is made.
 */
package socket.room

import com.squareup.wire.FieldEncoding.LENGTH_DELIMITED
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoAdapter.Companion.STRING
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize

class ConnectedMeetingDump(
  id: String? = null,
  title: String? = null,
  participants: List<ConnectedMeetingPeer> = emptyList(),
  unknownFields: okio.ByteString = okio.ByteString.EMPTY
) : Message<ConnectedMeetingDump, Nothing>(ADAPTER, unknownFields) {
  /**
   * Both id and title are nullable and have no OMIT_IDENTITY label, so only null is left off the
   * wire; an empty but non-null string is still written.
   */
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0
  )
  val id: String? = id

  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1
  )
  val title: String? = title

  /**
   * Tag 3 is repeated, so each participant is its own tag-3 entry on the wire, and decode appends
   * them in the order they are read.
   */
  @WireField(
    tag = 3,
    adapter = "socket.room.ConnectedMeetingPeer#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 2
  )
  val participants: List<ConnectedMeetingPeer> = immutableCopyOf("participants", participants)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConnectedMeetingDump) return false
    // Unknown fields count toward equality, so two dumps with the same visible fields but
    // different preserved bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (id != other.id) return false
    if (title != other.title) return false
    if (participants != other.participants) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class, and zero means "not yet computed", so a hash that is
    // itself zero is worked out again on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (id?.hashCode() ?: 0)
      result = result * 37 + (title?.hashCode() ?: 0)
      result = result * 37 + participants.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Null strings and an empty participant list are skipped, so an empty dump prints as
    // ConnectedMeetingDump{}.
    if (id != null) result += """id=${sanitize(id)}"""
    if (title != null) result += """title=${sanitize(title)}"""
    if (participants.isNotEmpty()) result += """participants=$participants"""
    return result.joinToString(prefix = "ConnectedMeetingDump{", separator = ", ", postfix = "}")
  }

  fun copy(
    id: String? = this.id,
    title: String? = this.title,
    participants: List<ConnectedMeetingPeer> = this.participants,
    unknownFields: okio.ByteString = this.unknownFields
  ): ConnectedMeetingDump = ConnectedMeetingDump(id, title, participants, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ConnectedMeetingDump> = object : ProtoAdapter<ConnectedMeetingDump>(LENGTH_DELIMITED, ConnectedMeetingDump::class, "type.googleapis.com/socket.room.ConnectedMeetingDump", PROTO_3, null, "socket/room.proto") {
      override fun encodedSize(`value`: ConnectedMeetingDump): Int  {
        // The size starts from the preserved unknown bytes and adds each field's tag and payload;
        // a null id or title adds nothing.
        var size = value.unknownFields.size
        size += STRING.encodedSizeWithTag(1, value.id)
        size += STRING.encodedSizeWithTag(2, value.title)
        size += ConnectedMeetingPeer.ADAPTER.asRepeated().encodedSizeWithTag(3, value.participants)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ConnectedMeetingDump) {
        STRING.encodeWithTag(writer, 1, value.id)
        STRING.encodeWithTag(writer, 2, value.title)
        ConnectedMeetingPeer.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.participants)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ConnectedMeetingDump) {
        // The reverse writer prepends, so it writes fields back to front. The finished buffer
        // matches the forward encode: tags 1, 2 and 3, then the unknown bytes.
        writer.writeBytes(value.unknownFields)
        ConnectedMeetingPeer.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.participants)
        STRING.encodeWithTag(writer, 2, value.title)
        STRING.encodeWithTag(writer, 1, value.id)
      }

      override fun decode(reader: ProtoReader): ConnectedMeetingDump  {
        var id: String? = null
        var title: String? = null
        val participants = mutableListOf<ConnectedMeetingPeer>()
        // The token returned by beginMessage is needed by endMessageAndGetUnknownFields, which
        // collects every tag skipped through readUnknownField.
        val unknownFields = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            // If tag 1 or tag 2 appears more than once, the later value overwrites the earlier
            // one.
            1 -> id = STRING.decode(reader)
            2 -> title = STRING.decode(reader)
            3 -> participants.add(ConnectedMeetingPeer.ADAPTER.decode(reader))
            -1 -> break
            else -> reader.readUnknownField(tag)
          }
        }
        return ConnectedMeetingDump(
          id = id,
          title = title,
          participants = participants,
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields))
      }

      // id and title are kept, each participant is redacted through its own adapter, and unknown
      // fields are dropped.
      override fun redact(`value`: ConnectedMeetingDump): ConnectedMeetingDump = value.copy(
        participants = value.participants.redactElements(ConnectedMeetingPeer.ADAPTER),
        unknownFields = okio.ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
