/*
 * Maps status strings to enum constants, and NONE stands for any null or unrecognised value.
 */
package com.galridex.reader.home.livesessions

enum class SessionStatus(val value: String) {
    ENDED("ended"),
    LIVE("live"),
    EXPIRED("expired"),
    SCHEDULED("scheduled"),
    NONE("none");

    companion object {
        fun fromValue(value: String?): SessionStatus {
            // Matching is exact and case-sensitive, so "Live" gives NONE.
            return values().find { it.value == value } ?: NONE
        }
    }
}
