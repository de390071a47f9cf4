package com.mireto.media.webrtc.datachannel

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * A message on a media data channel: its id (the method, e.g. "create_consumer") and its fields.
 * Request/response pairs carry a "_bolt" header field (id, type, version, rtt).
 */
@Serializable
data class DataChannelMessage(
    val id: String,
    val fields: Map<String, JsonElement> = emptyMap(),
) {
    /** The fields without the bolt header. */
    val data: Map<String, JsonElement>
        get() = fields - "_bolt"

    val bolt: Bolt?
        get() {
            val header = fields["_bolt"] as? JsonObject ?: return null
            val id = header["id"]?.jsonPrimitive?.content ?: return null
            return Bolt(id, header["rtt"]?.jsonPrimitive?.doubleOrNull ?: 1.0)
        }

    data class Bolt(val id: String, val rtt: Double)

    companion object {
        private const val ALPHABET = "abcdefghijklmnopqrstuvwxyz0123456789"

        fun randomId(length: Int = 16): String = (1..length).map { ALPHABET.random() }.joinToString("")
    }
}

/** One chunk of a message too long for one data-channel send. */
@Serializable
data class DataChannelMessage2(
    val id: String,
    val count: Int,
    val index: Int,
    val data: String,
)

enum class BoltType { REQUEST, RESPONSE }
