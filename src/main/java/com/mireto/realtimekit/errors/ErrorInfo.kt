/*
 * Pairs a readable message with a numeric error code.
 */
package com.mireto.realtimekit.errors

interface ErrorInfo {
    val message: String

    val code: Int
}
