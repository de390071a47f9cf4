/*
 * Wraps a one-argument lambda as a LiveData Observer; equality and hash come from the wrapped
 * lambda, so two wrappers around the same lambda compare equal.
 */
package us.zoom.zapp.common.test

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate() = function

    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Equal only to an object that is both an Observer and a FunctionAdapter and whose delegate
     * equals this lambda.
     */
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && function == other.functionDelegate

    override fun hashCode() = function.hashCode()
}
