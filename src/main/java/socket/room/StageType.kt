/*
 * Lists the proto3 stage types with their wire numbers and maps numbers back to constants for
 * Wire's enum adapter.
 */
package socket.room

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

public enum class StageType(
  public override val `value`: Int,
) : WireEnum {
  STAGE_TYPE_UNSPECIFIED(0),
  STAGE_TYPE_ON_STAGE(1),
  STAGE_TYPE_APPROVED_STAGE(2),
  STAGE_TYPE_REQUESTED_STAGE(3),
  STAGE_TYPE_OFF_STAGE(4),
  ;

  public companion object {
    /**
     * The adapter is given STAGE_TYPE_UNSPECIFIED, the constant numbered 0, as the proto3 default.
     */
    @JvmField
    public val ADAPTER: ProtoAdapter<StageType> = object : EnumAdapter<StageType>(
      StageType::class, 
      PROTO_3, 
      STAGE_TYPE_UNSPECIFIED
    ) {
      override fun fromValue(`value`: Int): StageType? = StageType.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): StageType? = when (value) {
      0 -> STAGE_TYPE_UNSPECIFIED
      1 -> STAGE_TYPE_ON_STAGE
      2 -> STAGE_TYPE_APPROVED_STAGE
      3 -> STAGE_TYPE_REQUESTED_STAGE
      4 -> STAGE_TYPE_OFF_STAGE
      else -> null
    }
  }
}
