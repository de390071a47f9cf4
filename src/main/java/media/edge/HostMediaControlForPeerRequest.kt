/*
 * Holds a proto3 request made of a participant id string and three boolean flags (audio, video,
 * screenShare), plus any unknown field bytes, and turns it into protobuf bytes and back through
 * the companion ADAPTER. The Message base class gets that ADAPTER and the unknownFields. Encode,
 * decode, encodedSize and redact all use the same tags, 1 to 4. A field left at its default is
 * never written, so decoding those bytes gives the default back. Instances have only vals; copy
 * makes a changed one.
 */
package media.edge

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
 * Every property has a proto3 default ("" or false), so calling it with no arguments gives the
 * all-default message. unknownFields keeps the bytes of tags this class does not know, so they
 * survive a decode and a later encode.
 */
public class HostMediaControlForPeerRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "participantId",
    schemaIndex = 0,
  )
  public val participantId: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val audio: Boolean = false,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  public val video: Boolean = false,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "screeShare",
    schemaIndex = 3,
  )
  public val screenShare: Boolean = false,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<HostMediaControlForPeerRequest, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin callers and always throws AssertionError; use copy to get a changed
   * instance.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Two requests with the same four fields but different unknown bytes compare unequal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is HostMediaControlForPeerRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (participantId != other.participantId) return false
    if (audio != other.audio) return false
    if (video != other.video) return false
    if (screenShare != other.screenShare) return false
    return true
  }

  /**
   * Caches the result in the inherited hashCode field, where 0 means not yet computed. A message
   * whose hash really is 0 is therefore recomputed on every call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + participantId.hashCode()
      result = result * 37 + audio.hashCode()
      result = result * 37 + video.hashCode()
      result = result * 37 + screenShare.hashCode()
      hashCode = result
    }
    return result
  }

  /**
   * Lists every field, defaults included, under snake_case labels, and passes the id through
   * sanitize.
   */
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """participant_id=${sanitize(participantId)}"""
    result += """audio=$audio"""
    result += """video=$video"""
    result += """scree_share=$screenShare"""
    return result.joinToString(prefix = "HostMediaControlForPeerRequest{", separator = ", ", postfix
        = "}")
  }

  public fun copy(
    participantId: String = this.participantId,
    audio: Boolean = this.audio,
    video: Boolean = this.video,
    screenShare: Boolean = this.screenShare,
    unknownFields: ByteString = this.unknownFields,
  ): HostMediaControlForPeerRequest = HostMediaControlForPeerRequest(participantId, audio, video,
      screenShare, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<HostMediaControlForPeerRequest> = object :
        ProtoAdapter<HostMediaControlForPeerRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      HostMediaControlForPeerRequest::class, 
      "type.googleapis.com/media.edge.HostMediaControlForPeerRequest", 
      PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      // Adds the tagged size of each non-default field to the unknown bytes. Example:
      // participantId "ab" with audio true gives 4 for tag 1 (key byte, length byte, two chars)
      // and 2 for tag 2 (key byte, bool byte), so 6 in total.
      override fun encodedSize(`value`: HostMediaControlForPeerRequest): Int {
        var size = value.unknownFields.size
        if (value.participantId != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1,
            value.participantId)
        if (value.audio != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.audio)
        if (value.video != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3, value.video)
        if (value.screenShare != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(4,
            value.screenShare)
        return size
      }

      // The skip conditions must match encodedSize, or an enclosing message's length prefix would
      // not match the bytes written here.
      override fun encode(writer: ProtoWriter, `value`: HostMediaControlForPeerRequest) {
        if (value.participantId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1,
            value.participantId)
        if (value.audio != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.audio)
        if (value.video != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.video)
        if (value.screenShare != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.screenShare)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills from the end, so fields go out in the opposite order (unknown
      // bytes first, tag 1 last) to give the same layout as the forward encode.
      override fun encode(writer: ReverseProtoWriter, `value`: HostMediaControlForPeerRequest) {
        writer.writeBytes(value.unknownFields)
        if (value.screenShare != false) ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.screenShare)
        if (value.video != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.video)
        if (value.audio != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.audio)
        if (value.participantId != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.participantId)
      }

      override fun decode(reader: ProtoReader): HostMediaControlForPeerRequest {
        var participantId: String = ""
        var audio: Boolean = false
        var video: Boolean = false
        var screenShare: Boolean = false
        // forEachTag returns the bytes that readUnknownField collected. If a known tag repeats,
        // the later value overwrites the earlier one.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> participantId = ProtoAdapter.STRING.decode(reader)
            2 -> audio = ProtoAdapter.BOOL.decode(reader)
            3 -> video = ProtoAdapter.BOOL.decode(reader)
            4 -> screenShare = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return HostMediaControlForPeerRequest(
          participantId = participantId,
          audio = audio,
          video = video,
          screenShare = screenShare,
          unknownFields = unknownFields
        )
      }

      // No field is marked redacted, so redaction only drops the unknown bytes.
      override fun redact(`value`: HostMediaControlForPeerRequest): HostMediaControlForPeerRequest =
          value.copy(unknownFields = ByteString.EMPTY)
    }

    private const val serialVersionUID: Long = 0L
  }
}
