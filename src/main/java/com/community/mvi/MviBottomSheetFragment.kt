package com.community.mvi

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet base that observes the ViewModel's view state for the lifetime of its view
 * and hands every new state to [renderState].
 */
abstract class MviBottomSheetFragment<STATE, EVENT, ViewModel : MviViewModel<STATE, EVENT>> :
    BottomSheetDialogFragment() {

    /**
     * Same tag as MviFragment, so both bases log under one tag.
     */
    val logTag = "MviFragment"

    abstract val viewModel: ViewModel

    abstract fun renderState(viewState: STATE)

    private val viewStateObserver = Observer<STATE> { viewState ->
        Log.d(logTag, "observed viewState : $viewState")
        renderState(viewState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Tied to viewLifecycleOwner, so the observer goes away with the view, and LiveData
        // replays the latest state to each new view.
        viewModel.getViewStateLiveData().observe(viewLifecycleOwner, viewStateObserver)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

}
