/*
 * Maps the wire numbers 0, 1 and 2 to capability constants and back, with a Wire adapter that lets
 * messages read and write the enum as a protobuf varint.
 */
package socket.room

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmStatic

enum class Capability(
  override val `value`: Int
) : WireEnum {
  CAPABILITIES_HIVE(0),

  CAPABILITIES_CHAT(1),

  CAPABILITIES_PING(2),
  ;

  companion object {
    @JvmStatic
    fun fromValue(`value`: Int): Capability? = when (value) {
      0 -> CAPABILITIES_HIVE
      1 -> CAPABILITIES_CHAT
      2 -> CAPABILITIES_PING
      else -> null
    }

    @JvmField
    val ADAPTER: ProtoAdapter<Capability> = object : EnumAdapter<Capability>(Capability::class, PROTO_3, CAPABILITIES_HIVE) {
      override fun fromValue(`value`: Int): Capability? = Capability.fromValue(value)
    }
  }
}
