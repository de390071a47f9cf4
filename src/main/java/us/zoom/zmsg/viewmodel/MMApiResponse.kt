package us.zoom.zmsg.viewmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

fun <T> LiveData<ApiState<T>>.observeState(
    owner: LifecycleOwner,
    listener: MMApiRequest<T>.() -> Unit
) {
    // The listener runs once here; the same callbacks serve every later state.
    val r = MMApiRequest<T>().apply(listener)
    this.observe(owner) { state ->
        when(state) {
            is Loading -> r.onStart()
            is Progress -> r.onProgress.invoke(state.progress)
            is Success -> {
                // onComplete runs before the success, empty or failure callback, not after it.
                r.onComplete()
                // Null data goes to onEmpty instead of onSuccess.
                state.data?.let {
                    r.onSuccess.invoke(it)
                } ?: r.onEmpty.invoke()
            }
            is Failure -> {
                r.onComplete()
                r.onFailed(state.errorCode, state.errorMessage, state.throwable)
            }
        }
    }
}
