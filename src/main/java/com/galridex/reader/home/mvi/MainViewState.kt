/*
 * Home screen state holding the latest continue-watching result, null by default.
 */
package com.galridex.reader.home.mvi

data class MainViewState(
    val continueWatchingResult: ContinueWatchingResult? = null
)
