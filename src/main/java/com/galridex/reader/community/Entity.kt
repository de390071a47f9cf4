/*
 * Holds one entity as Gson reads it; id and unreadCount are nullable Ints, so a missing count
 * reads null rather than zero.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** A community entity (workspace area that holds channels). */
data class Entity(
    @SerializedName("id") var id: Int? = null,
    @SerializedName("uuid") var uuid: String? = null,
    @SerializedName("name") var name: String? = null,
    @SerializedName("slug") var slug: String? = null,
    @SerializedName("imageUrl") var imageUrl: String? = null,
    @SerializedName("unreadCount") var unreadCount: Int? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(Entity::class.java)
    }
}
