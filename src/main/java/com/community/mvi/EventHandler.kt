package com.community.mvi

/**
 * Receives the view events (intents) of an MVI screen.
 */
interface EventHandler<EVENT> {
    fun handleEvent(viewEvent: EVENT)
}
