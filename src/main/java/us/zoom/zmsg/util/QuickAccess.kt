/*
 * Small helpers for fragments, flows, error text and Result. launchInViewScope ties a coroutine to
 * the fragment's view lifecycle, so the coroutine is cancelled when that view is destroyed.
 * setViewsVisibilityFromFlow suspends while it collects, and for each emitted value it shows
 * exactly one of the two views and sets the other to GONE.
 */
package us.zoom.zmsg.util

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * 自带生命周期
 * view 绑定 scope
 */
fun Fragment.launchInViewScope(block: suspend CoroutineScope.() -> Unit) =
    this.viewLifecycleOwner.lifecycleScope.launch(block = block)

/**
 * 建立发射源关系，接收真和假
 */
suspend fun Flow<Boolean>.setViewsVisibilityFromFlow(
    whenTrue: View,
    whenFalse: View
) {
    collect { isVisible ->
        with(whenTrue) {
            visibility = if (isVisible) View.VISIBLE else View.GONE
        }
        with(whenFalse) {
            visibility = if (!isVisible) View.VISIBLE else View.GONE
        }
    }
}

fun buildErrorMessage(errorCode: Int?, errorMsg: String?, exception: Throwable?): String {
    val strBuf = StringBuilder()
    // Each present part starts with a comma. For example, code 5 with a null message and exception
    // gives ", errorCode = 5", and all-null input gives an empty string.
    errorCode?.let { strBuf.append(", errorCode = $it") }
    errorMsg?.let { strBuf.append(", errorMsg = $it") }
    exception?.let { strBuf.append(", exception = ${it.message}") }
    return strBuf.toString()
}

fun <T> Result.Companion.failureResult(msg: String): Result<T> {
    return failure(Exception(msg))
}
