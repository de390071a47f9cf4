/*
 * Lets MediaRoomController.completeJoinRoom resume after a suspension. invokeSuspend stores the
 * incoming result, marks label, and passes this object back to completeJoinRoom, which keeps
 * roomStageState across the suspension.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.mireto.realtimekit.media

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of completeJoinRoom; holds its label, last result and the spilled state.
 */
internal class CompleteJoinRoomContinuation(
    private val controller: MediaRoomController,
    continuation: Continuation<Any?>?,
) : ContinuationImpl(continuation) {

    var label = 0
    var roomStageState: Any? = null
    var result: Result<Any?> = Result.success(null)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets only the top bit of label and leaves the low bits that hold the step number
        // unchanged.
        label = label or Int.MIN_VALUE
        return controller.completeJoinRoom(this)
    }
}
