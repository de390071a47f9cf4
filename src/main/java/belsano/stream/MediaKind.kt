/*
 * Maps the two media kinds to their proto3 wire numbers and back, so a message can carry this enum
 * as a plain integer.
 */
package belsano.stream

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class MediaKind(
  override val value: Int
) : WireEnum {
  MEDIA_KIND_VIDEO(0),
  MEDIA_KIND_AUDIO(1);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<MediaKind> = object : EnumAdapter<MediaKind>(
      MediaKind::class,
      Syntax.PROTO_3,
      MEDIA_KIND_VIDEO
    ) {
      override fun fromValue(value: Int): MediaKind? = MediaKind.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): MediaKind? = when (value) {
      0 -> MEDIA_KIND_VIDEO
      1 -> MEDIA_KIND_AUDIO
      else -> null
    }
  }
}
