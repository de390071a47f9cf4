package com.mireto.realtimekit.media

import com.mireto.realtimekit.events.RoomEventListener

/**
 * Room event listener that keeps every default callback.
 */
class DefaultRoomEventListener internal constructor() : RoomEventListener
