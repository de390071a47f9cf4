/*
 * Decodes a response whose optional "data" key holds LivestreamData; because of the null default,
 * a missing key leaves data null.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.mireto.realtimekit.network.models.StartLivestreamResponse")
internal data class StartLivestreamResponse(val data: LivestreamData? = null)
