package com.mireto.realtimekit.internal.sockrates

/** Raw content of one incoming frame. */
sealed class Attribute {
    class Binary(val bytes: ByteArray) : Attribute()

    data class Text(val text: String) : Attribute()
}
