/*
 * Holds three on/off flags for a reader screen, each exposed as read-only LiveData and each
 * starting as false.
 */
package com.galridex.reader.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class ReaderStateViewModel(
    application: Application
): AndroidViewModel(application) {

    private val mutableEnabledState: MutableLiveData<Boolean> =
        MutableLiveData<Boolean>(false)

    private val mutableVisibleState =
        MutableLiveData<Boolean>(false)

    private val mutableCompletedState =
        MutableLiveData<Boolean>(false)

    val enabledState: LiveData<Boolean>
        get() = mutableEnabledState

    val visibleState: LiveData<Boolean>
        get() = mutableVisibleState

    val completedState: LiveData<Boolean>
        get() = mutableCompletedState

    fun setEnabled(state: Boolean) {
        mutableEnabledState.value = state
    }

    /**
     * onCompleteClick and markVisible only ever set their flags to true, and nothing in this class
     * resets them, while setEnabled can switch the enabled flag either way.
     */
    fun onCompleteClick() {
        mutableCompletedState.value = true
    }

    fun markVisible() {
        mutableVisibleState.value = true
    }
}
