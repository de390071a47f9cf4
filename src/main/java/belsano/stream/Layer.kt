/*
 * Defines a proto3 message holding a layer name, a file name prefix and a repeated list of Output
 * messages, together with the ProtoAdapter that sizes, writes, reads and redacts it. Instances are
 * made with the constructor or copy, because newBuilder always throws. Encoding skips a string
 * field equal to its default and writes any stored unknown bytes after the known fields. Decoding
 * gathers unrecognised tags into unknownFields, so a decode followed by an encode keeps them.
 * LayerWrapper embeds this message under its tag 2.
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

class Layer(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "layerName",
    schemaIndex = 0,
  )
  val layer_name: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "fileNamePrefix",
    schemaIndex = 1,
  )
  val file_name_prefix: String = "",
  outputs: List<Output> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<Layer, Nothing>(ADAPTER, unknownFields) {
  /**
   * Each Output is written as its own tag-2 record, and decode appends them in input order.
   */
  @field:WireField(
    tag = 2,
    adapter = "belsano.stream.Output#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 2,
  )
  val outputs: List<Output> = immutableCopyOf("outputs", outputs)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown fields count toward equality, so two layers with the same name, prefix and outputs but
   * different unrecognised bytes are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Layer) return false
    if (unknownFields != other.unknownFields) return false
    if (layer_name != other.layer_name) return false
    if (file_name_prefix != other.file_name_prefix) return false
    if (outputs != other.outputs) return false
    return true
  }

  /**
   * The hash is cached in the base class field, and zero means not yet computed, so a layer whose
   * hash really is zero recomputes it on every call. The value is ((u*37 + n)*37 + p)*37 + o over
   * the hashes of unknownFields, layer_name, file_name_prefix and outputs.
   */
  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + layer_name.hashCode()
      result = result * 37 + file_name_prefix.hashCode()
      result = result * 37 + outputs.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * Both strings always appear, even when empty, and go through sanitize; outputs is listed only
   * when it has at least one element.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """layer_name=${sanitize(layer_name)}"""
    result += """file_name_prefix=${sanitize(file_name_prefix)}"""
    if (outputs.isNotEmpty()) result += """outputs=$outputs"""
    return result.joinToString(prefix = "Layer{", separator = ", ", postfix = "}")
  }

  public fun copy(
    layer_name: String = this.layer_name,
    file_name_prefix: String = this.file_name_prefix,
    outputs: List<Output> = this.outputs,
    unknownFields: ByteString = this.unknownFields,
  ): Layer = Layer(layer_name, file_name_prefix, outputs, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Layer> = object : ProtoAdapter<Layer>(
      FieldEncoding.LENGTH_DELIMITED, 
      Layer::class, 
      "type.googleapis.com/belsano.stream.Layer", 
      PROTO_3, 
      null, 
      "belsano/stream.proto"
    ) {
      // Must agree with encode: it counts the unknown bytes, each string only when it is
      // non-empty, and all outputs under tag 2.
      public override fun encodedSize(`value`: Layer): Int {
        var size = value.unknownFields.size
        if (value.layer_name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.layer_name)
        if (value.file_name_prefix != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6,
            value.file_name_prefix)
        size += Output.ADAPTER.asRepeated().encodedSizeWithTag(2, value.outputs)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: Layer): Unit {
        if (value.layer_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.layer_name)
        if (value.file_name_prefix != "") ProtoAdapter.STRING.encodeWithTag(writer, 6,
            value.file_name_prefix)
        Output.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.outputs)
        writer.writeBytes(value.unknownFields)
      }

      // A reverse writer prepends, so the steps run in the opposite order to the forward encode
      // (unknown bytes, outputs, prefix, name) and yield the same final byte order.
      public override fun encode(writer: ReverseProtoWriter, `value`: Layer): Unit {
        writer.writeBytes(value.unknownFields)
        Output.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.outputs)
        if (value.file_name_prefix != "") ProtoAdapter.STRING.encodeWithTag(writer, 6,
            value.file_name_prefix)
        if (value.layer_name != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.layer_name)
      }

      // Later tag 1 or tag 6 values overwrite earlier ones, so the last one wins. Each tag 2
      // appends one Output. Strings that are absent from the input stay at their defaults.
      public override fun decode(reader: ProtoReader): Layer {
        var layer_name: String = ""
        var file_name_prefix: String = ""
        val outputs = mutableListOf<Output>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> layer_name = ProtoAdapter.STRING.decode(reader)
            6 -> file_name_prefix = ProtoAdapter.STRING.decode(reader)
            2 -> outputs.add(Output.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return Layer(
          layer_name = layer_name,
          file_name_prefix = file_name_prefix,
          outputs = outputs,
          unknownFields = unknownFields
        )
      }

      // Keeps both strings, redacts each Output through its own adapter and drops the unknown
      // bytes.
      public override fun redact(`value`: Layer): Layer = value.copy(
        outputs = value.outputs.redactElements(Output.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
