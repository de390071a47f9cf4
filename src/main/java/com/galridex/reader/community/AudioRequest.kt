package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** A message's request for a voice-note reply: while requested, the record prompt shows. */
data class AudioRequest(
    @SerializedName("isRequested") var isRequested: Boolean? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(AudioRequest::class.java)
    }
}
