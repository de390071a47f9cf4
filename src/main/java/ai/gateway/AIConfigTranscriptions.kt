/*
 * Holds an immutable proto3 message with a repeated keyword list (tag 1), an optional language
 * string (tag 3) and an optional profanity-filter flag (tag 4), plus any unrecognized bytes, and
 * converts it to and from the protobuf wire format through the companion ADAPTER. This message
 * declares no tag 2, so a tag-2 record in the input lands in the unknown fields and is written
 * back after the known fields. Equality and the cached hash cover every field including the
 * unknown bytes, while toString omits an empty list and null fields.
 */
package ai.gateway

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class AIConfigTranscriptions(
  keywords: List<String> = emptyList(),
  language: String? = null,
  profanity_filter: Boolean? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AIConfigTranscriptions, Nothing>(ADAPTER, unknownFields) {
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
    label = WireField.Label.REPEATED,
  )
  /**
   * Never null; an empty list stands for "no keywords", which encode writes as nothing and
   * toString leaves out.
   */
  val keywords: List<String> = immutableCopyOf("keywords", keywords)

  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
  )
  val language: String? = language

  @WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    schemaIndex = 2,
    jsonName = "profanityFilter",
  )
  val profanity_filter: Boolean? = profanity_filter

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AIConfigTranscriptions) return false
    if (unknownFields != other.unknownFields) return false
    // List equality compares elements in order, so the same keywords in a different order make the
    // messages unequal.
    if (keywords != other.keywords) return false
    if (language != other.language) return false
    if (profanity_filter != other.profanity_filter) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is computed once and cached in the message.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // The list is always hashed, since it cannot be null; an empty list contributes 1 under the
      // standard List hash contract.
      result = result * 37 + keywords.hashCode()
      result = result * 37 + (language?.hashCode() ?: 0)
      result = result * 37 + (profanity_filter?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // With profanity_filter = true as the only set field, the result is
    // "AIConfigTranscriptions{profanity_filter=true}".
    if (keywords.isNotEmpty()) result += """keywords=${sanitize(keywords)}"""
    if (language != null) result += """language=${sanitize(language)}"""
    if (profanity_filter != null) result += """profanity_filter=$profanity_filter"""
    return result.joinToString(prefix = "AIConfigTranscriptions{", separator = ", ", postfix = "}")
  }

  /**
   * Defaults keep the current values, so copy(language = "en") leaves the keywords, flag and
   * unknown bytes as they are.
   */
  fun copy(
    keywords: List<String> = this.keywords,
    language: String? = this.language,
    profanity_filter: Boolean? = this.profanity_filter,
    unknownFields: ByteString = this.unknownFields,
  ): AIConfigTranscriptions = AIConfigTranscriptions(keywords, language, profanity_filter, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AIConfigTranscriptions> = object : ProtoAdapter<AIConfigTranscriptions>(
      FieldEncoding.LENGTH_DELIMITED, 
      AIConfigTranscriptions::class, 
      "type.googleapis.com/ai.gateway.AIConfigTranscriptions", 
      Syntax.PROTO_3, 
      null, 
      "ai/gateway.proto"
    ) {
      override fun encodedSize(value: AIConfigTranscriptions): Int {
        var size = value.unknownFields.size
        // Each keyword is its own tag-1 record of key, length and bytes; for ["ab", "c"] that is
        // (1+1+2) + (1+1+1) = 7 bytes.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.keywords)
        size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.language)
        size += ProtoAdapter.BOOL.encodedSizeWithTag(4, value.profanity_filter)
        return size
      }

      override fun encode(writer: ProtoWriter, value: AIConfigTranscriptions) {
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.keywords)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.language)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.profanity_filter)
        writer.writeBytes(value.unknownFields)
      }

      // Steps run in reverse of the forward encode because this writer fills from the end, which
      // gives the same final byte order.
      override fun encode(writer: ReverseProtoWriter, value: AIConfigTranscriptions) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.profanity_filter)
        ProtoAdapter.STRING.encodeWithTag(writer, 3, value.language)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.keywords)
      }

      override fun decode(reader: ProtoReader): AIConfigTranscriptions {
        // Each tag-1 record appends one element in arrival order, unlike the scalar fields below,
        // where a repeated tag overwrites the earlier value.
        val keywords = mutableListOf<String>()
        var language: String? = null
        var profanity_filter: Boolean? = null
        val unknownFields = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> keywords.add(ProtoAdapter.STRING.decode(reader))
            3 -> language = ProtoAdapter.STRING.decode(reader)
            // If tag 4 appears more than once, the last value read is the one kept.
            4 -> profanity_filter = ProtoAdapter.BOOL.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AIConfigTranscriptions(
          keywords = keywords,
          language = language,
          profanity_filter = profanity_filter,
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
        )
      }

      // Only the unknown bytes are cleared; keywords, language and the flag are kept unchanged.
      override fun redact(value: AIConfigTranscriptions): AIConfigTranscriptions = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
