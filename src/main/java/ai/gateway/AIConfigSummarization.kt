/*
 * Holds an immutable proto3 message with three optional fields (a text format string, a summary
 * type string and a word limit integer) plus any unrecognized bytes, and converts it to and from
 * the protobuf wire format through the companion ADAPTER. Decoding reads tags until the reader
 * returns -1 and keeps the unknown tags, so encoding writes them back out after the known fields.
 * Equality and the cached hash cover all three fields plus the unknown bytes, while toString lists
 * only the non-null fields. Fields are read-only, so changes go through copy.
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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class AIConfigSummarization(
  text_format: String? = null,
  summary_type: String? = null,
  word_limit: Int? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<AIConfigSummarization, Nothing>(ADAPTER, unknownFields) {
  @WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 0,
    jsonName = "textFormat",
  )
  /**
   * A null value here means the field was never set or was absent from the decoded bytes; it adds
   * nothing to the encoded size or output.
   */
  val text_format: String? = text_format

  @WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 1,
    jsonName = "summaryType",
  )
  val summary_type: String? = summary_type

  @WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    schemaIndex = 2,
    jsonName = "wordLimit",
  )
  val word_limit: Int? = word_limit

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * Always throws AssertionError, so instances can only be built through the constructor or copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is AIConfigSummarization) return false
    // Unknown bytes take part in equality, so two messages with identical known fields but
    // different preserved unknown data are unequal.
    if (unknownFields != other.unknownFields) return false
    if (text_format != other.text_format) return false
    if (summary_type != other.summary_type) return false
    if (word_limit != other.word_limit) return false
    return true
  }

  override fun hashCode(): Int {
    // The hash is computed once and cached in the message.
    var result = super.hashCode
    // Zero marks "not yet computed"; if the mixed value itself comes out as 0, the hash is
    // recomputed on every call, which costs only time.
    if (result == 0) {
      result = unknownFields.hashCode()
      // Each step multiplies by 37 and adds the next field's hash, with an absent field adding 0,
      // so the same values in different fields give different results.
      result = result * 37 + (text_format?.hashCode() ?: 0)
      result = result * 37 + (summary_type?.hashCode() ?: 0)
      result = result * 37 + (word_limit?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Strings pass through sanitize while word_limit is printed as is; with only word_limit = 200
    // set the result is "AIConfigSummarization{word_limit=200}".
    if (text_format != null) result += """text_format=${sanitize(text_format)}"""
    if (summary_type != null) result += """summary_type=${sanitize(summary_type)}"""
    if (word_limit != null) result += """word_limit=$word_limit"""
    return result.joinToString(prefix = "AIConfigSummarization{", separator = ", ", postfix = "}")
  }

  /**
   * Each parameter defaults to the current value, so copy(word_limit = 100) keeps both strings and
   * the unknown bytes.
   */
  fun copy(
    text_format: String? = this.text_format,
    summary_type: String? = this.summary_type,
    word_limit: Int? = this.word_limit,
    unknownFields: ByteString = this.unknownFields,
  ): AIConfigSummarization = AIConfigSummarization(text_format, summary_type, word_limit, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<AIConfigSummarization> = object : ProtoAdapter<AIConfigSummarization>(
      FieldEncoding.LENGTH_DELIMITED, 
      AIConfigSummarization::class, 
      "type.googleapis.com/ai.gateway.AIConfigSummarization", 
      Syntax.PROTO_3, 
      null, 
      "ai/gateway.proto"
    ) {
      // The sum must match the bytes that encode writes, because it is used to size the length
      // prefix when this message is nested in another.
      override fun encodedSize(value: AIConfigSummarization): Int {
        var size = value.unknownFields.size
        size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.text_format)
        size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.summary_type)
        size += ProtoAdapter.INT32.encodedSizeWithTag(3, value.word_limit)
        return size
      }

      override fun encode(writer: ProtoWriter, value: AIConfigSummarization) {
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text_format)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.summary_type)
        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.word_limit)
        writer.writeBytes(value.unknownFields)
      }

      // This writer fills its buffer from the end, so steps run in reverse to give the same byte
      // order as the forward encode: tag 1, then 2, then 3, then unknown bytes.
      override fun encode(writer: ReverseProtoWriter, value: AIConfigSummarization) {
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.INT32.encodeWithTag(writer, 3, value.word_limit)
        ProtoAdapter.STRING.encodeWithTag(writer, 2, value.summary_type)
        ProtoAdapter.STRING.encodeWithTag(writer, 1, value.text_format)
      }

      override fun decode(reader: ProtoReader): AIConfigSummarization {
        var text_format: String? = null
        var summary_type: String? = null
        var word_limit: Int? = null
        // The token returned here must be passed to endMessageAndGetUnknownFields after the loop,
        // which returns the unknown fields buffered in between.
        val unknownFields = reader.beginMessage()
        while (true) {
          when (val tag = reader.nextTag()) {
            -1 -> break
            // If a tag occurs more than once, each later value overwrites the earlier one, so the
            // last occurrence wins.
            1 -> text_format = ProtoAdapter.STRING.decode(reader)
            2 -> summary_type = ProtoAdapter.STRING.decode(reader)
            3 -> word_limit = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return AIConfigSummarization(
          text_format = text_format,
          summary_type = summary_type,
          word_limit = word_limit,
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
        )
      }

      // Only the unknown bytes are dropped; all three known fields are kept unchanged.
      override fun redact(value: AIConfigSummarization): AIConfigSummarization = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
