package com.mireto.realtimekit.internal.callstats.api

import io.ktor.client.HttpClient
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

internal open class BaseApiService {
    /**
     * Each service instance creates its own HttpClient.
     */
    val client = HttpClient()

    companion object {
        val json = Json {
            configureJson()
        }

        private fun JsonBuilder.configureJson() {
            // Lenient parsing and ignored unknown keys mean extra response fields don't fail
            // decoding.
            isLenient = true
            ignoreUnknownKeys = true
            explicitNulls = true
            // Entries name their event in a field with a default value: write defaults too.
            encodeDefaults = true
        }
    }
}
