/*
 * Converts between org.json trees and plain Kotlin collections in both directions. toJsonObject
 * and toJsonArray walk maps and lists and pass each value through wrapJson, which recurses back
 * into them for nested maps and lists. toMap and toList walk JSON containers and pass each value
 * through unwrapJson, which recurses into nested JSON, turns BigDecimal into Double and turns
 * JSONObject.NULL into null.
 */
package app.json

import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONObject

private fun unwrapJson(o: Any?): Any? {
  return when (o) {
    is JSONObject -> o.toMap()
    is JSONArray -> o.toList()
    is BigDecimal -> o.toDouble()
    JSONObject.NULL -> null
    else -> o
  }
}

private fun wrapJson(o: Any?): Any? {
  return when (o) {
    is Map<*, *> -> toJsonObject(o)
    is List<*> -> toJsonArray(o)
    else -> o
  }
}

fun toJsonArray(list: List<*>?): JSONArray? {
  if (list == null) return null

  val arr = JSONArray()
  for (elem in list) {
    arr.put(wrapJson(elem))
  }

  return arr
}

fun toJsonObject(map: Map<*, *>?): JSONObject? {
  if (map == null) return null

  val obj = JSONObject()
  for (entry in map.entries) {
    // Entries whose key is not a String are skipped, not converted.
    val key = entry.key as? String ?: continue
    obj.put(key, wrapJson(entry.value))
  }
  return obj
}

fun JSONArray.toList(): List<Any?> {
  val result: MutableList<Any?> = ArrayList()
  val size = length()
  var i = 0
  if (size > 0) {
    do {
      result.add(unwrapJson(this[i]))
    } while (++i < size)
  }

  return result
}

fun JSONObject.toMap(): Map<String, Any?> {
  // LinkedHashMap keeps the entries in the order that keys() yields them.
  val map: MutableMap<String, Any?> = LinkedHashMap()
  val keysIterator = keys()
  while (keysIterator.hasNext()) {
    val key = keysIterator.next()
    var value: Any? = this[key]
    value = unwrapJson(value)
    map[key] = value
  }
  return map
}

// Only nested objects are converted; any other value becomes an empty map.
fun JSONObject.toNestedMap(): Map<String, Map<String, Any?>> {
  val map: MutableMap<String, Map<String, Any?>> = LinkedHashMap()
  val keysIterator = keys()
  while (keysIterator.hasNext()) {
    val key = keysIterator.next()
    var value = this[key]
    map[key] =
        if (value is JSONObject)
            value.toMap()
        else if (value is JSONArray) emptyMap()
        else if (value === JSONObject.NULL) emptyMap() else emptyMap()
  }
  return map
}
