/*
 * Renders any ErrorInfo as "code=1000, message=Invalid auth token" style text.
 */
package com.mireto.realtimekit.errors

fun describe(error: ErrorInfo): String = "code=${error.code}, message=${error.message}"
