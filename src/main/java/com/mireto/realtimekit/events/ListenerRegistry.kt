package com.mireto.realtimekit.events

/**
 * Every call goes through getEmitter(), so it must return the same emitter each time or removals
 * will miss earlier adds.
 */
public abstract class ListenerRegistry<T : RegistrableListener> {
    abstract fun getEmitter(): com.mireto.realtimekit.events.EventEmitter<T>


    /**
     * These listeners run on the emitter's thread, not the main thread.
     */
    fun addListener(listener: T): Unit {
        getEmitter().addListener(listener);
    }

    /**
     * The provided [listener] will be invoked on the main thread.
     */
    fun addMainThreadListener(listener: T): Unit = getEmitter().addMainThreadListener(listener)

    /**
     * The listener will no longer receive any more events.
     */
    fun removeListener(listener: T): Unit = getEmitter().removeListener(listener)

    /**
     * The listener will no longer receive any more events.
     */
    fun removeMainThreadListener(listener: T): Unit =
        getEmitter().removeMainThreadListener(listener)
}
