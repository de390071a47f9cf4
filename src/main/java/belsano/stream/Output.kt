/*
 * Holds at most one of three destination configurations as a protobuf oneof and converts it to and
 * from the proto3 wire format. The constructor checks that no more than one output is set. The
 * companion ADAPTER decodes by reading tags 1 to 3 into local variables and building the message
 * once the input ends. It encodes each present config under its tag and keeps unrecognized tags in
 * unknownFields, so they are written back out. equals and hashCode include unknownFields, and
 * redact clears them while redacting the nested config.
 */
package belsano.stream

import com.squareup.wire.FieldEncoding
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.countNonNull
import kotlin.jvm.JvmField
import okio.ByteString

class Output(
  @WireField(
    tag = 1,
    adapter = "belsano.stream.UploadConfig#ADAPTER",
    jsonName = "uploadConfig",
    oneofName = "output",
    schemaIndex = 0
  )
  val upload_config: UploadConfig? = null,
  @WireField(
    tag = 2,
    adapter = "belsano.stream.RtmpConfig#ADAPTER",
    jsonName = "rtmpConfig",
    oneofName = "output",
    schemaIndex = 1
  )
  val rtmp_config: RtmpConfig? = null,
  @WireField(
    tag = 3,
    adapter = "belsano.stream.DyteBucket#ADAPTER",
    jsonName = "dyteBucket",
    oneofName = "output",
    schemaIndex = 2
  )
  val dyte_bucket: DyteBucket? = null,
  unknownFields: ByteString = ByteString.EMPTY
) : Message<Output, Nothing>(ADAPTER, unknownFields) {
  /**
   * The check runs on every construction, including copy and decode, so a copy that sets a second
   * output while the first is still set throws IllegalArgumentException.
   */
  init {
    // The three outputs form a oneof: at most one may be set.
    require(countNonNull(upload_config, rtmp_config, dyte_bucket) <= 1) {
      "At most one of upload_config, rtmp_config, dyte_bucket may be non-null"
    }
  }

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN
  )
  /**
   * Always throws; a changed instance is made with copy instead.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Output) return false
    if (unknownFields != other.unknownFields) return false
    if (upload_config != other.upload_config) return false
    if (rtmp_config != other.rtmp_config) return false
    if (dyte_bucket != other.dyte_bucket) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result, and zero means not yet computed, so a message whose hash
    // is really zero recomputes it on every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (upload_config?.hashCode() ?: 0)
      result = result * 37 + (rtmp_config?.hashCode() ?: 0)
      result = result * 37 + (dyte_bucket?.hashCode() ?: 0)
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (upload_config != null) result += """upload_config=$upload_config"""
    if (rtmp_config != null) result += """rtmp_config=$rtmp_config"""
    if (dyte_bucket != null) result += """dyte_bucket=$dyte_bucket"""
    return result.joinToString(prefix = "Output{", separator = ", ", postfix = "}")
  }

  fun copy(
    upload_config: UploadConfig? = this.upload_config,
    rtmp_config: RtmpConfig? = this.rtmp_config,
    dyte_bucket: DyteBucket? = this.dyte_bucket,
    unknownFields: ByteString = this.unknownFields
  ): Output = Output(upload_config, rtmp_config, dyte_bucket, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Output> = object : ProtoAdapter<Output>(
      FieldEncoding.LENGTH_DELIMITED,
      Output::class,
      "type.googleapis.com/belsano.stream.Output",
      Syntax.PROTO_3,
      null,
      "belsano/stream.proto"
    ) {
      override fun decode(reader: ProtoReader): Output {
        var upload_config: UploadConfig? = null
        var rtmp_config: RtmpConfig? = null
        var dyte_bucket: DyteBucket? = null
        val unknownFields = reader.beginMessage()
        while (true) {
          // nextTag returns -1 at the end of this message; any tag outside 1 to 3 is copied into
          // the unknown-field buffer instead of being dropped.
          when (val tag = reader.nextTag()) {
            -1 -> break
            1 -> upload_config = UploadConfig.ADAPTER.decode(reader)
            2 -> rtmp_config = RtmpConfig.ADAPTER.decode(reader)
            3 -> dyte_bucket = DyteBucket.ADAPTER.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Output(
          upload_config = upload_config,
          rtmp_config = rtmp_config,
          dyte_bucket = dyte_bucket,
          unknownFields = reader.endMessageAndGetUnknownFields(unknownFields)
        )
      }

      override fun encode(writer: ProtoWriter, `value`: Output) {
        // encodeWithTag writes nothing for a null value, so only the one set config, if any,
        // appears in the output.
        UploadConfig.ADAPTER.encodeWithTag(writer, 1, value.upload_config)
        RtmpConfig.ADAPTER.encodeWithTag(writer, 2, value.rtmp_config)
        DyteBucket.ADAPTER.encodeWithTag(writer, 3, value.dyte_bucket)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end backwards, so fields are written in the
      // opposite order to give the same bytes as the forward encoder.
      override fun encode(writer: ReverseProtoWriter, `value`: Output) {
        writer.writeBytes(value.unknownFields)
        DyteBucket.ADAPTER.encodeWithTag(writer, 3, value.dyte_bucket)
        RtmpConfig.ADAPTER.encodeWithTag(writer, 2, value.rtmp_config)
        UploadConfig.ADAPTER.encodeWithTag(writer, 1, value.upload_config)
      }

      // Must match what encode writes: a null config adds zero, and unknownFields add their raw
      // byte length.
      override fun encodedSize(`value`: Output): Int = value.unknownFields.size + UploadConfig.ADAPTER.encodedSizeWithTag(1,
          value.upload_config) + RtmpConfig.ADAPTER.encodedSizeWithTag(2, value.rtmp_config) +
          DyteBucket.ADAPTER.encodedSizeWithTag(3, value.dyte_bucket)

      // Each nested config goes through its own adapter's redact, and unknown fields are dropped;
      // the oneof check still passes because at most one field was set to begin with.
      override fun redact(`value`: Output): Output = value.copy(
        upload_config = value.upload_config?.let(UploadConfig.ADAPTER::redact),
        rtmp_config = value.rtmp_config?.let(RtmpConfig.ADAPTER::redact),
        dyte_bucket = value.dyte_bucket?.let(DyteBucket.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    private const val serialVersionUID: Long = 0L
  }
}
