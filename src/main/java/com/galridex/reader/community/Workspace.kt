/*
 * Holds a workspace's optional uuid, read by Gson from the JSON field "uuid".
 */
package com.galridex.reader.community

import com.google.gson.annotations.SerializedName

data class Workspace (
    @SerializedName("uuid")
    val uuid: String? = null
)
