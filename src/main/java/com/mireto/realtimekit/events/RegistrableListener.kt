package com.mireto.realtimekit.events

/**
 * Marker for the public listener interfaces that callers add and remove through a [ListenerRegistry].
 */
interface RegistrableListener : EventListener
