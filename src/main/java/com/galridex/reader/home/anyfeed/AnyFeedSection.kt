/*
 * Maps each feed section to a string key and a numeric code; fromCode and fromValue look up an
 * entry by either one and return NONE when nothing matches, including a null value.
 */
package com.galridex.reader.home.anyfeed

enum class AnyFeedSection(
    val value: String,
    val code: Int
) {
    CONTINUE_WATCHING("continue_watching", 102),
    PACKAGE("package", 108),
    COURSE("course", 109),
    CATEGORY("category", 110),
    CAROUSEL("carousel", 111),
    STORE_CAROUSEL("store_offers", 112),
    FOOTER("footer", 113),
    MEMBERSHIP("membership", 114),
    LIVE_SESSIONS("live_sessions",115),
    LOADING("loading", 777),
    NONE("none", 999);

    companion object {
        fun fromCode(code: Int): AnyFeedSection =
            entries.find { it.code == code } ?: NONE

        fun fromValue(value: String?): AnyFeedSection =
            entries.find { it.value == value } ?: NONE
    }

}
