/*
 * Enumerates the two broadcast targets by their wire numbers. fromValue maps 0 and 1 and returns
 * null for anything else. The adapter uses BROADCAST_TYPE_PEERS as the proto3 identity value.
 */
package socket.room

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum

public enum class BroadcastType(
    override val `value`: Int,
) : WireEnum {
    BROADCAST_TYPE_PEERS(0),
    BROADCAST_TYPE_ROOMS(1),
    ;

    public companion object {
        @JvmField
        public val ADAPTER: ProtoAdapter<BroadcastType> = object : EnumAdapter<BroadcastType>(
            BroadcastType::class, Syntax.PROTO_3, BROADCAST_TYPE_PEERS) {
            // Delegates to the companion's fromValue, so the adapter and callers share one
            // mapping.
            override fun fromValue(`value`: Int): BroadcastType? = BroadcastType.fromValue(value)
        }

        @JvmStatic
        public fun fromValue(`value`: Int): BroadcastType? = when (value) {
            0 -> BROADCAST_TYPE_PEERS
            1 -> BROADCAST_TYPE_ROOMS
            else -> null
        }
    }
}
