/*
 * Lists border radius styles, which kotlinx.serialization reads and writes under the lowercase
 * string names given on each constant.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.network.models.BorderRadiusType")
enum class BorderRadiusType {

    @SerialName("rounded")
    ROUNDED,

    @SerialName("sharp")
    SHARP,

    /**
     * This wire name contains a hyphen.
     */
    @SerialName("extra-rounded")
    EXTRA_ROUNDED,

    @SerialName("circular")
    CIRCULAR,
}
