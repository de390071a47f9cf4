/*
 * Converts a GeoLocation to and from one "latitude,longitude" string, so that it travels as a
 * single string value rather than as an object.
 */
package callstats.models

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object GeoLocationSerializer : KSerializer<GeoLocation> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("GeoLocation", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): GeoLocation {
        val parts = decoder.decodeString().split(',')
        return try {
            // A string without a comma, or with a part that is not a number, throws here, and both
            // coordinates become null. For example, "12.5,-3.1" gives (12.5, -3.1). Any parts
            // after the second are ignored.
            GeoLocation(parts[0].toDouble(), parts[1].toDouble())
        } catch (e: Exception) {
            GeoLocation(null, null)
        }
    }

    override fun serialize(encoder: Encoder, value: GeoLocation) {
        value.run {
            encoder.encodeString("$latitude,$longitude")
        }

    }
}
