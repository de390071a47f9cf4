/*
 * Builds a log tag of at most 23 characters from the receiver's class name, keeping the end of
 * anonymous class names and the start of others.
 */
package com.galridex.reader.mvi

fun Any.toLogTag(): String {
    return if (javaClass.isAnonymousClass) {
        val name = javaClass.name
        if (name.length <= 23) name else name.substring(name.length - 23, name.length)
    } else {
        val name = javaClass.simpleName
        if (name.length <= 23) name else name.substring(0, 23) // first 23 chars
    }
}
