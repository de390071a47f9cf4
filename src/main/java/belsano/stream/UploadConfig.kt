/*
 * Holds upload settings as a proto3 message: bucket, region, access key, secret key, an optional
 * path and a type. It serializes them through ADAPTER. Five of the fields use implicit presence,
 * so a value equal to its default is neither sized nor written. path is nullable, so only null is
 * skipped, and an empty path is still encoded. decode starts every field at its default,
 * overwrites each one as its tag arrives, and gathers unrecognised tags, including tag 5, into
 * unknownFields, which encode writes back. redact only drops those unknown bytes.
 */
package belsano.stream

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

public class UploadConfig(
  bucket: String = "",
  region: String = "",
  access_key: String = "",
  secret_key: String = "",
  path: String? = null,
  type: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : Message<UploadConfig, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 0,
  )
  public val bucket: String = bucket

  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 1,
  )
  public val region: String = region

  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "accessKey",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 2,
  )
  /**
   * This holds tag 3. Its JSON name is accessKey, while the constructor and copy take access_key.
   */
  public val accessKey: String = access_key

  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    jsonName = "secretKey",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 3,
  )
  public val secretKey: String = secret_key

  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    schemaIndex = 4,
  )
  /**
   * Because path is nullable, null and "" stay distinct. null writes nothing, while "" writes two
   * bytes: the tag-6 length-delimited key 0x32 followed by length 0.
   */
  public val path: String? = path

  @field:WireField(
    tag = 7,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
    schemaIndex = 5,
  )
  public val type: String = type

  @Deprecated(
    message = "Shouldn't be used in Kotlin",
    level = DeprecationLevel.HIDDEN,
  )
  /**
   * This always throws. Derive variants with copy instead.
   */
  public override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is UploadConfig) return false
    // Every field, the unknown bytes included, must match for two configs to be equal.
    if (unknownFields != other.unknownFields) return false
    if (bucket != other.bucket) return false
    if (region != other.region) return false
    if (accessKey != other.accessKey) return false
    if (secretKey != other.secretKey) return false
    if (path != other.path) return false
    if (type != other.type) return false
    return true
  }

  public override fun hashCode(): Int {
    // hashCode is cached in a field where 0 means not yet computed.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + bucket.hashCode()
      result = result * 37 + region.hashCode()
      result = result * 37 + accessKey.hashCode()
      result = result * 37 + secretKey.hashCode()
      // A null path contributes 0, and so does "", because "".hashCode() is 0. Configs that differ
      // only in null versus empty path therefore hash alike while equals tells them apart.
      result = result * 37 + (path?.hashCode() ?: 0)
      result = result * 37 + type.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // Every non-path field is listed in the text even when empty, each escaped by sanitize.
    result += """bucket=${sanitize(bucket)}"""
    result += """region=${sanitize(region)}"""
    result += """access_key=${sanitize(accessKey)}"""
    result += """secret_key=${sanitize(secretKey)}"""
    // path appears in the text only when it is set, including when it is set to an empty string.
    if (path != null) result += """path=${sanitize(path)}"""
    result += """type=${sanitize(type)}"""
    return result.joinToString(prefix = "UploadConfig{", separator = ", ", postfix = "}")
  }

  /**
   * Parameters keep the snake_case names of the constructor. Any argument left out keeps this
   * instance's current value.
   */
  public fun copy(
    bucket: String = this.bucket,
    region: String = this.region,
    access_key: String = this.accessKey,
    secret_key: String = this.secretKey,
    path: String? = this.path,
    type: String = this.type,
    unknownFields: ByteString = this.unknownFields,
  ): UploadConfig = UploadConfig(bucket, region, access_key, secret_key, path, type, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<UploadConfig> = object : ProtoAdapter<UploadConfig>(
      FieldEncoding.LENGTH_DELIMITED, 
      UploadConfig::class, 
      "type.googleapis.com/belsano.stream.UploadConfig", 
      PROTO_3, 
      null, 
      "belsano/stream.proto"
    ) {
      public override fun encodedSize(`value`: UploadConfig): Int {
        var size = value.unknownFields.size
        // Each field's size includes its tag and length prefix, and fields at their default add
        // nothing, matching the checks in both encode overloads.
        if (value.bucket != "") size += STRING.encodedSizeWithTag(1, value.bucket)
        if (value.region != "") size += STRING.encodedSizeWithTag(2, value.region)
        if (value.accessKey != "") size += STRING.encodedSizeWithTag(3, value.accessKey)
        if (value.secretKey != "") size += STRING.encodedSizeWithTag(4, value.secretKey)
        // Wire returns a size of 0 for a null value, so a null path adds nothing and no default
        // check is needed here.
        size += STRING.encodedSizeWithTag(6, value.path)
        if (value.type != "") size += STRING.encodedSizeWithTag(7, value.type)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: UploadConfig) {
        if (value.bucket != "") STRING.encodeWithTag(writer, 1, value.bucket)
        if (value.region != "") STRING.encodeWithTag(writer, 2, value.region)
        if (value.accessKey != "") STRING.encodeWithTag(writer, 3, value.accessKey)
        if (value.secretKey != "") STRING.encodeWithTag(writer, 4, value.secretKey)
        // A null path is skipped inside encodeWithTag. Any non-null string is written, even an
        // empty one.
        STRING.encodeWithTag(writer, 6, value.path)
        if (value.type != "") STRING.encodeWithTag(writer, 7, value.type)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: UploadConfig) {
        // Fields are written in descending tag order, unknown bytes first, so the reverse writer
        // produces the same layout as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.type != "") STRING.encodeWithTag(writer, 7, value.type)
        STRING.encodeWithTag(writer, 6, value.path)
        if (value.secretKey != "") STRING.encodeWithTag(writer, 4, value.secretKey)
        if (value.accessKey != "") STRING.encodeWithTag(writer, 3, value.accessKey)
        if (value.region != "") STRING.encodeWithTag(writer, 2, value.region)
        if (value.bucket != "") STRING.encodeWithTag(writer, 1, value.bucket)
      }

      public override fun decode(reader: ProtoReader): UploadConfig {
        var bucket: String = ""
        var region: String = ""
        var accessKey: String = ""
        var secretKey: String = ""
        // path starts as null, not "", so a message without tag 6 decodes with no path.
        var path: String? = null
        var type: String = ""
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If a tag repeats, the later value replaces the earlier one.
            1 -> bucket = STRING.decode(reader)
            2 -> region = STRING.decode(reader)
            3 -> accessKey = STRING.decode(reader)
            4 -> secretKey = STRING.decode(reader)
            6 -> path = STRING.decode(reader)
            7 -> type = STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return UploadConfig(
          bucket = bucket,
          region = region,
          access_key = accessKey,
          secret_key = secretKey,
          path = path,
          type = type,
          unknownFields = unknownFields
        )
      }

      // Redaction returns all six values unchanged and only empties unknownFields.
      public override fun redact(`value`: UploadConfig): UploadConfig = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    // serialVersionUID is fixed at 0 for Java serialization.
    private const val serialVersionUID: Long = 0L
  }
}
