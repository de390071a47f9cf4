package com.community.mvi

import android.app.Application
import android.util.Log
import androidx.annotation.i_2
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.z0_2
import kotlin.r2_2

/**
 * Base ViewModel that holds the current view state, publishes every change through
 * [getViewStateLiveData] and logs the view events it receives.
 */
open class MviViewModel<STATE, EVENT>(application: Application) : AndroidViewModel(application), EventHandler<EVENT> {
    /**
     * Nullable so that the viewState getter can detect a read before the first assignment.
     */
    private var viewStateValue: STATE? = null

    protected var viewState: STATE
        get() {
            // Reading before any assignment throws rather than returning null.
            return viewStateValue ?: throw r2_2("\"viewState\" was queried before being initialized")
        }
        set(value) {
            Log.d(logTagOf(), "setting viewState : $value")
            // Stored before publishing, so viewState never lags the published value.
            viewStateValue = value
            viewStateLiveData.value = value
        }

    private val viewStateLiveData: z0_2<STATE> = z0_2()

    fun getViewStateLiveData(): LiveData<STATE> = viewStateLiveData

    @i_2
    override fun processViewEvent(viewEvent: EVENT) {
        getViewStateLiveData().hasObservers()
        Log.d(logTagOf(), "processing viewEvent: $viewEvent")
    }

    override fun onCleared() {
        super.onCleared()
        Log.d(logTagOf(), "onCleared")
    }
}
