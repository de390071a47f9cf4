/*
 * Wraps the live session state; null, the default, means no state is set.
 */
package com.galridex.reader.home.livesessions

data class LiveSessionsViewState(
    val liveSessionResult: LiveSessionState? = null
)
