@file:JvmName("LogTagKt")

package com.community.mvi

/**
 * Builds a log tag of at most 23 characters from the receiver's class name.
 */
fun Any.logTagOf() = if (this::class.java.isAnonymousClass) {
    // Keeps the last 23 characters, where an anonymous class's numeric suffix sits.
    javaClass.name.takeIf { it.length <= 23 } ?: javaClass.name.substring(javaClass.name.length - 23, javaClass.name.length)
} else {
    // Named classes keep their first 23 characters.
    javaClass.simpleName.takeIf { it.length <= 23 } ?: javaClass.simpleName.substring(0, 23)
}
