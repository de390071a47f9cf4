/*
 * Binds a controller to one id so that fetch returns that id's call stats.
 */
package com.mireto.realtimekit.controllers

import com.mireto.realtimekit.internal.callstats.CallStats

class CallStatsFetcher internal constructor(
    private val controller: Controller,
    private val id: String,
) {
    fun fetch(): CallStats = controller.fetchCallStats(id)
}
