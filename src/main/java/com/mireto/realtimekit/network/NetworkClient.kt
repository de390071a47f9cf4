/*
 * Gives each subclass instance its own Ktor HttpClient that logs every request and response in
 * full and decodes JSON bodies leniently, skipping unknown keys.
 */
package com.mireto.realtimekit.network

import io.ktor.client.HttpClient
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.SIMPLE
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

@Suppress("ALL")
open class NetworkClient {

    val client = HttpClient {
        install(Logging) {
            logger = Logger.SIMPLE
            level = LogLevel.ALL
        }
        install(ContentNegotiation) {
            json(Json {
                ignoreUnknownKeys = true
                prettyPrint = true
                isLenient = true
            })
        }
    }

    companion object {
        /**
         * Standalone decoder shared through the companion; it skips unknown keys but, unlike the
         * client's decoder, is not lenient.
         */
        val json = Json {
            ignoreUnknownKeys = true
        }
    }
}
