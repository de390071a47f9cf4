/*
 * Defines a proto3 message pairing a uint32 layer id and a recording id string with an optional
 * nested Layer, along with its ProtoAdapter. The nested message is sized, written, read and
 * redacted through Layer.ADAPTER, so changes to Layer's encoding carry into this one. Each field
 * is written only when it differs from its default (zero, null or empty). Unrecognised tags are
 * kept in unknownFields, so they survive a decode followed by an encode.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * A null layer is left off the wire. A non-null Layer with all defaults is still written as tag 2
 * with an empty body and decodes back as non-null, so the two cases stay distinguishable.
 */
class LayerWrapper(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "layerId",
    schemaIndex = 0,
  )
  val layer_id: Int = 0,
  @field:WireField(
    tag = 2,
    adapter = "belsano.stream.Layer#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  val layer: Layer? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "recordingId",
    schemaIndex = 2,
  )
  val recording_id: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LayerWrapper, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * unknownFields take part in the comparison, and layer is compared through Layer.equals, so
   * unknown bytes inside the nested layer also matter.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LayerWrapper) return false
    if (unknownFields != other.unknownFields) return false
    if (layer_id != other.layer_id) return false
    if (layer != other.layer) return false
    if (recording_id != other.recording_id) return false
    return true
  }

  /**
   * A null layer adds 0. The cached result follows the same rule as Layer, where zero means not
   * yet computed.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + layer_id.hashCode()
      result = result * 37 + (layer?.hashCode() ?: 0)
      result = result * 37 + recording_id.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * layer_id and recording_id are always printed; layer is printed only when present, using
   * Layer.toString.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """layer_id=$layer_id"""
    if (layer != null) result += """layer=$layer"""
    result += """recording_id=${sanitize(recording_id)}"""
    return result.joinToString(prefix = "LayerWrapper{", separator = ", ", postfix = "}")
  }

  public fun copy(
    layer_id: Int = this.layer_id,
    layer: Layer? = this.layer,
    recording_id: String = this.recording_id,
    unknownFields: ByteString = this.unknownFields,
  ): LayerWrapper = LayerWrapper(layer_id, layer, recording_id, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LayerWrapper> = object : ProtoAdapter<LayerWrapper>(
      FieldEncoding.LENGTH_DELIMITED, 
      LayerWrapper::class, 
      "type.googleapis.com/belsano.stream.LayerWrapper", 
      PROTO_3, 
      null, 
      "belsano/stream.proto"
    ) {
      // Checks the same conditions as encode so the size matches the bytes written. The nested
      // layer's size comes from Layer.ADAPTER with its tag.
      public override fun encodedSize(`value`: LayerWrapper): Int {
        var size = value.unknownFields.size
        if (value.layer_id != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.layer_id)
        if (value.layer != null) size += Layer.ADAPTER.encodedSizeWithTag(2, value.layer)
        if (value.recording_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
            value.recording_id)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: LayerWrapper): Unit {
        if (value.layer_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.layer_id)
        if (value.layer != null) Layer.ADAPTER.encodeWithTag(writer, 2, value.layer)
        if (value.recording_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.recording_id)
        writer.writeBytes(value.unknownFields)
      }

      // Runs in the reverse of the forward order (unknown bytes, 3, 2, 1) because the reverse
      // writer prepends each write.
      public override fun encode(writer: ReverseProtoWriter, `value`: LayerWrapper): Unit {
        writer.writeBytes(value.unknownFields)
        if (value.recording_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.recording_id)
        if (value.layer != null) Layer.ADAPTER.encodeWithTag(writer, 2, value.layer)
        if (value.layer_id != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.layer_id)
      }

      // A later tag 2 replaces an earlier decoded layer instead of combining with it, and later
      // tags 1 or 3 also overwrite. Fields absent from the input keep 0, null or empty.
      public override fun decode(reader: ProtoReader): LayerWrapper {
        var layer_id: Int = 0
        var layer: Layer? = null
        var recording_id: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> layer_id = ProtoAdapter.UINT32.decode(reader)
            2 -> layer = Layer.ADAPTER.decode(reader)
            3 -> recording_id = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return LayerWrapper(
          layer_id = layer_id,
          layer = layer,
          recording_id = recording_id,
          unknownFields = unknownFields
        )
      }

      // Redacts the nested layer through Layer.ADAPTER, which drops its unknown bytes and redacts
      // its outputs. It also drops this message's own unknown bytes, and keeps layer_id and
      // recording_id as they are.
      public override fun redact(`value`: LayerWrapper): LayerWrapper = value.copy(
        layer = value.layer?.let(Layer.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
