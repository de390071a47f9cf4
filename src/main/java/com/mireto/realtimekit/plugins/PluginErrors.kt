package com.mireto.realtimekit.plugins

import com.mireto.realtimekit.errors.ErrorFormatter

/**
 * Holds the codes and messages for plugin errors and gives the shared ErrorFormatter a type name
 * for each: NotActiveError maps to "NotActive", any PermissionDeniedError to "PermissionDenied",
 * and any other RtkPluginError to "PluginError".
 */
object PluginErrors : ErrorFormatter<RtkPluginError>() {
    const val PERMISSION_DENIED_CODE = 6000
    const val LAUNCH_PERMISSION_MESSAGE =
        "User does have permission to launch plugins. Please allow it in the user’s preset."
    const val CLOSE_PERMISSION_MESSAGE =
        "User does have permission to close plugins. Please allow it in the user’s preset."

    const val NOT_ACTIVE_CODE = 6001
    const val NOT_ACTIVE_MESSAGE = "Cannot send data. The plugin is inactive."

    override fun typeName(error: RtkPluginError): String = when (error) {
        RtkPluginError.NotActiveError -> "NotActive"
        is RtkPluginError.PermissionDeniedError -> "PermissionDenied"
        else -> "PluginError"
    }
}
