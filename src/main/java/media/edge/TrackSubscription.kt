/*
 * TrackSubscription is an immutable proto3 message pairing a label string (tag 1) with optional
 * webcam and screenshare TrackSubscriptionKind values (tags 2 and 3), plus any preserved unknown
 * fields. Under OMIT_IDENTITY, a field holding its default value is not written. For label the
 * default is "", and for the two kinds it is null. encodedSize and both encode overloads apply the
 * same checks, so the computed size matches the bytes written. decode starts from those same
 * defaults, so omitted fields come back with the values they had before encoding.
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
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

public class TrackSubscription(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val label: String = "",
  @field:WireField(
    tag = 2,
    adapter = "media.edge.TrackSubscriptionKind#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val webcam: TrackSubscriptionKind? = null,
  @field:WireField(
    tag = 3,
    adapter = "media.edge.TrackSubscriptionKind#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val screenshare: TrackSubscriptionKind? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<TrackSubscription, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws, so copy is the way to derive a changed instance.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TrackSubscription) return false
    if (unknownFields != other.unknownFields) return false
    if (label != other.label) return false
    if (webcam != other.webcam) return false
    if (screenshare != other.screenshare) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode, and 0 marks it as uncomputed. Nullable kinds
    // contribute 0 when absent.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + label.hashCode()
      result = result * 37 + (webcam?.hashCode() ?: 0)
      result = result * 37 + (screenshare?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // label is always printed, even at its default, while the nullable kinds appear only when set.
    result += """label=${sanitize(label)}"""
    if (webcam != null) result += """webcam=$webcam"""
    if (screenshare != null) result += """screenshare=$screenshare"""
    return result.joinToString(prefix = "TrackSubscription{", separator = ", ", postfix = "}")
  }

  public fun copy(
    label: String = this.label,
    webcam: TrackSubscriptionKind? = this.webcam,
    screenshare: TrackSubscriptionKind? = this.screenshare,
    unknownFields: ByteString = this.unknownFields,
  ): TrackSubscription = TrackSubscription(label, webcam, screenshare, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TrackSubscription> = object : ProtoAdapter<TrackSubscription>(
      FieldEncoding.LENGTH_DELIMITED, 
      TrackSubscription::class, 
      "type.googleapis.com/media.edge.TrackSubscription", 
      Syntax.PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      override fun encodedSize(`value`: TrackSubscription): Int {
        var size = value.unknownFields.size
        // Each field adds its tagged size only when it would actually be written. This keeps the
        // size in step with encode, since a mismatch would corrupt the length prefix of an
        // enclosing message.
        if (value.label != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.label)
        if (value.webcam != null) size +=
            TrackSubscriptionKind.ADAPTER.encodedSizeWithTag(2, value.webcam)
        if (value.screenshare != null) size +=
            TrackSubscriptionKind.ADAPTER.encodedSizeWithTag(3, value.screenshare)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: TrackSubscription) {
        // Fields go out in tag order, skipping defaults, and the unknown bytes are appended last.
        if (value.label != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.label)
        if (value.webcam != null) TrackSubscriptionKind.ADAPTER.encodeWithTag(writer, 2, value.webcam)
        if (value.screenshare != null)
            TrackSubscriptionKind.ADAPTER.encodeWithTag(writer, 3, value.screenshare)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: TrackSubscription) {
        // The reverse writer builds from the end, so unknown bytes come first here and the tags
        // run 3, 2, 1 to give the same final layout as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.screenshare != null)
            TrackSubscriptionKind.ADAPTER.encodeWithTag(writer, 3, value.screenshare)
        if (value.webcam != null) TrackSubscriptionKind.ADAPTER.encodeWithTag(writer, 2, value.webcam)
        if (value.label != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.label)
      }

      override fun decode(reader: ProtoReader): TrackSubscription {
        // These initial values equal the constructor defaults, so a field missing from the input
        // decodes to exactly what encode omitted.
        var label: String = ""
        var webcam: TrackSubscriptionKind? = null
        var screenshare: TrackSubscriptionKind? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // A repeated tag overwrites the earlier value, so the last occurrence on the wire
            // wins.
            1 -> label = ProtoAdapter.STRING.decode(reader)
            2 -> webcam = TrackSubscriptionKind.ADAPTER.decode(reader)
            3 -> screenshare = TrackSubscriptionKind.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return TrackSubscription(
          label = label,
          webcam = webcam,
          screenshare = screenshare,
          unknownFields = unknownFields
        )
      }

      // label is kept as is, each present kind is redacted by its own adapter while null stays
      // null through ?.let, and unknown fields are dropped.
      override fun redact(`value`: TrackSubscription): TrackSubscription = value.copy(
        webcam = value.webcam?.let(TrackSubscriptionKind.ADAPTER::redact),
        screenshare = value.screenshare?.let(TrackSubscriptionKind.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
