/*
 * Lists the three recorder kinds with their wire numbers 0, 1 and 2; ADAPTER reads and writes them
 * as numbers, with RECORDER_TYPE_NONE as the proto3 default.
 */
package socket.room

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class RecorderType(
  override val `value`: Int,
) : WireEnum {
  RECORDER_TYPE_NONE(0),
  RECORDER_TYPE_RECORDER(1),
  RECORDER_TYPE_LIVESTREAMER(2),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<RecorderType> = object : EnumAdapter<RecorderType>(
      RecorderType::class,
      Syntax.PROTO_3,
      RecorderType.RECORDER_TYPE_NONE
    ) {
      override fun fromValue(`value`: Int): RecorderType? = RecorderType.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): RecorderType? = when(value) {
      0 -> RECORDER_TYPE_NONE
      1 -> RECORDER_TYPE_RECORDER
      2 -> RECORDER_TYPE_LIVESTREAMER
      else -> null
    }
  }
}
