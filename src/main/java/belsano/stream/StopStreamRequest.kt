/*
 * Models a proto3 message that holds a list of uint32 values, together with its Wire adapter. The
 * values are encoded packed under tag 1, followed by any retained unknown bytes. Decoding adds
 * each value to a list that is preallocated from the remaining field length, and it yields an
 * empty list when tag 1 never appears.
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
import okio.ByteString

public class StopStreamRequest(
  streams: List<Int> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StopStreamRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#UINT32",
    label = WireField.Label.PACKED,
    schemaIndex = 0,
  )
  /**
   * Stores an immutable copy, so later changes to the caller's list do not reach the message.
   */
  public val streams: List<Int> = immutableCopyOf("streams", streams)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StopStreamRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (streams != other.streams) return false
    return true
  }

  /**
   * Caches like the other messages, with zero meaning not yet computed; combines the unknownFields
   * hash and the list hash using 37.
   */
  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + streams.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so a default instance prints StopStreamRequest{}.
    if (streams.isNotEmpty()) result += """streams=$streams"""
    return result.joinToString(prefix = "StopStreamRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(streams: List<Int> = this.streams, unknownFields: ByteString = this.unknownFields):
      StopStreamRequest = StopStreamRequest(streams, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<StopStreamRequest> = object : ProtoAdapter<StopStreamRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      StopStreamRequest::class, 
      "type.googleapis.com/belsano.stream.StopStreamRequest", 
      Syntax.PROTO_3, 
      null, 
      "belsano/stream.proto"
    ) {
      public override fun encodedSize(`value`: StopStreamRequest): Int {
        var size = value.unknownFields.size
        // asPacked sizes the list as one length-delimited tag-1 field whose varints sit back to
        // back.
        size += UINT32.asPacked().encodedSizeWithTag(1, value.streams)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: StopStreamRequest) {
        UINT32.asPacked().encodeWithTag(writer, 1, value.streams)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: StopStreamRequest) {
        writer.writeBytes(value.unknownFields)
        // unknownFields are written first here so that they end up after the packed field.
        UINT32.asPacked().encodeWithTag(writer, 1, value.streams)
      }

      public override fun decode(reader: ProtoReader): StopStreamRequest {
        var streams: MutableList<Int>? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> {
              // Allocates on the first tag-1 value only, so values from separate tag-1 runs are
              // concatenated in order.
              if (streams == null) {
                // Each packed uint32 takes at least one byte.
                val minimumByteSize = 1
                // The smallest uint32 varint is one byte, so the remaining bytes bound the count:
                // 6 bytes reserve 6 slots even if they hold two 3-byte varints.
                val initialCapacity = (reader.nextFieldMinLengthInBytes() / minimumByteSize)
                  .coerceAtMost(Int.MAX_VALUE.toLong())
                  .toInt()
                streams = ArrayList(initialCapacity)
              }
              streams!!.add(UINT32.decode(reader))
            }
            else -> reader.readUnknownField(tag)
          }
        }
        return StopStreamRequest(
          streams = streams ?: emptyList(),
          unknownFields = unknownFields
        )
      }

      // Drops only the retained unknown bytes and keeps the stream list.
      public override fun redact(`value`: StopStreamRequest): StopStreamRequest = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
