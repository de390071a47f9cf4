/*
 * An exception that carries only a message, with no cause.
 */
package com.galridex.reader.mvi

class MviException(message: String) : Exception(message)
