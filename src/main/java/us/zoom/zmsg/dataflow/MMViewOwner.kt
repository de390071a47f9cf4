package us.zoom.zmsg.dataflow

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * Runs list work on the main thread for as long as the owning view lives: tasks posted after the view is destroyed
 * are dropped. With no handler given, the main looper's is used.
 */
class MMViewOwner(private val lifecycleOwner: LifecycleOwner, handler: Handler?) {
    private val handler: Handler = handler ?: Handler(Looper.getMainLooper())

    private fun alive(): Boolean = lifecycleOwner.lifecycle.currentState != Lifecycle.State.DESTROYED

    fun post(task: () -> Unit) {
        handler.post { if (alive()) task() }
    }

    fun postDelayed(task: Runnable, delayMillis: Long) {
        handler.postDelayed({ if (alive()) task.run() }, delayMillis)
    }

    /** Like [postDelayed], but a task already waiting is moved to the new time. */
    fun runDelayed(task: Runnable, delayMillis: Long) {
        handler.removeCallbacksAndMessages(task)
        handler.postAtTime({ if (alive()) task.run() }, task, android.os.SystemClock.uptimeMillis() + delayMillis)
    }
}
