/*
 * Describes a request to join a room as an immutable proto3 message, and its companion ADAPTER
 * converts it to and from wire bytes. Some fields follow the proto3 identity rule and are left off
 * the wire when empty: peer when null and roomUuid when it is the empty string. The nullable
 * scalars and preset have explicit presence and are written whenever they are non-null. Decoding
 * assigns each known tag to a local variable. Unrecognized tags and unknown capability numbers are
 * kept as unknownFields bytes, so re-encoding preserves them.
 */
package socket.room

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class JoinRoomRequest(
  peer: Peer? = null,
  roomUuid: String = "",
  organizationId: String? = null,
  useHive: Boolean? = null,
  preset: ByteString? = null,
  capabilities: List<Capability> = emptyList(),
  timestamp: Long? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<JoinRoomRequest, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "socket.room.Peer#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  /**
   * When peer is null, tag 1 is not written, and a missing tag 1 decodes back to null.
   */
  val peer: Peer? = peer

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "roomUuid",
    schemaIndex = 1,
  )
  /**
   * An empty string is never written, and a missing tag 3 decodes to the empty string. As a
   * result, an empty room id and an absent one cannot be told apart after a round trip.
   */
  val roomUuid: String = roomUuid

  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "organizationId",
    schemaIndex = 2,
  )
  /**
   * This nullable field carries presence. Null is omitted, but any non-null value is encoded and
   * read back as set, even an empty string, and the same holds for false in useHive.
   */
  val organizationId: String? = organizationId

  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "useHive",
    schemaIndex = 3,
  )
  val useHive: Boolean? = useHive

  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    schemaIndex = 4,
  )
  val preset: ByteString? = preset

  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    schemaIndex = 6,
  )
  /**
   * Held as a signed Long but encoded as UINT64, so wire values above Long.MAX_VALUE surface here
   * as negative numbers.
   */
  val timestamp: Long? = timestamp

  @field:WireField(
    tag = 7,
    adapter = "socket.room.Capability#ADAPTER",
    label = WireField.Label.REPEATED,
    schemaIndex = 5,
  )
  /**
   * Immutable copy of the caller's list; an empty list writes nothing for tag 7.
   */
  val capabilities: List<Capability> = immutableCopyOf("capabilities", capabilities)

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Calling this always throws AssertionError and it is hidden from Kotlin; make changed instances
   * through the constructor or copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is JoinRoomRequest) return false
    // Retained unknown bytes also decide equality, including capability numbers that were not
    // recognized during decoding.
    if (unknownFields != other.unknownFields) return false
    if (peer != other.peer) return false
    if (roomUuid != other.roomUuid) return false
    if (organizationId != other.organizationId) return false
    if (useHive != other.useHive) return false
    if (preset != other.preset) return false
    if (capabilities != other.capabilities) return false
    if (timestamp != other.timestamp) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    // The hash is computed once, folding every field into it with a multiplier of 37 and counting
    // null as 0, and is then cached in the inherited field.
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (peer?.hashCode() ?: 0)
      result = result * 37 + roomUuid.hashCode()
      result = result * 37 + (organizationId?.hashCode() ?: 0)
      result = result * 37 + (useHive?.hashCode() ?: 0)
      result = result * 37 + (preset?.hashCode() ?: 0)
      result = result * 37 + capabilities.hashCode()
      result = result * 37 + (timestamp?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (peer != null) result += """peer=$peer"""
    // room_uuid is always listed, even when it is empty. Null fields and an empty capabilities
    // list are left out.
    result += """room_uuid=${sanitize(roomUuid)}"""
    if (organizationId != null) result += """organization_id=${sanitize(organizationId)}"""
    if (useHive != null) result += """use_hive=$useHive"""
    if (preset != null) result += """preset=$preset"""
    if (capabilities.isNotEmpty()) result += """capabilities=$capabilities"""
    if (timestamp != null) result += """timestamp=$timestamp"""
    return result.joinToString(prefix = "JoinRoomRequest{", separator = ", ", postfix = "}")
  }

  fun copy(
    peer: Peer? = this.peer,
    roomUuid: String = this.roomUuid,
    organizationId: String? = this.organizationId,
    useHive: Boolean? = this.useHive,
    preset: ByteString? = this.preset,
    capabilities: List<Capability> = this.capabilities,
    timestamp: Long? = this.timestamp,
    unknownFields: ByteString = this.unknownFields,
  ): JoinRoomRequest = JoinRoomRequest(
    peer = peer, 
    roomUuid = roomUuid, 
    organizationId = organizationId, 
    useHive = useHive, 
    preset = preset, 
    capabilities = capabilities, 
    timestamp = timestamp, 
    unknownFields = unknownFields
  )

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<JoinRoomRequest> = object : ProtoAdapter<JoinRoomRequest>(
      FieldEncoding.LENGTH_DELIMITED, 
      JoinRoomRequest::class, 
      "type.googleapis.com/socket.room.JoinRoomRequest",
      PROTO_3, 
      null, 
      "socket/room.proto"
    ) {
      override fun encodedSize(value: JoinRoomRequest): Int {
        var size = value.unknownFields.size
        if (value.peer != null) size += Peer.ADAPTER.encodedSizeWithTag(1, value.peer)
        // With roomUuid "abc" this adds 1 key byte + 1 length byte + 3 content bytes = 5. An empty
        // id adds nothing, which matches both encode paths skipping it.
        if (value.roomUuid != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.roomUuid)
        // encodedSizeWithTag counts 0 for a null value, so absent optional fields add no bytes
        // without an explicit check here.
        size += ProtoAdapter.STRING.encodedSizeWithTag(4, value.organizationId)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.useHive)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(6, value.preset)
        size += Capability.ADAPTER.asRepeated().encodedSizeWithTag(7, value.capabilities)
        size += ProtoAdapter.UINT64.encodedSizeWithTag(8, value.timestamp)
        return size
      }

      override fun encode(writer: ProtoWriter, value: JoinRoomRequest) {
        if (value.peer != null) Peer.ADAPTER.encodeWithTag(writer, 1, value.peer)
        if (value.roomUuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.roomUuid)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.organizationId)
        ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.useHive)
        ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.preset)
        Capability.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.capabilities)
        ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.timestamp)
        writer.writeBytes(value.unknownFields)
      }

      // The fields are written in descending tag order because the reverse writer prepends. The
      // finished bytes match the forward encode: ascending tags followed by the unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: JoinRoomRequest) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.UINT64.encodeWithTag(writer, 8, value.timestamp)
        Capability.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.capabilities)
        ProtoAdapter.BYTES.encodeWithTag(writer, 6, value.preset)
        ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.useHive)
        ProtoAdapter.STRING.encodeWithTag(writer, 4, value.organizationId)
        if (value.roomUuid != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.roomUuid)
        if (value.peer != null) Peer.ADAPTER.encodeWithTag(writer, 1, value.peer)
      }

      override fun decode(reader: ProtoReader): JoinRoomRequest {
        var peer: Peer? = null
        var roomUuid: String = ""
        var organizationId: String? = null
        var useHive: Boolean? = null
        var preset: ByteString? = null
        val capabilities = mutableListOf<Capability>()
        var timestamp: Long? = null
        // When a singular tag repeats, the last value seen wins. forEachTag returns the bytes of
        // every field passed to readUnknownField or addUnknownField.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> peer = Peer.ADAPTER.decode(reader)
            3 -> roomUuid = ProtoAdapter.STRING.decode(reader)
            4 -> organizationId = ProtoAdapter.STRING.decode(reader)
            5 -> useHive = ProtoAdapter.BOOL.decode(reader)
            6 -> preset = ProtoAdapter.BYTES.decode(reader)
            // tryDecode appends the recognized enum values to capabilities. An unknown number
            // raises EnumConstantNotFoundException, and the catch records that number as a varint
            // unknown field under tag 7 so that re-encoding keeps it.
            7 -> try {
              Capability.ADAPTER.tryDecode(reader, capabilities)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            8 -> timestamp = ProtoAdapter.UINT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return JoinRoomRequest(
          peer = peer,
          roomUuid = roomUuid,
          organizationId = organizationId,
          useHive = useHive,
          preset = preset,
          capabilities = capabilities,
          timestamp = timestamp,
          unknownFields = unknownFields
        )
      }

      // Only peer is replaced, with its redacted form, and the unknown bytes are cleared.
      // roomUuid, organizationId, useHive, preset, capabilities and timestamp are copied
      // unchanged.
      override fun redact(value: JoinRoomRequest): JoinRoomRequest = value.copy(
        peer = value.peer?.let(Peer.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
