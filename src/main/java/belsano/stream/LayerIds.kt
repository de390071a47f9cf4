/*
 * Defines a proto3 message carrying one packed list of uint32 ids in field 1, together with its
 * ProtoAdapter for sizing, writing, reading and redacting. The list is the only known field, so
 * equality, hashing and the text form depend on it and on the unknown bytes kept from decoding.
 * Instances come from the constructor or copy, because newBuilder always throws.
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
import okio.ByteString

class LayerIds(
  ids: List<Int> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<LayerIds, Nothing>(ADAPTER, unknownFields) {
  /**
   * uint32 values are held in a Kotlin Int, so ids above 2147483647 read back as negative numbers;
   * for example, 4294967295 becomes -1.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.PACKED,
    schemaIndex = 0,
  )
  val ids: List<Int> = immutableCopyOf("ids", ids)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is LayerIds) return false
    if (unknownFields != other.unknownFields) return false
    if (ids != other.ids) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + ids.hashCode()
      super.hashCode = result
    }
    return result
  }

  /**
   * With no ids the list stays empty, and the result is LayerIds{}.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    if (ids.isNotEmpty()) result += """ids=$ids"""
    return result.joinToString(prefix = "LayerIds{", separator = ", ", postfix = "}")
  }

  public fun copy(ids: List<Int> = this.ids, unknownFields: ByteString = this.unknownFields):
      LayerIds = LayerIds(ids, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<LayerIds> = object : ProtoAdapter<LayerIds>(
      FieldEncoding.LENGTH_DELIMITED, 
      LayerIds::class, 
      "type.googleapis.com/belsano.stream.LayerIds", 
      PROTO_3, 
      null, 
      "belsano/stream.proto"
    ) {
      public override fun encodedSize(`value`: LayerIds): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.UINT32.asPacked().encodedSizeWithTag(1, value.ids)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: LayerIds): Unit {
        ProtoAdapter.UINT32.asPacked().encodeWithTag(writer, 1, value.ids)
        writer.writeBytes(value.unknownFields)
      }

      // Unknown bytes are written first because the reverse writer prepends, which leaves them
      // after field 1 in the final output.
      public override fun encode(writer: ReverseProtoWriter, `value`: LayerIds): Unit {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.UINT32.asPacked().encodeWithTag(writer, 1, value.ids)
      }

      // ids stays null until the first tag 1 arrives, so a message with no ids returns emptyList
      // instead of an allocated list.
      public override fun decode(reader: ProtoReader): LayerIds {
        var ids: MutableList<Int>? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> {
              // Each uint32 element takes at least one byte, so the bytes left for the field are
              // an upper bound on the element count. For example, 12 bytes left gives a capacity
              // of 12. The clamp keeps the Long within Int range before toInt.
              if (ids == null) {
                // Presize from the minimum number of bytes left for this field
                val initialCapacity = (reader.nextFieldMinLengthInBytes() / 1)
                  .coerceAtMost(Int.MAX_VALUE.toLong())
                  .toInt()
                ids = ArrayList(initialCapacity)
              }
              // Each call decodes one element, so ids from several tag-1 records are appended in
              // input order.
              ids!!.add(ProtoAdapter.UINT32.decode(reader))
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return LayerIds(
          ids = ids ?: emptyList(),
          unknownFields = unknownFields
        )
      }

      // The ids are kept, and only the unknown bytes are dropped.
      public override fun redact(`value`: LayerIds): LayerIds = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
