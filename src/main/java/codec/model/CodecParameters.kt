/*
 * Maps codec settings whose JSON keys contain hyphens onto Kotlin properties through SerialName.
 * Every field is nullable and defaults to null, so any key missing from the input decodes to null.
 */
package codec.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName sets the serial name, not any property key.
 */
@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.outbound.CodecParameters")
data class CodecParameters(
    @SerialName("x-google-start-bitrate") var xGoogleStartBitrate: Int? = null,
    var apt: Int? = null,
    @SerialName("profile-id") var profileId: Int? = null,
    @SerialName("packetization-mode") var packetizationMode: Int? = null,
    @SerialName("level-asymmetry-allowed") var levelAsymmetryAllowed: Int? = null,
    @SerialName("profile-level-id") var profileLevelId: String? = null
)
