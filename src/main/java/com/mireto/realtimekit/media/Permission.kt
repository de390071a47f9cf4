/*
 * Pairs a device type with a mutable grant flag. Equality and hashing use both fields, so changing
 * isGranted also changes the hash of an instance already stored in a hashed collection.
 */
package com.mireto.realtimekit.media

public class Permission(public val type: DeviceType, public var isGranted: Boolean) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Permission) return false

        return type == other.type && isGranted == other.isGranted
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + isGranted.hashCode()
        return result
    }

    override fun toString(): String {
        return "Permission(type=$type, isGranted=$isGranted)"
    }
}
