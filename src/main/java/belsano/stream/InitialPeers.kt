/*
 * Defines a proto3 message with two repeated string lists, audio_peers as field 1 and
 * compulsory_peers as field 2, plus its ProtoAdapter. Decoding appends each occurrence of a tag to
 * the matching list in arrival order, and the constructor then stores the lists through
 * immutableCopyOf. Encoding writes every element as its own tagged record, so an empty list
 * contributes no bytes and decodes back to an empty list. Unrecognised tags are carried in
 * unknownFields and count in equality and hashing.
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
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

public class InitialPeers(
  audio_peers: List<String> = emptyList(),
  compulsory_peers: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<InitialPeers, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "audioPeers",
    schemaIndex = 0,
  )
  /**
   * The property holds the result of immutableCopyOf, not the constructor argument itself; the
   * field name is passed along with the list.
   */
  public val audio_peers: List<String> = immutableCopyOf("audio_peers", audio_peers)

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
    jsonName = "compulsoryPeers",
    schemaIndex = 1,
  )
  public val compulsory_peers: List<String> = immutableCopyOf("compulsory_peers", compulsory_peers)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  @Suppress("DEPRECATION")
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is InitialPeers) return false
    if (unknownFields != other.unknownFields) return false
    // List equality is element by element and depends on order, so ["a","b"] and ["b","a"] are
    // different.
    if (audio_peers != other.audio_peers) return false
    if (compulsory_peers != other.compulsory_peers) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the Message base class; 0 means not yet computed.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + audio_peers.hashCode()
      result = result * 37 + compulsory_peers.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String = buildList {
    // Empty lists are left out of the text, so a message with both lists empty prints as
    // InitialPeers{}.
    if (audio_peers.isNotEmpty()) add("audio_peers=${sanitize(audio_peers)}")
    if (compulsory_peers.isNotEmpty()) add("compulsory_peers=${sanitize(compulsory_peers)}")
  }.joinToString(prefix = "InitialPeers{", separator = ", ", postfix = "}")

  /**
   * Default arguments reuse this instance's lists, and the new instance runs them through
   * immutableCopyOf again.
   */
  public fun copy(
    audio_peers: List<String> = this.audio_peers,
    compulsory_peers: List<String> = this.compulsory_peers,
    unknownFields: ByteString = this.unknownFields,
  ): InitialPeers = InitialPeers(audio_peers, compulsory_peers, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<InitialPeers> = object : ProtoAdapter<InitialPeers>(
      FieldEncoding.LENGTH_DELIMITED, 
      InitialPeers::class, 
      "type.googleapis.com/belsano.stream.InitialPeers", 
      Syntax.PROTO_3, 
      null, 
      "belsano/stream.proto"
    ) {
      @Suppress("DEPRECATION")
      override fun encodedSize(`value`: InitialPeers): Int {
        var size = value.unknownFields.size
        // Strings are not packed. Each element costs one tag byte, its length varint and its UTF-8
        // bytes, so ["x","yz"] costs (1+1+1)+(1+1+2) = 7 bytes.
        size += STRING.asRepeated().encodedSizeWithTag(1, value.audio_peers)
        size += STRING.asRepeated().encodedSizeWithTag(2, value.compulsory_peers)
        return size
      }

      @Suppress("DEPRECATION")
      override fun encode(writer: ProtoWriter, `value`: InitialPeers) {
        STRING.asRepeated().encodeWithTag(writer, 1, value.audio_peers)
        STRING.asRepeated().encodeWithTag(writer, 2, value.compulsory_peers)
        writer.writeBytes(value.unknownFields)
      }

      @Suppress("DEPRECATION")
      override fun encode(writer: ReverseProtoWriter, `value`: InitialPeers) {
        writer.writeBytes(value.unknownFields)
        // Field 2 is written before field 1 because the reverse writer prepends. In the final
        // bytes field 1 therefore comes first, as in the forward encode.
        STRING.asRepeated().encodeWithTag(writer, 2, value.compulsory_peers)
        STRING.asRepeated().encodeWithTag(writer, 1, value.audio_peers)
      }

      @Suppress("DEPRECATION")
      override fun decode(reader: ProtoReader): InitialPeers {
        val audioPeers = mutableListOf<String>()
        val compulsoryPeers = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Elements of the two fields may arrive interleaved. Each one is appended to its own
            // list, so the order within each list follows the input.
            1 -> audioPeers.add(STRING.decode(reader))
            2 -> compulsoryPeers.add(STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return InitialPeers(
          audio_peers = audioPeers,
          compulsory_peers = compulsoryPeers,
          unknownFields = unknownFields
        )
      }

      @Suppress("DEPRECATION")
      override fun redact(`value`: InitialPeers): InitialPeers = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
