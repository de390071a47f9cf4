/*
 * Maps the two roles to their protobuf numbers, 0 and 1, and provides the adapter that reads and
 * writes them, with PUBLISHER as the proto3 default value.
 */
package media

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class MediaRole(override val value: Int) : WireEnum {
  PUBLISHER(0),
  SUBSCRIBER(1);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<MediaRole> = object : EnumAdapter<MediaRole>(
        MediaRole::class,
        Syntax.PROTO_3,
        PUBLISHER
    ) {
      override fun fromValue(value: Int): MediaRole? = MediaRole.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(value: Int): MediaRole? = when (value) {
      0 -> PUBLISHER
      1 -> SUBSCRIBER
      else -> null
    }
  }
}
