/*
 * Pairs a peer id with an integer priority and converts it to and from the proto3 wire format
 * through the companion ADAPTER. Fields at their default, an empty id or priority 0, are never
 * written, and decode starts from those defaults, so they cannot be told apart from absent ones.
 * Unrecognised tags are kept in unknownFields and emitted again after the known fields.
 * encodedSize, both encode methods and decode must agree on tags 1 and 2.
 */
package media.edge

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

public class SelectedPeersDiffEntry(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "peerId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val peer_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val priority: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SelectedPeersDiffEntry, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SelectedPeersDiffEntry) return false
    // Equality and the cached hash both cover unknownFields, so objects equal here also hash
    // alike.
    if (unknownFields != other.unknownFields) return false
    if (peer_id != other.peer_id) return false
    if (priority != other.priority) return false
    return true
  }

  public override fun hashCode(): Int {
    // Cached in the inherited field with 0 meaning unset; a computed 0 forces recomputation on
    // each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + peer_id.hashCode()
      result = result * 37 + priority.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """peer_id=${sanitize(peer_id)}"""
    result += """priority=$priority"""
    return result.joinToString(prefix = "SelectedPeersDiffEntry{", separator = ", ", postfix = "}")
  }

  public fun copy(
    peer_id: String = this.peer_id,
    priority: Int = this.priority,
    unknownFields: ByteString = this.unknownFields,
  ): SelectedPeersDiffEntry = SelectedPeersDiffEntry(peer_id, priority, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<SelectedPeersDiffEntry> = object :
        ProtoAdapter<SelectedPeersDiffEntry>(
      FieldEncoding.LENGTH_DELIMITED, 
      SelectedPeersDiffEntry::class, 
      "type.googleapis.com/media.edge.SelectedPeersDiffEntry", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      public override fun encodedSize(value: SelectedPeersDiffEntry): Int {
        var size = value.unknownFields.size
        if (value.peer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.peer_id)
        // INT32 is a plain varint, so a negative priority is sign-extended to 10 bytes: -1 costs
        // 11 with its key byte. Peer "ab" with priority 3 totals 4 + 2 = 6 bytes.
        if (value.priority != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.priority)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: SelectedPeersDiffEntry): Unit {
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peer_id)
        if (value.priority != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.priority)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: SelectedPeersDiffEntry): Unit {
        // Written last-field-first because the reverse writer prepends, giving the same byte order
        // as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.priority != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.priority)
        if (value.peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.peer_id)
      }

      public override fun decode(reader: ProtoReader): SelectedPeersDiffEntry {
        var peer_id: String = ""
        var priority: Int = 0
        // Later copies of a tag overwrite earlier ones; unknown tags are gathered into the
        // returned bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> peer_id = ProtoAdapter.STRING.decode(reader)
            2 -> priority = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return SelectedPeersDiffEntry(
          peer_id = peer_id,
          priority = priority,
          unknownFields = unknownFields
        )
      }

      // Drops unknown bytes only; peer_id and priority are kept.
      public override fun redact(value: SelectedPeersDiffEntry): SelectedPeersDiffEntry = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
