/*
 * Maps each ApiState emitted while the owner is active onto the callbacks that the listener sets
 * on one MMApiRequest, built once per observeState call.
 */
package us.zoom.zmsg.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

fun <T> LiveData<ApiState<T>>.observeState(
    owner: LifecycleOwner,
    listener: MMApiRequest<T>.() -> Unit
) {
    val callbacks = MMApiRequest<T>().apply(listener)
    this.observe(owner) { state ->
        when(state) {
            is Loading -> callbacks.onStart()
            is Progress -> callbacks.onProgress.invoke(state.progress)
            is Success -> {
                // onComplete runs before the result callback on both Success and Failure; a null
                // data value calls onEmpty instead of onSuccess.
                callbacks.onComplete()
                state.data?.let {
                    callbacks.onSuccess.invoke(it)
                } ?: callbacks.onEmpty.invoke()
            }
            is Failure -> {
                callbacks.onComplete()
                callbacks.onFailed(state.errorCode, state.errorMessage, state.throwable)
            }
        }
    }
}
