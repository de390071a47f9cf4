/*
 * Home screen events: reset, load courses with query options, or load continue-watching.
 */
package com.galridex.reader.home.mvi

sealed class MainViewEvent {
    object ResetEvent : MainViewEvent()
    data class GetCoursesList(val options: MutableMap<String, String>): MainViewEvent()
    object LoadContinueWatching : MainViewEvent()
}
