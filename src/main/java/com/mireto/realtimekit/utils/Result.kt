/*
 * Carries either a success value or a failure value.
 */
package com.mireto.realtimekit.utils

sealed class Result<out SuccessType, out FailureType> {
    data class Success<out R>(val value: R) : Result<R, Nothing>()

    data class Failure<out R>(val value: R) : Result<Nothing, R>()
}
