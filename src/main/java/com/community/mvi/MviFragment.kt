/*
 * Subclasses provide a ViewModel and renderState, and the base observes the state LiveData against
 * the view lifecycle. Each recreated view subscribes again, and LiveData replays the latest state
 * to redraw it.
 */
package com.community.mvi

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

/**
 * Fragment base that starts observing the ViewModel's view state once its view is created
 * and hands every new state to [renderState].
 */
abstract class MviFragment<STATE, EVENT, ViewModel : MviViewModel<STATE, EVENT>> :
    Fragment() {

    val logTag = "MviFragment"

    abstract val viewModel: ViewModel

    abstract fun renderState(viewState: STATE)

    private val viewStateObserver = Observer<STATE> { viewState ->
        Log.d(logTag, "observed viewState : $viewState")
        renderState(viewState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A plain Fragment returns null here unless it was given a layout, and then onViewCreated
        // never runs, so subclasses must produce a view.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.getViewStateLiveData().observe(viewLifecycleOwner, viewStateObserver)
        super.onViewCreated(view, savedInstanceState)
    }
}
