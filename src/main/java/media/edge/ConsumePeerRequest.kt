/*
 * Holds an immutable proto3 request with one always-present string and five optional fields, two
 * of them nested messages, plus the companion ADAPTER that turns it into and out of protobuf
 * bytes. Encoding runs through ADAPTER, which sizes and writes fields by tag number. Decoding
 * reads tags in any order and keeps unrecognised ones in unknownFields, so they are written back
 * out unchanged. equals, hashCode and toString all depend on unknownFields or on which fields are
 * set, and hashCode caches its result in a field of the Message base class.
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
import media.PreferredCodec
import media.Simulcast
import okio.ByteString
import kotlin.jvm.JvmField

/**
 * producing_peer_id uses identity omission: an empty string is never written and an absent tag
 * decodes as "", so the two cannot be told apart. The other fields are nullable, so null means
 * absent, while a set value such as paused = false is still sent.
 */
public data class ConsumePeerRequest(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "producingPeerId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  val producing_peer_id: String = "",
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 1,
  )
  val paused: Boolean? = null,
  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "producerId",
    schemaIndex = 2,
  )
  val producer_id: String? = null,
  @WireField(
    tag = 4,
    adapter = "media.PreferredCodec#ADAPTER",
    jsonName = "preferredCodec",
    schemaIndex = 3,
  )
  val preferred_codec: PreferredCodec? = null,
  @WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "producingTransportId",
    schemaIndex = 4,
  )
  val producing_transport_id: String? = null,
  @WireField(
    tag = 6,
    adapter = "media.Simulcast#ADAPTER",
    schemaIndex = 5,
  )
  val simulcast: Simulcast? = null,
  override val unknownFields: ByteString = ByteString.EMPTY
) : Message<ConsumePeerRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so use copy() to derive a changed instance.
   */
  override fun newBuilder(): Nothing {
    throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
  }

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ConsumePeerRequest) return false
    // Unknown bytes count toward equality, so two requests with the same fields but different
    // unrecognised tags are unequal.
    if (unknownFields != other.unknownFields) return false
    if (producing_peer_id != other.producing_peer_id) return false
    if (paused != other.paused) return false
    if (producer_id != other.producer_id) return false
    if (preferred_codec != other.preferred_codec) return false
    if (producing_transport_id != other.producing_transport_id) return false
    if (simulcast != other.simulcast) return false
    return true
  }

  override fun hashCode(): Int {
    // Zero marks "not yet computed", so a request whose hash really is 0 is recomputed on every
    // call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + producing_peer_id.hashCode()
      result = result * 37 + (paused?.hashCode() ?: 0)
      result = result * 37 + (producer_id?.hashCode() ?: 0)
      result = result * 37 + (preferred_codec?.hashCode() ?: 0)
      result = result * 37 + (producing_transport_id?.hashCode() ?: 0)
      result = result * 37 + (simulcast?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // The peer id is always printed, even when empty. Nullable fields appear only when set, and
    // strings pass through sanitize.
    result += """producing_peer_id=${sanitize(producing_peer_id)}"""
    if (paused != null) result += """paused=$paused"""
    if (producer_id != null) result += """producer_id=${sanitize(producer_id)}"""
    if (preferred_codec != null) result += """preferred_codec=$preferred_codec"""
    if (producing_transport_id != null) result +=
        """producing_transport_id=${sanitize(producing_transport_id)}"""
    if (simulcast != null) result += """simulcast=$simulcast"""
    return result.joinToString(prefix = "ConsumePeerRequest{", separator = ", ", postfix = "}")
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ConsumePeerRequest> = object :
        ProtoAdapter<ConsumePeerRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ConsumePeerRequest::class, 
      "type.googleapis.com/media.edge.ConsumePeerRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: ConsumePeerRequest): Int {
        var size = value.unknownFields.size
        // Example: producing_peer_id "abc" adds 1 key byte, 1 length byte and 3 data bytes, 5 in
        // all. paused = false adds 2 bytes (key and one varint byte), while a null field adds
        // nothing.
        if (value.producing_peer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.producing_peer_id)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.paused)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.producer_id)
        size += PreferredCodec.ADAPTER.encodedSizeWithTag(4, value.preferred_codec)
        size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.producing_transport_id)
        size += Simulcast.ADAPTER.encodedSizeWithTag(6, value.simulcast)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ConsumePeerRequest) {
        if (value.producing_peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.producing_peer_id)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.paused)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.producer_id)
        PreferredCodec.ADAPTER.encodeWithTag(writer, 4, value.preferred_codec)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.producing_transport_id)
        Simulcast.ADAPTER.encodeWithTag(writer, 6, value.simulcast)
        // Unknown fields go last, so the output keeps known tags in ascending order followed by
        // the preserved bytes.
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: ConsumePeerRequest) {
        // ReverseProtoWriter builds output back to front, so these steps run in reverse tag order
        // to produce the same byte layout as the forward encode.
        writer.writeBytes(value.unknownFields)
        Simulcast.ADAPTER.encodeWithTag(writer, 6, value.simulcast)
        ProtoAdapter.STRING.encodeWithTag(writer, 5, value.producing_transport_id)
        PreferredCodec.ADAPTER.encodeWithTag(writer, 4, value.preferred_codec)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.producer_id)
        ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.paused)
        if (value.producing_peer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.producing_peer_id)
      }

      override fun decode(reader: ProtoReader): ConsumePeerRequest {
        // These defaults match the constructor's, so any tag missing from the input leaves its
        // field at the default.
        var producing_peer_id: String = ""
        var paused: Boolean? = null
        var producer_id: String? = null
        var preferred_codec: PreferredCodec? = null
        var producing_transport_id: String? = null
        var simulcast: Simulcast? = null
        // If a tag repeats, the later assignment replaces the earlier one, and this holds for the
        // two nested messages too.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> producing_peer_id = ProtoAdapter.STRING.decode(reader)
            2 -> paused = ProtoAdapter.BOOL.decode(reader)
            3 -> producer_id = ProtoAdapter.STRING.decode(reader)
            4 -> preferred_codec = PreferredCodec.ADAPTER.decode(reader)
            5 -> producing_transport_id = ProtoAdapter.STRING.decode(reader)
            6 -> simulcast = Simulcast.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ConsumePeerRequest(
          producing_peer_id = producing_peer_id,
          paused = paused,
          producer_id = producer_id,
          preferred_codec = preferred_codec,
          producing_transport_id = producing_transport_id,
          simulcast = simulcast,
          unknownFields = unknownFields
        )
      }

      // Nested messages are redacted by their own adapters and unknown bytes are dropped. The
      // string and boolean fields are copied unchanged.
      override fun redact(value: ConsumePeerRequest): ConsumePeerRequest = value.copy(
        preferred_codec = value.preferred_codec?.let(PreferredCodec.ADAPTER::redact),
        simulcast = value.simulcast?.let(Simulcast.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
