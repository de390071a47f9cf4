package com.galridex.reader.utility

import android.content.Intent
import org.json.JSONObject

/** Building the user JSON sent at sign-up. */
object UserJsonUtils {

    /**
     * Adds the sign-up extras the launching screen passed (the USER_OBJ fields, source and
     * sourceId) to the user JSON; values already in the JSON win.
     */
    @JvmStatic
    fun mergeIntentExtras(userJson: JSONObject, intent: Intent?): JSONObject {
        val merged = JSONObject(userJson.toString())
        intent?.getStringExtra("USER_OBJ")?.let { extra ->
            try {
                val passed = JSONObject(extra)
                passed.keys().forEach { key -> if (!merged.has(key)) merged.put(key, passed.get(key)) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (!merged.has("signupParams")) {
            merged.put("signupParams", JSONObject().apply {
                put("source", intent?.getStringExtra("source") ?: "other")
                put("sourceId", intent?.getStringExtra("sourceId"))
            })
        }
        return merged
    }
}
