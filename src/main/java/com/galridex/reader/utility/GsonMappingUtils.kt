package com.galridex.reader.utility

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.galridex.reader.models.AvatarMappingObj
import com.galridex.reader.models.BotDetail
import org.json.JSONObject

/**
 * Functions for Gson JSON to model mapping.
 */

/**
 * Maps a JsonObject to an AvatarMappingObj.
 */
fun parseAvatarMapping(jsonObject: JsonObject): AvatarMappingObj {
    val gson = Gson()
    // has() is also true for an explicit JSON null, and Gson maps that to null, so both fields may
    // be null.
    val avatar = if (jsonObject.has("avatar")) {
        gson.fromJson(jsonObject.get("avatar"), BotDetail::class.java)
    } else null
    
    val agent = if (jsonObject.has("agent")) {
        gson.fromJson(jsonObject.get("agent"), BotDetail::class.java)
    } else null
    
    return AvatarMappingObj(avatar, agent)
}

/**
 * Maps a JSONObject to a JsonObject (Gson format).
 */
fun JSONObject.toJsonObject(): JsonObject {
    val gson = Gson()
    // Converts by serializing to a string and parsing it again, so large objects are copied in
    // full.
    return gson.fromJson(this.toString(), JsonObject::class.java)
}
