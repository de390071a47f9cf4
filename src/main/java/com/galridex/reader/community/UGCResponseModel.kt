package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** Report reasons, or the answer of a report. */
data class UGCResponseModel(
    @SerializedName("reasons") var reasons: ArrayList<Reasons>? = null,
    @SerializedName("message") var message: String? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(UGCResponseModel::class.java)
    }
}
