/*
 * Defines the plugin error types with codes from PluginErrors: a permission-denied error that
 * carries its own message under code 6000, and a single not-active error with code 6001 and a
 * fixed message.
 */
package com.mireto.realtimekit.plugins

import com.mireto.realtimekit.errors.ErrorInfo
import com.mireto.realtimekit.plugins.PluginErrors.NOT_ACTIVE_CODE
import com.mireto.realtimekit.plugins.PluginErrors.NOT_ACTIVE_MESSAGE
import com.mireto.realtimekit.plugins.PluginErrors.PERMISSION_DENIED_CODE

/** Represents an error that occurred with a plugin */
sealed class RtkPluginError(
    override val code: Int,
    override val message: String
): ErrorInfo {

    internal class PermissionDeniedError internal constructor(errorMessage: String) : RtkPluginError(
        PERMISSION_DENIED_CODE,
        errorMessage
    )

    internal object NotActiveError : RtkPluginError(
        NOT_ACTIVE_CODE,
        NOT_ACTIVE_MESSAGE
    )

    /**
     * Uses the type name that PluginErrors chooses for this error.
     */
    override fun toString(): String {
        return PluginErrors.format(this)
    }
}
