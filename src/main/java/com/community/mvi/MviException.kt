/*
 * Plain Exception subclass whose only data is the message passed in.
 */
package com.community.mvi

class MviException(message: String) : Exception(message)
