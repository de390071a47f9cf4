/*
 * Lists the two stream kinds with their wire numbers and maps numbers back to constants, returning
 * null for any other number.
 */
package belsano.stream

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum

enum class StreamKind(
    override val `value`: Int,
) : WireEnum {
    STREAM_KIND_WEBCAM(0),
    STREAM_KIND_SCREEN_SHARE(1),
    ;

    companion object {
        /**
         * The adapter reads numbers through fromValue, and a null result becomes an
         * EnumConstantNotFoundException; STREAM_KIND_WEBCAM is passed in as the default value.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<StreamKind> = object : EnumAdapter<StreamKind>(
            StreamKind::class, 
            PROTO_3, 
            STREAM_KIND_WEBCAM
        ) {
            override fun fromValue(`value`: Int): StreamKind? = StreamKind.fromValue(value)
        }

        @JvmStatic
        public fun fromValue(`value`: Int): StreamKind? = when (value) {
            0 -> STREAM_KIND_WEBCAM
            1 -> STREAM_KIND_SCREEN_SHARE
            else -> null
        }
    }
}
