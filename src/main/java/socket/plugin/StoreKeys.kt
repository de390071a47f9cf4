/*
 * Carries a store key string together with an optional payload of bytes as an immutable protobuf
 * message, with unrecognised wire bytes kept in unknownFields. The companion ADAPTER sizes,
 * encodes and decodes it. The key is left out when it is empty, but the payload is nullable, so an
 * absent payload (null) stays distinct from a present empty one through encode and decode. equals,
 * hashCode, toString and copy all take both fields and unknownFields into account.
 */
package socket.plugin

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

class StoreKeys(
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    jsonName = "storeKey",
    schemaIndex = 0,
  )
  val store_key: String = "",
  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BYTES",
    schemaIndex = 1,
  )
  val payload: ByteString? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<StoreKeys, Nothing>(ADAPTER, unknownFields) {
  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws; derive changed instances with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is StoreKeys) return false
    // Unknown bytes count toward equality, so otherwise identical keys with different
    // unknownFields compare unequal.
    if (unknownFields != other.unknownFields) return false
    return store_key == other.store_key &&
        payload == other.payload
  }

  override fun hashCode(): Int {
    // The hash is cached in super.hashCode and recomputed only while that value is 0.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + store_key.hashCode()
      // A null payload contributes 0, so it hashes the same as any payload whose own hash is 0.
      result = result * 37 + (payload?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """store_key=${sanitize(store_key)}"""
    // The payload entry is left out entirely when it is null, so its absence shows in the output.
    if (payload != null) result += """payload=$payload"""
    return result.joinToString(prefix = "StoreKeys{", separator = ", ", postfix = "}")
  }

  fun copy(
    store_key: String = this.store_key,
    payload: ByteString? = this.payload,
    unknownFields: ByteString = this.unknownFields,
  ): StoreKeys = StoreKeys(store_key, payload, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<StoreKeys> = object : ProtoAdapter<StoreKeys>(
      FieldEncoding.LENGTH_DELIMITED, 
      StoreKeys::class, 
      "type.googleapis.com/socket.plugin.StoreKeys", 
      PROTO_3, 
      null, 
      "socket/plugin.proto"
    ) {
      override fun encodedSize(value: StoreKeys): Int {
        var size = value.unknownFields.size
        if (value.store_key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.store_key)
        // Unlike store_key, the payload has no default check here: a null payload adds no bytes,
        // but an empty non-null one still costs its tag and a zero length.
        size += ProtoAdapter.BYTES.encodedSizeWithTag(2, value.payload)
        return size
      }

      override fun encode(writer: ProtoWriter, value: StoreKeys) {
        if (value.store_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.store_key)
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.payload)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: StoreKeys) {
        writer.writeBytes(value.unknownFields)
        // This runs in reverse order so that the finished output reads store_key, payload, then
        // unknown bytes, the same as the forward encode.
        ProtoAdapter.BYTES.encodeWithTag(writer, 2, value.payload)
        if (value.store_key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.store_key)
      }

      override fun decode(reader: ProtoReader): StoreKeys {
        var store_key: String = ""
        var payload: ByteString? = null
        // payload stays null when tag 2 never appears, which keeps absence distinct from an empty
        // payload after decoding.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> store_key = ProtoAdapter.STRING.decode(reader)
            2 -> payload = ProtoAdapter.BYTES.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return StoreKeys(
          store_key = store_key,
          payload = payload,
          unknownFields = unknownFields
        )
      }

      // Both store_key and payload are carried over, and only the preserved unknown bytes are
      // cleared.
      override fun redact(value: StoreKeys): StoreKeys = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
