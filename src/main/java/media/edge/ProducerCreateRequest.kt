/*
 * Holds a proto3 request built from a kind string, paused and screenShare flags, an optional
 * nested SessionDescription, an msid string and three optional strings (appData, mimeType,
 * producingTransportId). It also keeps any unknown field bytes. The companion ADAPTER converts it
 * to and from protobuf bytes. encodedSize, both encode methods and decode must agree on the tags 1
 * to 8 and on when a field is skipped. Two kinds of field are mixed here: plain proto3 fields are
 * omitted at their default, while the nullable strings are written whenever they are not null.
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
import media.SessionDescription
import okio.ByteString

/**
 * The first five fields use OMIT_IDENTITY, so "", false or null count as absent and are not sent.
 * appData, mimeType and producingTransportId have no such label and are nullable: null means
 * absent, but an empty string is still sent.
 */
public class ProducerCreateRequest(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val kind: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val paused: Boolean = false,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "screenShare",
    schemaIndex = 2,
  )
  public val screenShare: Boolean = false,
  @field:WireField(
    tag = 4,
    adapter = "media.SessionDescription#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val description: SessionDescription? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 4,
  )
  public val msid: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "appData",
    schemaIndex = 5,
  )
  public val appData: String? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "mimeType",
    schemaIndex = 6,
  )
  public val mimeType: String? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "producingTransportId",
    schemaIndex = 7,
  )
  public val producingTransportId: String? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProducerCreateRequest, Nothing>(ADAPTER, unknownFields) {
  // Hidden from Kotlin and always throws AssertionError; copy is the way to change fields.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Compares unknownFields first, then every field; for description it uses SessionDescription's
  // own equals.
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProducerCreateRequest) return false
    if (unknownFields != other.unknownFields) return false
    if (kind != other.kind) return false
    if (paused != other.paused) return false
    if (screenShare != other.screenShare) return false
    if (description != other.description) return false
    if (msid != other.msid) return false
    if (appData != other.appData) return false
    if (mimeType != other.mimeType) return false
    if (producingTransportId != other.producingTransportId) return false
    return true
  }

  // Computed once and cached in the inherited hashCode field, where 0 means not yet computed. A
  // null nullable field adds 0 before the next multiply by 37.
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + kind.hashCode()
      result = result * 37 + paused.hashCode()
      result = result * 37 + screenShare.hashCode()
      result = result * 37 + (description?.hashCode() ?: 0)
      result = result * 37 + msid.hashCode()
      result = result * 37 + (appData?.hashCode() ?: 0)
      result = result * 37 + (mimeType?.hashCode() ?: 0)
      result = result * 37 + (producingTransportId?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  // kind, paused, screen_share and msid are always printed. description and the three optional
  // strings appear only when non-null, so the output tells an absent value apart from an empty
  // string.
  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """kind=${sanitize(kind)}"""
    result += """paused=$paused"""
    result += """screen_share=$screenShare"""
    if (description != null) result += """description=$description"""
    result += """msid=${sanitize(msid)}"""
    if (appData != null) result += """app_data=${sanitize(appData)}"""
    if (mimeType != null) result += """mime_type=${sanitize(mimeType)}"""
    if (producingTransportId != null) result += """producing_transport_id=${sanitize(producingTransportId)}"""
    return result.joinToString(prefix = "ProducerCreateRequest{", separator = ", ", postfix = "}")
  }

  public fun copy(
    kind: String = this.kind,
    paused: Boolean = this.paused,
    screenShare: Boolean = this.screenShare,
    description: SessionDescription? = this.description,
    msid: String = this.msid,
    appData: String? = this.appData,
    mimeType: String? = this.mimeType,
    producingTransportId: String? = this.producingTransportId,
    unknownFields: ByteString = this.unknownFields,
  ): ProducerCreateRequest = ProducerCreateRequest(kind, paused, screenShare, description, msid,
      appData, mimeType, producingTransportId, unknownFields)

  public companion object {
    // The single codec shared by every instance and passed to the Message base. It reads and
    // writes the message as length-delimited proto3.
    @JvmField
    public val ADAPTER: ProtoAdapter<ProducerCreateRequest> = object :
        ProtoAdapter<ProducerCreateRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      ProducerCreateRequest::class, 
      "type.googleapis.com/media.edge.ProducerCreateRequest", 
      PROTO_3, 
      null, 
      "media/client_edge.proto"
    ) {
      // Plain fields count only when non-default, and description only when non-null. The three
      // optional strings go straight to encodedSizeWithTag, which counts 0 for null. Example:
      // appData = "" adds 2 bytes (tag 6 key and a zero length), while kind = "" adds nothing.
      override fun encodedSize(`value`: ProducerCreateRequest): Int {
        var size = value.unknownFields.size
        if (value.kind != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.kind)
        if (value.paused != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.paused)
        if (value.screenShare != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(3,
            value.screenShare)
        if (value.description != null) size += SessionDescription.ADAPTER.encodedSizeWithTag(4,
            value.description)
        if (value.msid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(5, value.msid)
        size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.appData)
        size += ProtoAdapter.STRING.encodedSizeWithTag(7, value.mimeType)
        size += ProtoAdapter.STRING.encodedSizeWithTag(8, value.producingTransportId)
        return size
      }

      // Writes the same fields as encodedSize, in ascending tag order, with the unknown bytes
      // last. description is nested under tag 4 through its own adapter. Any change to a skip
      // condition here must also be made in encodedSize and in the reverse encode.
      override fun encode(writer: ProtoWriter, `value`: ProducerCreateRequest) {
        if (value.kind != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.kind)
        if (value.paused != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.paused)
        if (value.screenShare != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.screenShare)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 4,
            value.description)
        if (value.msid != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.msid)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.appData)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.mimeType)
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.producingTransportId)
        writer.writeBytes(value.unknownFields)
      }

      // Gives the same bytes as the forward encode, but the fields are written in reverse because
      // ReverseProtoWriter prepends. The unknown bytes go first so that they end up last.
      override fun encode(writer: ReverseProtoWriter, `value`: ProducerCreateRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.encodeWithTag(writer, 8, value.producingTransportId)
        ProtoAdapter.STRING.encodeWithTag(writer, 7, value.mimeType)
        ProtoAdapter.STRING.encodeWithTag(writer, 6, value.appData)
        if (value.msid != "") ProtoAdapter.STRING.encodeWithTag(writer, 5, value.msid)
        if (value.description != null) SessionDescription.ADAPTER.encodeWithTag(writer, 4,
            value.description)
        if (value.screenShare != false) ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.screenShare)
        if (value.paused != false) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.paused)
        if (value.kind != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.kind)
      }

      // The locals start at the constructor's defaults, so a tag missing from the input leaves its
      // field at "", false or null.
      override fun decode(reader: ProtoReader): ProducerCreateRequest {
        var kind: String = ""
        var paused: Boolean = false
        var screenShare: Boolean = false
        var description: SessionDescription? = null
        var msid: String = ""
        var appData: String? = null
        var mimeType: String? = null
        var producingTransportId: String? = null
        // Each known tag sets its local, so a repeated tag keeps the later value. Any other tag
        // goes to readUnknownField and comes back in the returned unknownFields bytes.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> kind = ProtoAdapter.STRING.decode(reader)
            2 -> paused = ProtoAdapter.BOOL.decode(reader)
            3 -> screenShare = ProtoAdapter.BOOL.decode(reader)
            4 -> description = SessionDescription.ADAPTER.decode(reader)
            5 -> msid = ProtoAdapter.STRING.decode(reader)
            6 -> appData = ProtoAdapter.STRING.decode(reader)
            7 -> mimeType = ProtoAdapter.STRING.decode(reader)
            8 -> producingTransportId = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ProducerCreateRequest(
          kind = kind,
          paused = paused,
          screenShare = screenShare,
          description = description,
          msid = msid,
          appData = appData,
          mimeType = mimeType,
          producingTransportId = producingTransportId,
          unknownFields = unknownFields
        )
      }

      // Redacts a present description through its own adapter and drops the unknown bytes; the
      // string and boolean fields are kept unchanged.
      override fun redact(`value`: ProducerCreateRequest): ProducerCreateRequest = value.copy(
        description = value.description?.let(SessionDescription.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
