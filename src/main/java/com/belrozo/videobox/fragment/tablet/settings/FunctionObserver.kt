/*
 * Wraps a Kotlin function as a LiveData Observer and calls it on each change; equality and hashing
 * follow the wrapped function, so two wrappers around the same function compare equal.
 */
package com.belrozo.videobox.fragment.tablet.settings

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver<T>(private val function: (t: T) -> Unit): Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*>) return false
        // Only observers that also expose a function delegate can match.
        val reified = other as? FunctionAdapter ?: return false
        return function == reified.functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: T) {
        function(value)
    }

}
