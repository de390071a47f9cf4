/*
 * Reads and writes the socket frame envelope with Wire. ProtoMessage holds its three fields plus
 * any unknown fields seen on the wire, and ADAPTER turns it to and from proto3 bytes as tag 1
 * uint32, tag 2 string and tag 3 bytes. The companion's encode and decode wrap that adapter for
 * byte arrays, and equals, hashCode and copy all cover the same four properties.
 */
package com.mireto.realtimekit.proto

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import okio.ByteString

/**
 * Envelope of every signalling-socket frame: the event id, the message id that pairs a request
 * with its response, and the event's own encoded message as payload.
 */
public class ProtoMessage(
  public val eventId: Int = 0,
  public val messageId: String? = null,
  public val payload: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<ProtoMessage, Nothing>(ADAPTER, unknownFields) {
  /**
   * Hidden from Kotlin callers; copy is the way to get a frame with a changed field.
   */
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Unknown fields take part, so two frames with the same three fields but different extra tags
   * are not equal.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ProtoMessage) return false
    if (unknownFields != other.unknownFields) return false
    if (eventId != other.eventId) return false
    if (messageId != other.messageId) return false
    if (payload != other.payload) return false
    return true
  }

  override fun hashCode(): Int {
    var result = unknownFields.hashCode()
    result = result * 37 + eventId.hashCode()
    result = result * 37 + (messageId?.hashCode() ?: 0)
    result = result * 37 + (payload?.hashCode() ?: 0)
    return result
  }

  /**
   * Shows only the payload length: a 12-byte payload prints as payload=12 bytes, and a null
   * payload prints as 0 bytes, the same as an empty one.
   */
  override fun toString(): String = "ProtoMessage{eventId=$eventId, messageId=$messageId, payload=${payload?.size ?: 0} bytes}"

  public fun copy(
    eventId: Int = this.eventId,
    messageId: String? = this.messageId,
    payload: ByteString? = this.payload,
    unknownFields: ByteString = this.unknownFields,
  ): ProtoMessage = ProtoMessage(eventId, messageId, payload, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<ProtoMessage> = object : ProtoAdapter<ProtoMessage>(
      FieldEncoding.LENGTH_DELIMITED,
      ProtoMessage::class,
      "type.googleapis.com/sockrates.ProtoMessage",
      PROTO_3,
      null,
      "sockrates.proto"
    ) {
      override fun encodedSize(value: ProtoMessage): Int {
        var size = value.unknownFields.size
        // eventId 0 is the proto3 default and is left out of both the size and the bytes; decode
        // gives 0 back when tag 1 is absent.
        if (value.eventId != 0) size += ProtoAdapter.UINT32.encodedSizeWithTag(1, value.eventId)
        // A null messageId or payload adds nothing here and writes nothing in encode, but a
        // non-null empty string is still written, so it decodes as an empty string, not null.
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.messageId)
        size += ProtoAdapter.BYTES.encodedSizeWithTag(3, value.payload)
        return size
      }

      override fun encode(writer: ProtoWriter, value: ProtoMessage) {
        if (value.eventId != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.eventId)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.messageId)
        ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.payload)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the calls run in the opposite order
      // to encode and the bytes come out the same: tags 1, 2, 3, then unknown fields.
      override fun encode(writer: ReverseProtoWriter, value: ProtoMessage) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.BYTES.encodeWithTag(writer, 3, value.payload)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.messageId)
        if (value.eventId != 0) ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.eventId)
      }

      override fun decode(reader: ProtoReader): ProtoMessage {
        var eventId = 0
        var messageId: String? = null
        var payload: ByteString? = null
        // forEachTag returns the bytes of every tag passed to readUnknownField, so unrecognised
        // fields survive a decode and are written out again on encode.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> eventId = ProtoAdapter.UINT32.decode(reader)
            2 -> messageId = ProtoAdapter.STRING.decode(reader)
            3 -> payload = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ProtoMessage(eventId, messageId, payload, unknownFields)
      }

      // Only the unknown fields are dropped; payload and messageId stay as they are.
      override fun redact(value: ProtoMessage): ProtoMessage = value.copy(unknownFields = ByteString.EMPTY)
    }

    /** The frame bytes of [message]. */
    public fun encode(message: ProtoMessage): ByteArray = ADAPTER.encode(message)

    // Malformed bytes make ADAPTER.decode throw.
    public fun decode(bytes: ByteArray): ProtoMessage = ADAPTER.decode(bytes)

    private const val serialVersionUID: Long = 0L
  }
}
