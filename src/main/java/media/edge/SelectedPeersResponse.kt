/*
 * Carries two ordered lists of strings at tags 1 and 2 as an immutable proto3 message, with
 * unrecognised bytes kept in unknownFields. The constructor takes the lists under their proto
 * names and stores them through immutableCopyOf. The companion ADAPTER writes each element as its
 * own tagged string, and decode appends the elements back in the order they are read. equals,
 * hashCode, toString, copy and redact all work over the two lists plus unknownFields.
 */
package media.edge

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * The snake_case parameters are not properties. The camelCase properties below hold what
 * immutableCopyOf returns for them, so decode can pass in the mutable lists it fills.
 */
class SelectedPeersResponse(
  audio_peers: List<String> = emptyList(),
  compulsory_peers: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<SelectedPeersResponse, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "audioPeers",
    label = WireField.Label.REPEATED,
    schemaIndex = 0,
  )
  /**
   * The first argument is the proto field name, passed along with the list.
   */
  val audioPeers: List<String> = immutableCopyOf("audio_peers", audio_peers)

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "compulsoryPeers",
    label = WireField.Label.REPEATED,
    schemaIndex = 1,
  )
  val compulsoryPeers: List<String> = immutableCopyOf("compulsory_peers", compulsory_peers)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError and is hidden from Kotlin; copy is the way to change a message.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is SelectedPeersResponse) return false
    if (unknownFields != other.unknownFields) return false
    // Lists compare element by element in order, so the same names in a different order make the
    // messages unequal.
    if (audioPeers != other.audioPeers) return false
    if (compulsoryPeers != other.compulsoryPeers) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class, with 0 meaning not computed. Each list's hashCode is
    // added after multiplying by 37, so reordering the elements changes the result.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + audioPeers.hashCode()
      result = result * 37 + compulsoryPeers.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Empty lists are left out, so a message with both lists empty prints as
    // SelectedPeersResponse{}. Non-empty lists pass through sanitize before printing.
    if (audioPeers.isNotEmpty()) result += """audio_peers=${sanitize(audioPeers)}"""
    if (compulsoryPeers.isNotEmpty()) result += """compulsory_peers=${sanitize(compulsoryPeers)}"""
    return result.joinToString(prefix = "SelectedPeersResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    audio_peers: List<String> = this.audioPeers,
    compulsory_peers: List<String> = this.compulsoryPeers,
    unknownFields: ByteString = this.unknownFields,
  ): SelectedPeersResponse = SelectedPeersResponse(audio_peers, compulsory_peers, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<SelectedPeersResponse> = object : ProtoAdapter<SelectedPeersResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      SelectedPeersResponse::class, 
      "type.googleapis.com/media.edge.SelectedPeersResponse", 
      PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: SelectedPeersResponse): Int {
        var size = value.unknownFields.size
        // Every element is sized as its own tag-1 or tag-2 string entry, so an empty list adds
        // nothing. For example, two audio peers count as two tag-1 entries.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.audioPeers)
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.compulsoryPeers)
        return size
      }

      override fun encode(writer: ProtoWriter, value: SelectedPeersResponse) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.audioPeers)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.compulsoryPeers)
        writer.writeBytes(value.unknownFields)
      }

      // Written back to front for the reverse writer: unknown bytes, then tag 2, then tag 1, which
      // gives the same layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, value: SelectedPeersResponse) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.compulsoryPeers)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.audioPeers)
      }

      override fun decode(reader: ProtoReader): SelectedPeersResponse {
        val audioPeers = mutableListOf<String>()
        val compulsoryPeers = mutableListOf<String>()
        // Each tag 1 or tag 2 appends one string. For example, two tag-1 entries "a" then "b"
        // decode to ["a", "b"]. Other tags end up in unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> audioPeers.add(ProtoAdapter.STRING.decode(reader))
            2 -> compulsoryPeers.add(ProtoAdapter.STRING.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return SelectedPeersResponse(
          audio_peers = audioPeers,
          compulsory_peers = compulsoryPeers,
          unknownFields = unknownFields
        )
      }

      // Both lists are kept unchanged, and only the unknown bytes are removed.
      override fun redact(value: SelectedPeersResponse): SelectedPeersResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
