/*
 * Holds one log entry in serializable form. In asMap, attrs are added last, so an attrs key such
 * as "level" replaces the fixed value, and null attrs add nothing.
 */
package com.mireto.realtimekit.observability

import kotlinx.serialization.Serializable

/**
 * All fields are read-only, so changing an entry takes a copy.
 */
@Serializable
internal data class RtkLog(
    val id: Int,
    val message: String,
    val loggedAt: String,
    val level: LogLevel2,
    val attrs: Map<String, String?>?,
) {
    // Flattens the entry's fields together with its extra attributes.
    fun asMap(): Map<String, String?> =
        mapOf(
            "id" to id.toString(),
            "message" to message,
            "loggedAt" to loggedAt,
            "level" to level.name,
        ).plus(attrs ?: emptyMap())
}
