package com.galridex.reader.mvi

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * MVI base: screens send EVENTs to handleViewEvent, and observe the STATEs the view model
 * publishes with setState, through the viewState LiveData.
 */
abstract class BaseViewModel<STATE, EVENT>(application: Application) : AndroidViewModel(application) {

    private val _viewState = MutableLiveData<STATE>()

    val viewState: LiveData<STATE>
        get() = _viewState

    fun viewState(): LiveData<STATE> = _viewState

    protected fun setState(state: STATE) {
        _viewState.value = state
    }

    open fun handleViewEvent(viewEvent: EVENT) {
    }
}
