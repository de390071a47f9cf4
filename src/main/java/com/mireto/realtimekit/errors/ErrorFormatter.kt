package com.mireto.realtimekit.errors

abstract class ErrorFormatter<T : ErrorInfo> {
    /**
     * Example: "InvalidAuthToken(code=1000, message=Invalid auth token)" for an
     * InvalidAuthTokenError.
     */
    fun format(error: T): String = "${typeName(error)}(${details(error)})"

    protected abstract fun typeName(error: T): String

    protected open fun details(error: T): String = describe(error)
}
