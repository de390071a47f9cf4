/*
 * Holds a set of optional preset permission changes as an immutable proto3 message, and converts
 * it to and from bytes through the ADAPTER in the companion object. Each property maps to one tag
 * from 1 to 23. A null property is absent: it is neither written nor counted in the size, while an
 * explicit false is written. Encoding runs encodedSize and then one of the two encode overloads.
 * Decode rebuilds an instance tag by tag and routes unknown tags and unrecognised enum numbers
 * into unknownFields, so they survive a round trip. The constructor, equals, hashCode, toString,
 * copy, the three codec methods and decode's locals each list the same 23 properties, so a new
 * field must be added to all of them.
 */
package socket.preset

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoAdapter.EnumConstantNotFoundException
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import kotlin.jvm.JvmField
import okio.ByteString
import socket.room.RecorderType

/**
 * Protobuf message `socket.preset.PresetUpdates`; every field is optional and left out when null.
 */
class PresetUpdates(
  @field:WireField(
    tag = 1,
    adapter = "socket.preset.PollsPermissionUpdate#ADAPTER",
    schemaIndex = 0
  )
  val polls: PollsPermissionUpdate? = null,
  @field:WireField(
    tag = 2,
    adapter = "socket.preset.PluginsPermissionsUpdate#ADAPTER",
    schemaIndex = 1
  )
  val plugins: PluginsPermissionsUpdate? = null,
  @field:WireField(
    tag = 3,
    adapter = "socket.preset.ChatPermissionUpdate#ADAPTER",
    schemaIndex = 2
  )
  val chat: ChatPermissionUpdate? = null,
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "acceptWaitingRequests",
    schemaIndex = 3
  )
  val acceptWaitingRequests: Boolean? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "canAcceptProductionRequests",
    schemaIndex = 4
  )
  val canAcceptProductionRequests: Boolean? = null,
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "canEditDisplayName",
    schemaIndex = 5
  )
  val canEditDisplayName: Boolean? = null,
  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "canRecord",
    schemaIndex = 6
  )
  val canRecord: Boolean? = null,
  @field:WireField(
    tag = 8,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "canLivestream",
    schemaIndex = 7
  )
  val canLivestream: Boolean? = null,
  @field:WireField(
    tag = 9,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "canSpotlight",
    schemaIndex = 8
  )
  val canSpotlight: Boolean? = null,
  @field:WireField(
    tag = 10,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "disableParticipantAudio",
    schemaIndex = 9
  )
  val disableParticipantAudio: Boolean? = null,
  @field:WireField(
    tag = 11,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "disableParticipantScreensharing",
    schemaIndex = 10
  )
  val disableParticipantScreensharing: Boolean? = null,
  @field:WireField(
    tag = 12,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "disableParticipantVideo",
    schemaIndex = 11
  )
  val disableParticipantVideo: Boolean? = null,
  @field:WireField(
    tag = 13,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "kickParticipant",
    schemaIndex = 12
  )
  val kickParticipant: Boolean? = null,
  @field:WireField(
    tag = 14,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "pinParticipant",
    schemaIndex = 13
  )
  val pinParticipant: Boolean? = null,
  @field:WireField(
    tag = 15,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "transcriptionEnabled",
    schemaIndex = 14
  )
  val transcriptionEnabled: Boolean? = null,
  @field:WireField(
    tag = 16,
    adapter = "socket.preset.WaitingRoomType#ADAPTER",
    jsonName = "waitingRoomType",
    schemaIndex = 15
  )
  val waitingRoomType: WaitingRoomType? = null,
  @field:WireField(
    tag = 17,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "isRecorder",
    schemaIndex = 16
  )
  val isRecorder: Boolean? = null,
  @field:WireField(
    tag = 18,
    adapter = "socket.room.RecorderType#ADAPTER",
    jsonName = "recorderType",
    schemaIndex = 17
  )
  val recorderType: RecorderType? = null,
  @field:WireField(
    tag = 19,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "hiddenParticipant",
    schemaIndex = 18
  )
  val hiddenParticipant: Boolean? = null,
  @field:WireField(
    tag = 20,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "showParticipantList",
    schemaIndex = 19
  )
  val showParticipantList: Boolean? = null,
  @field:WireField(
    tag = 21,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    jsonName = "canChangeParticipantPermissions",
    schemaIndex = 20
  )
  val canChangeParticipantPermissions: Boolean? = null,
  @field:WireField(
    tag = 22,
    adapter = "socket.preset.ConnectedMeetingPermissionUpdate#ADAPTER",
    jsonName = "connectedMeetings",
    schemaIndex = 21
  )
  val connectedMeetings: ConnectedMeetingPermissionUpdate? = null,
  @field:WireField(
    tag = 23,
    adapter = "socket.preset.MediaPermissionUpdate#ADAPTER",
    schemaIndex = 22
  )
  val media: MediaPermissionUpdate? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<PresetUpdates, Nothing>(ADAPTER, unknownFields) {
  // The HIDDEN level makes this override invisible to Kotlin source, so Kotlin callers cannot
  // reach it and derive changed instances with copy instead.
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  // Always throws AssertionError, so a Java or reflective caller that reaches it fails at once
  // rather than receiving a builder; the Nothing return type records that it never returns
  // normally.
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  // Compares all 23 properties plus the preserved unknown bytes, so two updates are equal only if
  // they would carry the same information when encoded.
  override fun equals(other: Any?): Boolean {
    // Identity shortcut; it also covers comparing an instance with itself without walking the
    // fields.
    if (other === this) return true
    if (other !is PresetUpdates) return false
    // Unknown bytes count toward equality, so a decoded message that kept an unrecognised enum
    // number differs from a freshly built one with the same known fields.
    if (unknownFields != other.unknownFields) return false
    if (polls != other.polls) return false
    if (plugins != other.plugins) return false
    if (chat != other.chat) return false
    // Nullable Boolean comparison treats null and false as different values, so an update that
    // omits acceptWaitingRequests is not equal to one that sets it to false; the same holds for
    // every nullable field below.
    if (acceptWaitingRequests != other.acceptWaitingRequests) return false
    if (canAcceptProductionRequests != other.canAcceptProductionRequests) return false
    if (canEditDisplayName != other.canEditDisplayName) return false
    if (canRecord != other.canRecord) return false
    if (canLivestream != other.canLivestream) return false
    if (canSpotlight != other.canSpotlight) return false
    if (disableParticipantAudio != other.disableParticipantAudio) return false
    if (disableParticipantScreensharing != other.disableParticipantScreensharing) return false
    if (disableParticipantVideo != other.disableParticipantVideo) return false
    if (kickParticipant != other.kickParticipant) return false
    if (pinParticipant != other.pinParticipant) return false
    if (transcriptionEnabled != other.transcriptionEnabled) return false
    if (waitingRoomType != other.waitingRoomType) return false
    if (isRecorder != other.isRecorder) return false
    if (recorderType != other.recorderType) return false
    if (hiddenParticipant != other.hiddenParticipant) return false
    if (showParticipantList != other.showParticipantList) return false
    if (canChangeParticipantPermissions != other.canChangeParticipantPermissions) return false
    // Nested update messages are compared with their own equals, so equality is deep rather than
    // by reference.
    if (connectedMeetings != other.connectedMeetings) return false
    if (media != other.media) return false
    return true
  }

  // The hash is computed once and cached in the message's hashCode field.
  override fun hashCode(): Int {
    // Zero is the not-yet-computed marker, so a message whose hash really works out to 0
    // recomputes it on every call; the answer is the same each time, only the caching is lost.
    var result = super.hashCode
    if (result == 0) {
      // Seeding with the unknown bytes keeps hashCode consistent with equals, which also compares
      // them.
      result = unknownFields.hashCode()
      // Each step multiplies the running value by 37 before adding the next field, so position
      // matters. The hash of polls ends up scaled by 37 to the 22nd power, while media is added
      // unscaled, and Int overflow simply wraps around. A null field adds 0 but still scales every
      // earlier contribution by 37.
      result = result * 37 + (polls?.hashCode() ?: 0)
      result = result * 37 + (plugins?.hashCode() ?: 0)
      result = result * 37 + (chat?.hashCode() ?: 0)
      // A Boolean contributes 1231 for true and 1237 for false. For example, setting
      // acceptWaitingRequests from null to true raises the running value at this step by 1231, and
      // that difference is then multiplied by 37 for each of the 19 later fields.
      result = result * 37 + (acceptWaitingRequests?.hashCode() ?: 0)
      result = result * 37 + (canAcceptProductionRequests?.hashCode() ?: 0)
      result = result * 37 + (canEditDisplayName?.hashCode() ?: 0)
      result = result * 37 + (canRecord?.hashCode() ?: 0)
      result = result * 37 + (canLivestream?.hashCode() ?: 0)
      result = result * 37 + (canSpotlight?.hashCode() ?: 0)
      result = result * 37 + (disableParticipantAudio?.hashCode() ?: 0)
      result = result * 37 + (disableParticipantScreensharing?.hashCode() ?: 0)
      result = result * 37 + (disableParticipantVideo?.hashCode() ?: 0)
      result = result * 37 + (kickParticipant?.hashCode() ?: 0)
      result = result * 37 + (pinParticipant?.hashCode() ?: 0)
      result = result * 37 + (transcriptionEnabled?.hashCode() ?: 0)
      // Enum constants hash by identity, so this value can differ between runs of the program, and
      // the cached hash should not be persisted.
      result = result * 37 + (waitingRoomType?.hashCode() ?: 0)
      result = result * 37 + (isRecorder?.hashCode() ?: 0)
      result = result * 37 + (recorderType?.hashCode() ?: 0)
      result = result * 37 + (hiddenParticipant?.hashCode() ?: 0)
      result = result * 37 + (showParticipantList?.hashCode() ?: 0)
      result = result * 37 + (canChangeParticipantPermissions?.hashCode() ?: 0)
      result = result * 37 + (connectedMeetings?.hashCode() ?: 0)
      result = result * 37 + (media?.hashCode() ?: 0)
      // Every property is a read-only val fixed at construction, which is what lets the value
      // stored here stand for the rest of the instance's life.
      super.hashCode = result
    }
    return result
  }

  // Lists only the non-null fields, in tag order and under their snake_case proto names. An update
  // with nothing set prints PresetUpdates{}, and unknownFields never appear in the output.
  override fun toString(): String {
    val result = mutableListOf<String>()
    // Nested messages are rendered through their own toString, so the output nests braces for each
    // present sub-update.
    if (polls != null) result += "polls=$polls"
    if (plugins != null) result += "plugins=$plugins"
    if (chat != null) result += "chat=$chat"
    // The label uses the proto field name rather than the Kotlin property name, so log searches
    // should look for accept_waiting_requests, not acceptWaitingRequests.
    if (acceptWaitingRequests != null) result += "accept_waiting_requests=$acceptWaitingRequests"
    if (canAcceptProductionRequests != null) result +=
        "can_accept_production_requests=$canAcceptProductionRequests"
    if (canEditDisplayName != null) result += "can_edit_display_name=$canEditDisplayName"
    if (canRecord != null) result += "can_record=$canRecord"
    if (canLivestream != null) result += "can_livestream=$canLivestream"
    if (canSpotlight != null) result += "can_spotlight=$canSpotlight"
    if (disableParticipantAudio != null) result +=
        "disable_participant_audio=$disableParticipantAudio"
    if (disableParticipantScreensharing != null) result +=
        "disable_participant_screensharing=$disableParticipantScreensharing"
    if (disableParticipantVideo != null) result +=
        "disable_participant_video=$disableParticipantVideo"
    if (kickParticipant != null) result += "kick_participant=$kickParticipant"
    if (pinParticipant != null) result += "pin_participant=$pinParticipant"
    if (transcriptionEnabled != null) result += "transcription_enabled=$transcriptionEnabled"
    // Enum values are printed through the enum's own toString; an unrecognised number kept in
    // unknownFields shows nothing here because this field stays null.
    if (waitingRoomType != null) result += "waiting_room_type=$waitingRoomType"
    if (isRecorder != null) result += "is_recorder=$isRecorder"
    if (recorderType != null) result += "recorder_type=$recorderType"
    if (hiddenParticipant != null) result += "hidden_participant=$hiddenParticipant"
    if (showParticipantList != null) result += "show_participant_list=$showParticipantList"
    if (canChangeParticipantPermissions != null) result +=
        "can_change_participant_permissions=$canChangeParticipantPermissions"
    if (connectedMeetings != null) result += "connected_meetings=$connectedMeetings"
    if (media != null) result += "media=$media"
    // joinToString adds the prefix and postfix even when the list is empty, and it puts commas
    // only between entries.
    return result.joinToString(prefix = "PresetUpdates{", separator = ", ", postfix = "}")
  }

  // Builds a new instance whose parameters default to the current values. For example,
  // copy(canRecord = false) changes one field and keeps the other 22 plus unknownFields; passing
  // null explicitly clears a field. The result is a separate object whose hash cache starts at 0.
  fun copy(
    polls: PollsPermissionUpdate? = this.polls,
    plugins: PluginsPermissionsUpdate? = this.plugins,
    chat: ChatPermissionUpdate? = this.chat,
    acceptWaitingRequests: Boolean? = this.acceptWaitingRequests,
    canAcceptProductionRequests: Boolean? = this.canAcceptProductionRequests,
    canEditDisplayName: Boolean? = this.canEditDisplayName,
    canRecord: Boolean? = this.canRecord,
    canLivestream: Boolean? = this.canLivestream,
    canSpotlight: Boolean? = this.canSpotlight,
    disableParticipantAudio: Boolean? = this.disableParticipantAudio,
    disableParticipantScreensharing: Boolean? = this.disableParticipantScreensharing,
    disableParticipantVideo: Boolean? = this.disableParticipantVideo,
    kickParticipant: Boolean? = this.kickParticipant,
    pinParticipant: Boolean? = this.pinParticipant,
    transcriptionEnabled: Boolean? = this.transcriptionEnabled,
    waitingRoomType: WaitingRoomType? = this.waitingRoomType,
    isRecorder: Boolean? = this.isRecorder,
    recorderType: RecorderType? = this.recorderType,
    hiddenParticipant: Boolean? = this.hiddenParticipant,
    showParticipantList: Boolean? = this.showParticipantList,
    canChangeParticipantPermissions: Boolean? = this.canChangeParticipantPermissions,
    connectedMeetings: ConnectedMeetingPermissionUpdate? = this.connectedMeetings,
    media: MediaPermissionUpdate? = this.media,
    unknownFields: ByteString = this.unknownFields,
  ): PresetUpdates = PresetUpdates(polls, plugins, chat, acceptWaitingRequests,
      canAcceptProductionRequests, canEditDisplayName, canRecord, canLivestream, canSpotlight,
      disableParticipantAudio, disableParticipantScreensharing, disableParticipantVideo,
      kickParticipant, pinParticipant, transcriptionEnabled, waitingRoomType, isRecorder,
      recorderType, hiddenParticipant, showParticipantList, canChangeParticipantPermissions,
      connectedMeetings, media, unknownFields)

  // The companion holds the single codec instance that the superclass constructor receives, so
  // every PresetUpdates shares one adapter.
  companion object {
    // JvmField exposes ADAPTER as a plain static field, so Java code reads PresetUpdates.ADAPTER
    // without going through a Companion getter.
    @JvmField
    val ADAPTER: ProtoAdapter<PresetUpdates> = object : ProtoAdapter<PresetUpdates>(
      FieldEncoding.LENGTH_DELIMITED, 
      PresetUpdates::class, 
      "type.googleapis.com/socket.preset.PresetUpdates", 
      Syntax.PROTO_3, 
      null, 
      "socket/preset.proto"
    ) {
      // Sums the bytes each present field will take, key and value included, with null fields
      // adding 0. This must match what the forward encode writes, because an enclosing message
      // uses it to write the length prefix before this body. For example, with only canRecord =
      // true, tag 7 gives the one-byte key (7 shl 3) or 0 = 56 and the value takes one byte, so
      // the total is 2 plus the unknown bytes.
      override fun encodedSize(value: PresetUpdates): Int {
        var size = value.unknownFields.size
        size += PollsPermissionUpdate.ADAPTER.encodedSizeWithTag(1, value.polls)
        size += PluginsPermissionsUpdate.ADAPTER.encodedSizeWithTag(2, value.plugins)
        size += ChatPermissionUpdate.ADAPTER.encodedSizeWithTag(3, value.chat)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.acceptWaitingRequests)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(5, value.canAcceptProductionRequests)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(6, value.canEditDisplayName)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(7, value.canRecord)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(8, value.canLivestream)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(9, value.canSpotlight)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(10, value.disableParticipantAudio)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(11, value.disableParticipantScreensharing)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(12, value.disableParticipantVideo)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(13, value.kickParticipant)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(14, value.pinParticipant)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(15, value.transcriptionEnabled)
        size += WaitingRoomType.ADAPTER.encodedSizeWithTag(16, value.waitingRoomType)
        // From tag 16 upward the key is (tag shl 3) = 128 or more, which needs two varint bytes.
        // So isRecorder = true costs 3 bytes here against 2 for the single-byte tags up to 15.
        size += ProtoAdapter.BOOL.encodedSizeWithTag(17, value.isRecorder)
        size += RecorderType.ADAPTER.encodedSizeWithTag(18, value.recorderType)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(19, value.hiddenParticipant)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(20, value.showParticipantList)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(21, value.canChangeParticipantPermissions)
        // The nested message size includes its own length prefix, which the enclosing message size
        // must count.
        size += ConnectedMeetingPermissionUpdate.ADAPTER.encodedSizeWithTag(22,
            value.connectedMeetings)
        size += MediaPermissionUpdate.ADAPTER.encodedSizeWithTag(23, value.media)
        return size
      }

      // Writes the present fields in ascending tag order and then appends the preserved unknown
      // bytes, so the output is deterministic for equal messages.
      override fun encode(writer: ProtoWriter, value: PresetUpdates) {
        PollsPermissionUpdate.ADAPTER.encodeWithTag(writer, 1, value.polls)
        PluginsPermissionsUpdate.ADAPTER.encodeWithTag(writer, 2, value.plugins)
        ChatPermissionUpdate.ADAPTER.encodeWithTag(writer, 3, value.chat)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.acceptWaitingRequests)
        ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.canAcceptProductionRequests)
        ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.canEditDisplayName)
        ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.canRecord)
        ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.canLivestream)
        ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.canSpotlight)
        ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.disableParticipantAudio)
        ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.disableParticipantScreensharing)
        ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.disableParticipantVideo)
        ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.kickParticipant)
        ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.pinParticipant)
        ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.transcriptionEnabled)
        WaitingRoomType.ADAPTER.encodeWithTag(writer, 16, value.waitingRoomType)
        ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.isRecorder)
        RecorderType.ADAPTER.encodeWithTag(writer, 18, value.recorderType)
        ProtoAdapter.BOOL.encodeWithTag(writer, 19, value.hiddenParticipant)
        ProtoAdapter.BOOL.encodeWithTag(writer, 20, value.showParticipantList)
        ProtoAdapter.BOOL.encodeWithTag(writer, 21, value.canChangeParticipantPermissions)
        ConnectedMeetingPermissionUpdate.ADAPTER.encodeWithTag(writer, 22, value.connectedMeetings)
        MediaPermissionUpdate.ADAPTER.encodeWithTag(writer, 23, value.media)
        // Unknown bytes always come last. A message that is decoded and re-encoded therefore moves
        // unrecognised fields behind the known ones, even if they were originally interleaved.
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end toward the front, so the steps run in the
      // opposite order to the forward encode. Writing unknownFields first and tag 1 last yields
      // the same byte sequence; reordering these lines would change the output bytes.
      override fun encode(writer: ReverseProtoWriter, value: PresetUpdates) {
        writer.writeBytes(value.unknownFields)
        // Writing back to front lets each nested message be written before its length prefix, so
        // no encodedSize pass is needed on this path.
        MediaPermissionUpdate.ADAPTER.encodeWithTag(writer, 23, value.media)
        ConnectedMeetingPermissionUpdate.ADAPTER.encodeWithTag(writer, 22, value.connectedMeetings)
        ProtoAdapter.BOOL.encodeWithTag(writer, 21, value.canChangeParticipantPermissions)
        ProtoAdapter.BOOL.encodeWithTag(writer, 20, value.showParticipantList)
        ProtoAdapter.BOOL.encodeWithTag(writer, 19, value.hiddenParticipant)
        RecorderType.ADAPTER.encodeWithTag(writer, 18, value.recorderType)
        ProtoAdapter.BOOL.encodeWithTag(writer, 17, value.isRecorder)
        WaitingRoomType.ADAPTER.encodeWithTag(writer, 16, value.waitingRoomType)
        ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.transcriptionEnabled)
        ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.pinParticipant)
        ProtoAdapter.BOOL.encodeWithTag(writer, 13, value.kickParticipant)
        ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.disableParticipantVideo)
        ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.disableParticipantScreensharing)
        ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.disableParticipantAudio)
        ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.canSpotlight)
        ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.canLivestream)
        ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.canRecord)
        ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.canEditDisplayName)
        ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.canAcceptProductionRequests)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.acceptWaitingRequests)
        ChatPermissionUpdate.ADAPTER.encodeWithTag(writer, 3, value.chat)
        PluginsPermissionsUpdate.ADAPTER.encodeWithTag(writer, 2, value.plugins)
        PollsPermissionUpdate.ADAPTER.encodeWithTag(writer, 1, value.polls)
      }

      // Every local starts as null, so any tag that never appears in the input yields a null
      // property. Empty input therefore decodes to an update with nothing set.
      override fun decode(reader: ProtoReader): PresetUpdates {
        var polls: PollsPermissionUpdate? = null
        var plugins: PluginsPermissionsUpdate? = null
        var chat: ChatPermissionUpdate? = null
        var acceptWaitingRequests: Boolean? = null
        var canAcceptProductionRequests: Boolean? = null
        var canEditDisplayName: Boolean? = null
        var canRecord: Boolean? = null
        var canLivestream: Boolean? = null
        var canSpotlight: Boolean? = null
        var disableParticipantAudio: Boolean? = null
        var disableParticipantScreensharing: Boolean? = null
        var disableParticipantVideo: Boolean? = null
        var kickParticipant: Boolean? = null
        var pinParticipant: Boolean? = null
        var transcriptionEnabled: Boolean? = null
        var waitingRoomType: WaitingRoomType? = null
        var isRecorder: Boolean? = null
        var recorderType: RecorderType? = null
        var hiddenParticipant: Boolean? = null
        var showParticipantList: Boolean? = null
        var canChangeParticipantPermissions: Boolean? = null
        var connectedMeetings: ConnectedMeetingPermissionUpdate? = null
        var media: MediaPermissionUpdate? = null
        // forEachTag loops until the end of this message's bytes and returns whatever was
        // collected through readUnknownField and addUnknownField. If a tag appears twice, the last
        // value read wins, and a nested message read the second time replaces the first rather
        // than merging with it.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // The nested adapter reads only this field's length-delimited span and leaves the
            // reader at the next tag.
            1 -> polls = PollsPermissionUpdate.ADAPTER.decode(reader)
            2 -> plugins = PluginsPermissionsUpdate.ADAPTER.decode(reader)
            3 -> chat = ChatPermissionUpdate.ADAPTER.decode(reader)
            4 -> acceptWaitingRequests = ProtoAdapter.BOOL.decode(reader)
            5 -> canAcceptProductionRequests = ProtoAdapter.BOOL.decode(reader)
            6 -> canEditDisplayName = ProtoAdapter.BOOL.decode(reader)
            7 -> canRecord = ProtoAdapter.BOOL.decode(reader)
            8 -> canLivestream = ProtoAdapter.BOOL.decode(reader)
            9 -> canSpotlight = ProtoAdapter.BOOL.decode(reader)
            10 -> disableParticipantAudio = ProtoAdapter.BOOL.decode(reader)
            11 -> disableParticipantScreensharing = ProtoAdapter.BOOL.decode(reader)
            12 -> disableParticipantVideo = ProtoAdapter.BOOL.decode(reader)
            13 -> kickParticipant = ProtoAdapter.BOOL.decode(reader)
            14 -> pinParticipant = ProtoAdapter.BOOL.decode(reader)
            15 -> transcriptionEnabled = ProtoAdapter.BOOL.decode(reader)
            // An enum number the WaitingRoomType adapter has no constant for throws instead of
            // returning. For example, if tag 16 carries 99 and no constant has that value,
            // waitingRoomType keeps its previous value (null if the tag came only once), and the
            // pair (16, 99) is saved as an unknown varint that re-encoding writes back.
            16 -> try {
              waitingRoomType = WaitingRoomType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              // Enums travel as varints, so the number is stored with VARINT encoding; e.value is
              // the raw number that failed to map.
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            17 -> isRecorder = ProtoAdapter.BOOL.decode(reader)
            // Same handling as tag 16. An unrecognised RecorderType number is kept as an unknown
            // field rather than failing the whole decode.
            18 -> try {
              recorderType = RecorderType.ADAPTER.decode(reader)
            } catch (e: EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            19 -> hiddenParticipant = ProtoAdapter.BOOL.decode(reader)
            20 -> showParticipantList = ProtoAdapter.BOOL.decode(reader)
            21 -> canChangeParticipantPermissions = ProtoAdapter.BOOL.decode(reader)
            22 -> connectedMeetings = ConnectedMeetingPermissionUpdate.ADAPTER.decode(reader)
            23 -> media = MediaPermissionUpdate.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // The instance is built only once, after all tags are read, so partial results are never
        // visible; any exception thrown earlier in the loop discards the whole message.
        return PresetUpdates(
          polls = polls,
          plugins = plugins,
          chat = chat,
          acceptWaitingRequests = acceptWaitingRequests,
          canAcceptProductionRequests = canAcceptProductionRequests,
          canEditDisplayName = canEditDisplayName,
          canRecord = canRecord,
          canLivestream = canLivestream,
          canSpotlight = canSpotlight,
          disableParticipantAudio = disableParticipantAudio,
          disableParticipantScreensharing = disableParticipantScreensharing,
          disableParticipantVideo = disableParticipantVideo,
          kickParticipant = kickParticipant,
          pinParticipant = pinParticipant,
          transcriptionEnabled = transcriptionEnabled,
          waitingRoomType = waitingRoomType,
          isRecorder = isRecorder,
          recorderType = recorderType,
          hiddenParticipant = hiddenParticipant,
          showParticipantList = showParticipantList,
          canChangeParticipantPermissions = canChangeParticipantPermissions,
          connectedMeetings = connectedMeetings,
          media = media,
          unknownFields = unknownFields
        )
      }

      // Runs each present nested update through its own adapter's redact and drops every preserved
      // unknown byte. The Boolean and enum fields pass through copy unchanged, and null nested
      // fields stay null because let is skipped.
      override fun redact(value: PresetUpdates): PresetUpdates = value.copy(
        polls = value.polls?.let(PollsPermissionUpdate.ADAPTER::redact),
        plugins = value.plugins?.let(PluginsPermissionsUpdate.ADAPTER::redact),
        chat = value.chat?.let(ChatPermissionUpdate.ADAPTER::redact),
        connectedMeetings = value.connectedMeetings?.let(ConnectedMeetingPermissionUpdate.ADAPTER::redact),
        media = value.media?.let(MediaPermissionUpdate.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Fixes the Java serialization version of this class, so serialized forms are not tied to a
    // computed default.
    private const val serialVersionUID: Long = 0L
  }
}
