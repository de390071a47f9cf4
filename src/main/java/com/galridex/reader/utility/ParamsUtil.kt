package com.galridex.reader.utility

/** Query parameters every course-page request carries. */
object ParamsUtil {

    @JvmStatic
    fun defaultParams(): HashMap<String, String> = hashMapOf(
        "mobile" to "mobile",
        "os" to "android",
        "apiVersion" to "6"
    )
}
