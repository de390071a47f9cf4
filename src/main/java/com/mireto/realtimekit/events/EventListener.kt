package com.mireto.realtimekit.events

/**
 * Marker for anything an [EventEmitter] can deliver events to.
 */
interface EventListener
