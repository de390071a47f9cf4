/*
 * Carries a request to change simulcast settings. It holds a producer id, an optional nested
 * Simulcast value, a producing transport id and a mid, at proto3 tags 1 to 4. The companion
 * ADAPTER leaves each string out when empty and the nested value out when null, so these read back
 * as defaults, and it hands tag 2 to Simulcast.ADAPTER in both directions. Unknown tags travel in
 * unknownFields through decode, encode, equals and hashCode. redact clears them and passes the
 * nested value through Simulcast's own adapter, keeping the three strings.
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
import media.Simulcast
import okio.ByteString

public class UpdateConsumerSimulcastConfigRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "producerId",
    schemaIndex = 0,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val producer_id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "media.Simulcast#ADAPTER",
    schemaIndex = 1,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val simulcast: Simulcast? = null,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "producingTransportId",
    schemaIndex = 2,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val producing_transport_id: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 3,
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val mid: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UpdateConsumerSimulcastConfigRequest, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UpdateConsumerSimulcastConfigRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (producer_id != other.producer_id) return false
    // The nested values are compared through their own equals, and two nulls count as equal.
    if (simulcast != other.simulcast) return false
    if (producing_transport_id != other.producing_transport_id) return false
    if (mid != other.mid) return false
    return true
  }

  override fun hashCode(): Int {
    // Cached in the base field, where a stored 0 means not computed yet. A combination that really
    // hashes to 0 is therefore recomputed on each call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + producer_id.hashCode()
      // A null nested value adds 0 after the multiply by 37, so later fields keep their place in
      // the combination.
      result = result * 37 + (simulcast?.hashCode() ?: 0)
      result = result * 37 + producing_transport_id.hashCode()
      result = result * 37 + mid.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """producer_id=${sanitize(producer_id)}"""
    // The nested value is printed only when it is set, while the three strings are listed even
    // when empty.
    if (simulcast != null) result += """simulcast=$simulcast"""
    result += """producing_transport_id=${sanitize(producing_transport_id)}"""
    result += """mid=${sanitize(mid)}"""
    return result.joinToString(prefix = "UpdateConsumerSimulcastConfigRequest{", separator = ", ",
        postfix = "}")
  }

  public fun copy(
    producer_id: String = this.producer_id,
    simulcast: Simulcast? = this.simulcast,
    producing_transport_id: String = this.producing_transport_id,
    mid: String = this.mid,
    unknownFields: ByteString = this.unknownFields,
  ): UpdateConsumerSimulcastConfigRequest =
      UpdateConsumerSimulcastConfigRequest(producer_id, simulcast, producing_transport_id, mid,
      unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UpdateConsumerSimulcastConfigRequest> = object :
        ProtoAdapter<UpdateConsumerSimulcastConfigRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      UpdateConsumerSimulcastConfigRequest::class, 
      "type.googleapis.com/media.edge.UpdateConsumerSimulcastConfigRequest", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(value: UpdateConsumerSimulcastConfigRequest): Int {
        var size = value.unknownFields.size
        if (value.producer_id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.producer_id)
        // A set Simulcast is counted with its tag and length prefix even if its own fields are all
        // defaults, because only null is skipped here.
        if (value.simulcast != null) size += Simulcast.ADAPTER.encodedSizeWithTag(2, value.simulcast)
        if (value.producing_transport_id != "") size +=
            ProtoAdapter.STRING.encodedSizeWithTag(3, value.producing_transport_id)
        if (value.mid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.mid)
        return size
      }

      override fun encode(writer: ProtoWriter, value: UpdateConsumerSimulcastConfigRequest) {
        if (value.producer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.producer_id)
        if (value.simulcast != null) Simulcast.ADAPTER.encodeWithTag(writer, 2, value.simulcast)
        if (value.producing_transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.producing_transport_id)
        if (value.mid != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.mid)
        writer.writeBytes(value.unknownFields)
      }

      // Fields are written in reverse order (unknown bytes, then 4, 3, 2, 1) into a back-to-front
      // buffer. The finished bytes read 1, 2, 3, 4 and then the unknown bytes, the same as the
      // forward encode.
      override fun encode(writer: ReverseProtoWriter, value: UpdateConsumerSimulcastConfigRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.mid != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.mid)
        if (value.producing_transport_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 3,
            value.producing_transport_id)
        if (value.simulcast != null) Simulcast.ADAPTER.encodeWithTag(writer, 2, value.simulcast)
        if (value.producer_id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.producer_id)
      }

      override fun decode(reader: ProtoReader): UpdateConsumerSimulcastConfigRequest {
        var producer_id: String = ""
        var simulcast: Simulcast? = null
        var producing_transport_id: String = ""
        var mid: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> producer_id = ProtoAdapter.STRING.decode(reader)
            // If tag 2 appears more than once, the later decoded value replaces the earlier one.
            2 -> simulcast = Simulcast.ADAPTER.decode(reader)
            3 -> producing_transport_id = ProtoAdapter.STRING.decode(reader)
            4 -> mid = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Fields absent from the bytes keep the defaults set above: empty strings and a null
        // simulcast.
        return UpdateConsumerSimulcastConfigRequest(
          producer_id = producer_id,
          simulcast = simulcast,
          producing_transport_id = producing_transport_id,
          mid = mid,
          unknownFields = unknownFields
        )
      }

      // Redaction reaches into the nested message through Simulcast.ADAPTER, and a null stays null
      // through the safe call. The three string fields are kept as they are.
      override fun redact(value: UpdateConsumerSimulcastConfigRequest): UpdateConsumerSimulcastConfigRequest = value.copy(
        simulcast = value.simulcast?.let(Simulcast.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
