/*
 * Maps every MediaSocketMessageType to an event id by OR-ing the base id with the type's id,
 * building the map once on first lookup without thread synchronisation.
 */
package com.mireto.realtimekit.socket.socketservice

abstract class MediaSocketEventIdProvider(baseId: Int) {

    private val lazyIds by lazy(LazyThreadSafetyMode.NONE) {
        MediaSocketMessageType.entries.associateWith {
            combiner.combine(baseId, it.id)
        }
    }

    private fun getIdMap(): Map<MediaSocketMessageType, Int> {
        return lazyIds
    }

    fun getEventId(mediaSocketEvent: MediaSocketMessageType): Int {
        return getIdMap()[mediaSocketEvent] ?: error("unknown media event: $mediaSocketEvent")
    }

    private class IdCombiner {
        /**
         * For example, base 0x100 and id 3 give 0x103.
         */
        fun combine(a: Int, b: Int): Int = a or b

    }

    companion object {
        private val combiner = IdCombiner()
    }
}
