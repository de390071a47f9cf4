/*
 * Models a proto3 message with two optional RtpCapability values, audio under tag 1 and video
 * under tag 2, and a companion ADAPTER for the wire format. Both fields are null by default, and
 * null fields are skipped when sizing, encoding and printing. decode fills whichever tags appear
 * and keeps the rest as unknown bytes, which equals and hashCode then include. redact passes each
 * present field to RtpCapability's redactor and drops the unknown bytes.
 */
package media

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

/**
 * Both fields share one adapter and differ only by tag, so swapping tags 1 and 2 would swap audio
 * and video on the wire.
 */
public class RtpCapabilitites(
  @field:WireField(
    tag = 1,
    adapter = "media.RtpCapability#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val audio: RtpCapability? = null,
  @field:WireField(
    tag = 2,
    adapter = "media.RtpCapability#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val video: RtpCapability? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<RtpCapabilitites, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This override is hidden from Kotlin and throws if reached, so copy is used to derive changed
   * instances.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RtpCapabilitites) return false
    // Unknown bytes are part of equality, so equal audio and video values are not enough on their
    // own.
    if (unknownFields != other.unknownFields) return false
    if (audio != other.audio) return false
    if (video != other.video) return false
    return true
  }

  public override fun hashCode(): Int {
    // The cached value is computed once and stored in super.hashCode; a result of zero leaves the
    // cache looking empty and is recomputed.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (audio?.hashCode() ?: 0)
      result = result * 37 + (video?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // With both fields null, the output is just "RtpCapabilitites{}".
    if (audio != null) result += """audio=$audio"""
    if (video != null) result += """video=$video"""
    return result.joinToString(prefix = "RtpCapabilitites{", separator = ", ", postfix = "}")
  }

  public fun copy(
    audio: RtpCapability? = this.audio,
    video: RtpCapability? = this.video,
    unknownFields: ByteString = this.unknownFields,
  ): RtpCapabilitites = RtpCapabilitites(audio, video, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RtpCapabilitites> = object : ProtoAdapter<RtpCapabilitites>(
      FieldEncoding.LENGTH_DELIMITED, 
      RtpCapabilitites::class, 
      "type.googleapis.com/media.RtpCapabilitites", 
      Syntax.PROTO_3, 
      null, 
      "media/common.proto"
    ) {
      public override fun encodedSize(value: RtpCapabilitites): Int {
        var size = value.unknownFields.size
        // Only present fields add their tagged sizes to the unknown byte count, so a message with
        // both fields null and no unknown bytes sizes to 0.
        if (value.audio != null) size += RtpCapability.ADAPTER.encodedSizeWithTag(1, value.audio)
        if (value.video != null) size += RtpCapability.ADAPTER.encodedSizeWithTag(2, value.video)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: RtpCapabilitites) {
        if (value.audio != null) RtpCapability.ADAPTER.encodeWithTag(writer, 1, value.audio)
        if (value.video != null) RtpCapability.ADAPTER.encodeWithTag(writer, 2, value.video)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, value: RtpCapabilitites) {
        writer.writeBytes(value.unknownFields)
        // The reverse writer prepends, so video is written before audio to end up after it,
        // matching the forward encode's order.
        if (value.video != null) RtpCapability.ADAPTER.encodeWithTag(writer, 2, value.video)
        if (value.audio != null) RtpCapability.ADAPTER.encodeWithTag(writer, 1, value.audio)
      }

      public override fun decode(reader: ProtoReader): RtpCapabilitites {
        var audio: RtpCapability? = null
        var video: RtpCapability? = null
        // A repeated tag replaces the earlier value instead of merging, and tags other than 1 and
        // 2 end up in the returned unknown bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> audio = RtpCapability.ADAPTER.decode(reader)
            2 -> video = RtpCapability.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RtpCapabilitites(
          audio = audio,
          video = video,
          unknownFields = unknownFields
        )
      }

      // Each present capability is redacted by its own adapter, nulls stay null, and unknown bytes
      // are cleared.
      public override fun redact(value: RtpCapabilitites): RtpCapabilitites = value.copy(
        audio = value.audio?.let(RtpCapability.ADAPTER::redact),
        video = value.video?.let(RtpCapability.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
