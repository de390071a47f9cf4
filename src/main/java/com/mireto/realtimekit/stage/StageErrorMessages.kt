/*
 * Formats StageErrors: two messages built from the current StageStatus, and a type name for each
 * kind of error.
 */
package com.mireto.realtimekit.stage

import com.mireto.realtimekit.errors.ErrorFormatter

/** Texts and type names of [StageError]s. */
object StageErrorMessages : ErrorFormatter<StageError>() {
    fun cannotLeaveStageMessage(stageStatus: StageStatus): String =
        "Cannot leave the stage while the status is $stageStatus. Cancel the stage request instead."

    fun requestAccessNotAllowedMessage(stageStatus: StageStatus): String =
        "Cannot request stage access while the status is $stageStatus."

    /**
     * Exhaustive over the sealed StageError, so a new subtype does not compile until it gets a
     * branch here.
     */
    override fun typeName(error: StageError): String = when (error) {
        is StageError.StageDisabledError -> "StageDisabledError"
        is StageError.PermissionDeniedError -> "PermissionDeniedError"
        StageError.NotRequestedError -> "NotRequestedError"
        is StageError.StageStatusError -> "StageStatusError"
    }
}
