/*
 * Produces random lowercase UUID strings via Kotlin's experimental Uuid API.
 */
package com.mireto.realtimekit.utils

class UuidGenerator {
    @OptIn(kotlin.uuid.ExperimentalUuidApi::class)
    fun generateUuid() = kotlin.uuid.Uuid.random().toString().lowercase()
}
