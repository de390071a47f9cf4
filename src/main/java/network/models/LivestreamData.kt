/*
 * Models a livestream JSON object with kotlinx.serialization, mapping snake_case keys onto Kotlin
 * property names.
 */
package network.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LivestreamData(
    @SerialName("playback_url") val url: String,
    val status: String,

    @SerialName("stream_key") val streamKey: String? = null,
    @SerialName("ingest_server") val ingestionServer: String? = null,
)
