/*
 * Names the kinds of store home sections by their string keys.
 */
package com.galridex.reader.home.anyfeed

enum class StoreHomeSection(val value: String) {
    CONTINUE_WATCHING("continue_watching"),
    LIVE_SESSIONS("live_sessions"),
    ALL_COURSES("all_courses"),
    ALL_COURSES_LESS_COURSE("all_courses_less_course"),
    PACKAGE("package"),
    AVAILABLE_FREE("available_free"),
    POPULAR("popular"),
    TOP_RATED("top_rated"),
    NEWLY_ADDED("newly_added"),
    CUSTOM_CURATED("custom_curated"),
    COURSE("course"),
    CATEGORY("category"),
    LOADING("loading"),
    NONE("none");

    companion object {

        /**
         * Unknown or null keys map to NONE, so callers always get a non-null value, unlike
         * CardSectionType.fromValue.
         */
        fun fromValue(value: String?): StoreHomeSection {
            return entries.find { it.value == value } ?: NONE
        }


    }
}
