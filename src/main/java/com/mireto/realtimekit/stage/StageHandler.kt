package com.mireto.realtimekit.stage

import app.permissions.SelfPermissions
import com.mireto.realtimekit.events.EventEmitter
import com.mireto.realtimekit.events.RoomEventListener
import com.mireto.realtimekit.participants.RtkRemoteParticipant
import com.mireto.realtimekit.self.RtkSelfParticipant
import kotlinx.coroutines.CoroutineScope

abstract class StageHandler(
    private val self: RtkSelfParticipant,
    scope: CoroutineScope
) : EventEmitter<StageListener>(), StageSession, RoomEventListener {
    /**
     * The coroutine scope to use for launching coroutines.
     */
    protected val scope: CoroutineScope = scope

    /**
     * Computed on every access from self, so these return the participant's current permissions
     * and stage status rather than values captured when the handler was built.
     */
    val session: SelfPermissions
        get() = self.permissions
    val stage: StageStatus
        get() = self.stage
    abstract override fun getParticipants(): List<RtkRemoteParticipant>

    /**
     * The participants currently on the stage.
     */
    abstract fun getStageParticipants(): List<RtkRemoteParticipant>

    /**
     * Subscribes to the server's stage events; runs once from init().
     */
    protected abstract fun setup()

    fun init() {
        setup()
    }
}
