/*
 * Holds a speaker response made of a peer identifier string and an integer volume, and converts it
 * to and from protobuf bytes. The companion ADAPTER does all reading and writing, while the class
 * supplies value equality, a cached hash, a copy method and a text form. A field left at its
 * default (empty string or zero) is left off the wire and decodes back as that default. Tags the
 * decoder does not know are kept as raw bytes and written back out unchanged.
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
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

class ActiveSpeakerResponse(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "responsepeerId",
    schemaIndex = 0,
  )
  val responsepeer_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val volume: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ActiveSpeakerResponse, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ActiveSpeakerResponse) return false
    // Unknown bytes take part in equality, so two responses with the same id and volume but
    // different unrecognized fields are not equal.
    if (unknownFields != other.unknownFields) return false
    if (responsepeer_id != other.responsepeer_id) return false
    if (volume != other.volume) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in the base class, with 0 meaning not yet computed; a result that happens
    // to be 0 is simply recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + responsepeer_id.hashCode()
      result = result * 37 + volume.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """responsepeer_id=${sanitize(responsepeer_id)}"""
    result += """volume=$volume"""
    return result.joinToString(prefix = "ActiveSpeakerResponse{", separator = ", ", postfix = "}")
  }

  fun copy(
    responsepeer_id: String = this.responsepeer_id,
    volume: Int = this.volume,
    unknownFields: ByteString = this.unknownFields,
  ): ActiveSpeakerResponse = ActiveSpeakerResponse(responsepeer_id, volume, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ActiveSpeakerResponse> = object : ProtoAdapter<ActiveSpeakerResponse>(
      FieldEncoding.LENGTH_DELIMITED, 
      ActiveSpeakerResponse::class, 
      "type.googleapis.com/media.edge.ActiveSpeakerResponse", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(`value`: ActiveSpeakerResponse): Int {
        var size = value.unknownFields.size
        // Applies the same skip rules as encode so the size matches the bytes written; a volume of
        // 5 adds one key byte plus one varint byte, 2 in all, while a negative volume takes a
        // 10-byte varint.
        if (value.responsepeer_id != "") size += STRING.encodedSizeWithTag(1, value.responsepeer_id)
        if (value.volume != 0) size += INT32.encodedSizeWithTag(2, value.volume)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ActiveSpeakerResponse) {
        if (value.responsepeer_id != "") STRING.encodeWithTag(writer, 1, value.responsepeer_id)
        if (value.volume != 0) INT32.encodeWithTag(writer, 2, value.volume)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ActiveSpeakerResponse) {
        // The reverse writer fills its buffer from the end, so writing unknown bytes first and tag
        // 1 last gives the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.volume != 0) INT32.encodeWithTag(writer, 2, value.volume)
        if (value.responsepeer_id != "") STRING.encodeWithTag(writer, 1, value.responsepeer_id)
      }

      override fun decode(reader: ProtoReader): ActiveSpeakerResponse {
        var responsepeer_id: String = ""
        var volume: Int = 0
        // A tag that appears more than once overwrites the earlier value, so the last one wins;
        // absent tags leave the defaults.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> responsepeer_id = STRING.decode(reader)
            2 -> volume = INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ActiveSpeakerResponse(
          responsepeer_id = responsepeer_id,
          volume = volume,
          unknownFields = unknownFields
        )
      }

      // Keeps both fields and drops only the preserved unknown bytes.
      override fun redact(`value`: ActiveSpeakerResponse): ActiveSpeakerResponse = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
