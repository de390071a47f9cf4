package payload

import kotlinx.serialization.Serializable

/**
 * The one base of the room socket's JSON payload models. It is abstract, so a payload declared as
 * ModelBase is written with its "type" set to the model's serial name and read back by that name
 * (com.mireto.realtimekit.socket.events.payloadmodel.inbound.* and .outbound.*).
 */
@Serializable
abstract class ModelBase
