package us.zoom.component.blbase.blcore.utils

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.TimeoutCancellationException
import us.zoom.component.blbase.blcore.messenger.IZmBusinessLineThreadMode
import us.zoom.proguard.Logger2

/**
 * run the block in specified thread mode
 * [mode] is the thread mode should be running at
 * [block] is the code block to run
 *
 * when specified thread model as [IZmBusinessLineThreadMode.Unspecified], block will be runas
 * the same way as invoking directly.
 *
 * Returns null when the block does not finish within 300ms.
 */
fun <T> runInThreadModeBlocked(mode: Int, block: () -> T): T? {
    // Modes are matched by enum ordinal; Unspecified, or Main when already on the main thread,
    // runs on the calling thread with no timeout.
    if (mode == IZmBusinessLineThreadMode.Unspecified.ordinal ||
        (mode == IZmBusinessLineThreadMode.Main.ordinal && Looper.myLooper() == Looper.getMainLooper())
    ) {
        return block()
    } else {
        val def = CoroutineScope(
            when (mode) {
                IZmBusinessLineThreadMode.Main.ordinal -> Dispatchers.Main
                IZmBusinessLineThreadMode.Worker.ordinal -> Dispatchers.Default
                else -> Dispatchers.Default
            }
        ).async {
            return@async block()
        }

        // Blocks the calling thread until the result arrives or the 300 ms wait ends.
        return runBlocking {
            try {
                // A null return can mean either a timeout or a block that returned null itself.
                withTimeout(300) {
                    return@withTimeout def.await()
                }
            } catch (ex: TimeoutCancellationException) {
                val tag = "runInThreadModeBlocked"
                Logger2.log(tag, "Waiting timeout, maxExecTime=300ms")
                // Cancels the deferred job, so a block that has not started yet never runs.
                def.cancel()
                return@runBlocking null
            }
        }
    }
}

/**
 * Non blocked version
 *
 * run the block in specified thread mode
 * [mode] is the thread mode should be running at
 * [block] is the code block to run
 *
 * when specified thread model as [IZmBusinessLineThreadMode.Unspecified], block will be runas
 * the same way as invoking directly.
 */
fun <T> runInThreadModeNonBlocked(mode: Int, block: () -> T) {
    if (mode == IZmBusinessLineThreadMode.Unspecified.ordinal) {
        block()
    } else {
        // Fire-and-forget: the caller gets no result and does not wait.
        CoroutineScope(
            when (mode) {
                IZmBusinessLineThreadMode.Main.ordinal -> Dispatchers.Main
                IZmBusinessLineThreadMode.Worker.ordinal -> Dispatchers.Default
                else -> Dispatchers.Default
            }
        ).launch {
            block()
        }
    }
}
