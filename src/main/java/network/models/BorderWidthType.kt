/*
 * Enumerates three border width levels, written in JSON as the lowercase names none, thin and fat.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.network.models.BorderWidthType")
enum class BorderWidthType {
    @SerialName("none")
    NONE,
    @SerialName("thin")
    THIN,
    @SerialName("fat")
    FAT
}
