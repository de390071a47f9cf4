/*
 * Posts call-stats packets to a collector chosen by environment. send serializes the packet with
 * the shared Json, parses it back into mutable JSON maps, and rewrites each entry under
 * payload.entries. It drops the entry's type field and any type field inside its metaData, and
 * renames call_join_begin events to call_join. The rebuilt tree is then encoded and posted with
 * the client inherited from BaseApiService.
 */
package com.mireto.realtimekit.internal.callstats.api

import callstats.models.Environment
import callstats.models.SQSPacketStructure as SqsPacketStructure
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

internal class CollectorApiService(environment: Environment) : BaseApiService() {
    /**
     * Any environment other than PRODUCTION uses the devel URL. The URL is read once at
     * construction, so later changes to the companion vars affect only instances created
     * afterwards.
     */
    private val endpointUrl: String = if (environment == Environment.PRODUCTION) {
        productionUrl
    } else {
        develUrl
    }

    suspend fun send(sqsPacketStructure: SqsPacketStructure) {
        val jsonString = json.encodeToString(SqsPacketStructure.serializer(), sqsPacketStructure)
        // The casts require an object with a payload object that holds an entries array, and a
        // metaData object in every entry. A missing key or a different shape throws before any
        // request is made.
        val topLevelMap = (json.parseToJsonElement(jsonString) as JsonObject).toMutableMap()
        val payloadData = (topLevelMap[PAYLOAD_KEY] as JsonObject).toMutableMap()

        // Strip the type fields from every entry and its metaData, and rename call_join_begin events.
        val entries = (payloadData[ENTRIES_KEY] as JsonArray).toMutableList()
        entries.forEachIndexed { index, item ->
            val currentJsonObject = (item as JsonObject).toMutableMap()
            currentJsonObject.remove(TYPE_KEY)

            val metaData = (currentJsonObject[META_DATA_KEY] as JsonObject).toMutableMap()
            // metaData is re-encoded only when it held a type key. Otherwise the entry keeps its
            // original metaData element.
            if (metaData.containsKey(META_DATA_TYPE_KEY)) {
                metaData.remove(META_DATA_TYPE_KEY)
                // Overwrite metadata with same key
                currentJsonObject[META_DATA_KEY] = json.encodeToJsonElement(MapSerializer(String.serializer(), JsonElement.serializer()), metaData)
            }

            // An absent or non-primitive event yields null and leaves the event unchanged.
            val eventValue = (currentJsonObject[EVENT_KEY] as? JsonPrimitive)?.content
            if (eventValue == "call_join_begin") {
                currentJsonObject[EVENT_KEY] = json.encodeToJsonElement(String.serializer(), "call_join")
            }
            // Writing back by index keeps the entry order, and the list size never changes.
            entries[index] = json.encodeToJsonElement(MapSerializer(String.serializer(), JsonElement.serializer()), currentJsonObject)
        }

        payloadData[ENTRIES_KEY] = json.encodeToJsonElement(ListSerializer(JsonElement.serializer()), entries)
        topLevelMap[PAYLOAD_KEY] = json.encodeToJsonElement(MapSerializer(String.serializer(), JsonElement.serializer()), payloadData)

        client.request(endpointUrl) {
            method = HttpMethod.Post
            setBody(json.encodeToString(topLevelMap))
        }
    }

    companion object {
        /** The collector the events of each environment go to. */
        @JvmStatic
        var productionUrl = "https://da-collector.example/api/v1/message"
        @JvmStatic
        var develUrl = "https://da-collector.devel.example/api/v1/message"

        private const val PAYLOAD_KEY = "payload"
        private const val ENTRIES_KEY = "entries"

        private const val META_DATA_TYPE_KEY = "type"
        private const val META_DATA_KEY = "metaData"

        private const val TYPE_KEY = "type"
        private const val EVENT_KEY = "event"
    }
}
