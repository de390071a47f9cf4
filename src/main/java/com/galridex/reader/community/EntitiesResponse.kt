/*
 * Wraps the entity list under the "entities" key; a missing key leaves the list null, not empty.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** Entities the user belongs to. */
data class EntitiesResponse(
    @SerializedName("entities") var entities: ArrayList<Entity>? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(EntitiesResponse::class.java)
    }
}
