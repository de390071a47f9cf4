/*
 * Click listener that ignores clicks arriving within delayMillis (1000 ms by default) of the last
 * accepted click.
 */
package com.galridex.reader.utility

import android.os.SystemClock
import android.view.View

class SafeClickListener(
    private val delayMillis: Int = 1000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    private var lastClickTime: Long = 0L

    override fun onClick(v: View) {
        // Example: a click accepted at 5000 ms blocks one at 5600, while one at 6000 passes.
        // Ignored clicks don't restart the wait.
        if (SystemClock.elapsedRealtime() - lastClickTime < delayMillis) return
        lastClickTime = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}
