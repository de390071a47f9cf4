/*
 * Carries a proto3 message pairing a map of unsigned 32-bit keys to LayerIds with a recording id,
 * and converts it to and from bytes through the companion ADAPTER. The constructor passes the map
 * through immutableCopyOf. decode merges map entries one by one into a mutable map and then calls
 * the constructor. encode writes the map under tag 1 and the id under tag 2, and keeps any
 * unrecognised fields. equals and hashCode include those unknown bytes as well as both values.
 */
package belsano.stream

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

public class AllocNewLayersRequest(
  data_: Map<Int, LayerIds> = emptyMap(),
  recording_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AllocNewLayersRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    keyAdapter = "com.squareup.wire.ProtoAdapter#UINT32",
    adapter = "belsano.stream.LayerIds#ADAPTER",
    declaredName = "data",
    schemaIndex = 0,
  )
  /**
   * The schema calls this field data, but it is exposed as layers. Keys use the UINT32 adapter but
   * are held as Int, so a wire key of 4294967295 reads back as -1.
   */
  public val layers: Map<Int, LayerIds> = immutableCopyOf("data_", data_)

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "recordingId",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  /**
   * With OMIT_IDENTITY, the default value is never written, so a sender that left it at the
   * default and one that omitted tag 2 decode to the same object.
   */
  public val recordingId: String = recording_id

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws. Use copy to derive a modified instance.
   */
  public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AllocNewLayersRequest) return false
    // Two messages with equal layers and id are still unequal if only one carries unrecognised
    // tags.
    if (unknownFields != other.unknownFields) return false
    if (layers != other.layers) return false
    if (recordingId != other.recordingId) return false
    return true
  }

  public override fun hashCode(): Int {
    // hashCode is cached in a field where 0 means not yet computed, so a hash that really is 0 is
    // recomputed on each call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + layers.hashCode()
      result = result * 37 + recordingId.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // The map is left out of the text when it is empty, but recording_id always appears, escaped
    // by sanitize.
    if (layers.isNotEmpty()) result += """data_=$layers"""
    result += """recording_id=${sanitize(recordingId)}"""
    return result.joinToString(prefix = "AllocNewLayersRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    data_: Map<Int, LayerIds> = this.layers,
    recording_id: String = this.recordingId,
    unknownFields: ByteString = this.unknownFields,
  ): AllocNewLayersRequest = AllocNewLayersRequest(data_, recording_id, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<AllocNewLayersRequest> = object : ProtoAdapter<AllocNewLayersRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      AllocNewLayersRequest::class, 
      "type.googleapis.com/belsano.stream.AllocNewLayersRequest", 
      PROTO_3, 
      null, 
      "belsano/stream.proto"
    ) {
      // The map adapter is built on first use instead of when ADAPTER is constructed.
      private val layersAdapter: ProtoAdapter<Map<Int, LayerIds>> by lazy {
        ProtoAdapter.newMapAdapter(UINT32, LayerIds.ADAPTER)
      }

      public override fun encodedSize(`value`: AllocNewLayersRequest): Int {
        var size = value.unknownFields.size
        // The map adapter counts one tag-1 entry per pair, so an empty map adds no bytes.
        size += layersAdapter.encodedSizeWithTag(1, value.layers)
        if (value.recordingId != "") size += STRING.encodedSizeWithTag(2, value.recordingId)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: AllocNewLayersRequest) {
        layersAdapter.encodeWithTag(writer, 1, value.layers)
        if (value.recordingId != "") STRING.encodeWithTag(writer, 2, value.recordingId)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: AllocNewLayersRequest) {
        // ReverseProtoWriter fills its buffer from the end. Writing unknown fields first and tag 1
        // last therefore yields the same byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.recordingId != "") STRING.encodeWithTag(writer, 2, value.recordingId)
        layersAdapter.encodeWithTag(writer, 1, value.layers)
      }

      public override fun decode(reader: ProtoReader): AllocNewLayersRequest {
        val layers = mutableMapOf<Int, LayerIds>()
        var recordingId: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 occurrence decodes to a single entry and is merged here. A key that
            // repeats keeps its later value.
            1 -> layers.putAll(layersAdapter.decode(reader))
            // If tag 2 occurs more than once, the last value wins.
            2 -> recordingId = STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AllocNewLayersRequest(
          data_ = layers,
          recording_id = recordingId,
          unknownFields = unknownFields
        )
      }

      // Redaction clears unknown fields and passes each map value through LayerIds redaction, but
      // keeps recordingId.
      public override fun redact(`value`: AllocNewLayersRequest): AllocNewLayersRequest = value.copy(
        data_ = value.layers.redactElements(LayerIds.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // serialVersionUID is fixed at 0 for Java serialization.
    private const val serialVersionUID: Long = 0L
  }
}
