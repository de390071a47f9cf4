/*
 * Subclasses change state through the protected setter, which stores the state and pushes it to
 * the LiveData that fragments observe. handleEvent is the entry point for view events.
 */
package com.community.mvi

import android.app.Application
import android.util.Log
import androidx.annotation.CallSuper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Base ViewModel that holds the current view state, publishes every change through
 * [getViewStateLiveData] and logs the view events it receives.
 */
open class MviViewModel<STATE, EVENT>(application: Application) : AndroidViewModel(application), EventHandler<EVENT> {
    private var viewStateValue: STATE? = null

    protected var viewState: STATE
        get() {
            // Reading before the first assignment throws, and a null state, if STATE allows it,
            // counts as unset too.
            return viewStateValue ?: throw UninitializedPropertyAccessException("\"viewState\" was queried before being initialized")
        }
        set(value) {
            Log.d(logTagOf(), "setting viewState : $value")
            viewStateValue = value
            // LiveData's value setter must run on the main thread.
            viewStateLiveData.value = value
        }

    private val viewStateLiveData: MutableLiveData<STATE> = MutableLiveData()

    fun getViewStateLiveData(): LiveData<STATE> = viewStateLiveData

    /**
     * Renamed on the JVM because the property's setter already compiles to setViewState.
     */
    @JvmName("publishViewState")
    protected fun setViewState(state: STATE) {
        viewState = state
    }

    @CallSuper
    override fun handleEvent(viewEvent: EVENT) {
        getViewStateLiveData().hasObservers()
        Log.d(logTagOf(), "processing viewEvent: $viewEvent")
    }

    override fun onCleared() {
        super.onCleared()
        Log.d(logTagOf(), "onCleared")
    }
}
