/*
 * Converts between kotlinx JSON trees, UTF-8 byte strings and plain Kotlin values. The parse and
 * encode helpers run on the Json instance given as receiver. toPlainValue and primitiveToValue
 * turn a tree into nulls, primitives, maps and lists. toJsonElement and mapToJsonObject recurse
 * the other way and drop whatever they can't convert.
 */
package com.mireto.realtimekit.utils

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.floatOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.longOrNull
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

public object JsonUtils {
    public fun Json.parseByteString(byteString: ByteString): JsonElement =
            parseToJsonElement(byteString.utf8());

    /**
     * Recurses through the tree: objects become Map<String, Any?> and arrays become List<Any?>,
     * with JSON nulls kept as null entries.
     */
    public fun toPlainValue(jsonElement: JsonElement): Any? =
            when (jsonElement) {
                is JsonNull -> null
                is JsonPrimitive -> jsonElement.primitiveToValue()
                is JsonObject -> jsonElement.mapValues { entry -> toPlainValue(entry.value) }
                is JsonArray -> jsonElement.map { toPlainValue(it) }
            }

    public fun Json.encodeToByteString(jsonElement: JsonElement): ByteString =
            encodeToString(jsonElement).encodeUtf8();

    /**
     * Strings keep their text; other primitives take the first type that parses, in the order
     * Boolean, Int, Double, Float, Long, so 3000000000 fails intOrNull and comes back as Double
     * 3.0E9.
     */
    fun JsonPrimitive.primitiveToValue(): Any? =
        if (this.isString) {
            this.content
        } else {
            this.booleanOrNull
                ?: this.intOrNull
                ?: this.doubleOrNull
                ?: this.floatOrNull
                ?: this.longOrNull
                ?: try {
                    this.int.toUInt()
                } catch (e: NumberFormatException) {
                    null
                }
        }

    /**
     * Returns JsonNull for null input, but returns null for a type it can't map or if conversion
     * throws; list and array elements that return null are left out.
     */
    fun Any?.toJsonElement(): JsonElement? {
        return try {
            when (this) {
                null -> JsonNull
                is Map<*, *> -> this.mapToJsonObject()
                is List<*> -> buildJsonArray {
                    this@toJsonElement.forEach { v -> v.toJsonElement()?.let { add(it) } }
                }
                is Array<*> -> buildJsonArray {
                    this@toJsonElement.forEach { v -> v.toJsonElement()?.let { add(it) } }
                }
                is Boolean -> JsonPrimitive(this)
                is String -> JsonPrimitive(this)
                is Char -> JsonPrimitive(this.toString())
                is Number -> JsonPrimitive(this)
                else -> null
            }
        } catch (method: Exception) {
            null
        }
    }

    /**
     * Keys that aren't Strings are skipped, so mapOf("a" to 1, 2 to "x") becomes {"a":1}; null
     * values stay as JSON null.
     */
    fun Map<*, *>.mapToJsonObject(): JsonObject =
        buildJsonObject {
            for ((rawKey, rawValue) in this@mapToJsonObject) {
                val key = rawKey as? String ?: continue
                rawValue.toJsonElement()?.let { put(key, it) }
            }
        }
}
