/*
 * Gson model for a search result carrying only its _id field.
 */
package com.galridex.reader.home.models

import com.google.gson.annotations.SerializedName

data class SearchModelItem(
    @SerializedName("_id")
    val id: String? = null
) {
    override fun toString(): String {
        return "SearchModelItem(id=$id)"
    }
}
