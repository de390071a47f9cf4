/*
 * Holds a file in memory as its name, raw bytes, size and optional MIME type.
 */
package com.mireto.realtimekit.platform

public data class PlatformFile(
    val name: String,
    val content: ByteArray,
    val size: Long,
    val mimeType: String?
) {
    /**
     * Arrays compare by reference by default, so equality checks the bytes with contentEquals; two
     * files whose equal bytes sit in separate arrays are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlatformFile

        if (name != other.name) return false
        if (!content.contentEquals(other.content)) return false
        if (size != other.size) return false
        if (mimeType != other.mimeType) return false

        return true
    }

    /**
     * Mirrors equals by hashing the byte contents, so equal files produce the same hash.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + content.contentHashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        return result
    }
}
