/*
 * Serializable ICE parameters; each field is nullable and defaults to null when absent.
 */
package codec.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The explicit serial name, not the Kotlin class name, identifies this type when encoded.
 */
@Serializable
@SerialName("com.mireto.realtimekit.socket.events.payloadmodel.outbound.IceParameters")
data class IceParameters(
    var iceLite: Boolean? = null,
    var password: String? = null,
    var usernameFragment: String? = null
)
