/*
 * Serializable record whose SerialName annotations map JSON keys border_radius, border_width and
 * spacing_base to camelCase properties; theme and colors match their JSON keys directly.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserPresetDesignToken(@SerialName("border_radius") val borderRadius: BorderRadiusType, @SerialName("border_width") val borderWidth: BorderWidthType, @SerialName("spacing_base") val spacingBase: Int, val theme: String, val colors: UserPresetDesignColors)
