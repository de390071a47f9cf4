/*
 * Serves as a report body; Gson omits null fields by default, so leaving userUuid null sends the
 * report without that key.
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

/** Body of a message/user report. */
data class ReportMessageOrUser(
    @SerializedName("reasonId") var reasonId: Int? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("userUuid") var userUuid: String? = null
) : JsonParcelable() {
    companion object {
        @JvmField
        val CREATOR = JsonCreator(ReportMessageOrUser::class.java)
    }
}
