package com.belrozo.cmmlib

import android.content.Context

/** The HTTP proxy the device is set to use (system properties), read at process start. */
object CmmProxySettings {
    var proxyHost: String? = null
        private set
    var proxyPort: Int = -1
        private set

    @JvmStatic
    fun initialize(context: Context) {
        proxyHost = System.getProperty("http.proxyHost")?.takeIf { it.isNotEmpty() }
        proxyPort = System.getProperty("http.proxyPort")?.toIntOrNull() ?: -1
    }
}
