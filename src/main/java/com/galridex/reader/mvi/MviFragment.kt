/*
 * Base fragment that subscribes to a view model's state stream when its view is created, and hands
 * each emitted state to the subclass's renderState after logging it. Subclasses supply viewModel
 * and renderState.
 */
package com.galridex.reader.mvi

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.galridex.reader.home.fragments.HomeFragmentBase

abstract class MviFragment<STATE, EVENT, ViewModel : BaseViewModel<STATE, EVENT>> : HomeFragmentBase() {

    val logTag: String = "MviFragment"

    abstract val viewModel: ViewModel

    abstract fun renderState(state: STATE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Bound to viewLifecycleOwner, so observation stops when the view is destroyed and
        // restarts with each newly created view.
        viewModel.viewState.observe(viewLifecycleOwner, viewStateObserver)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private val viewStateObserver = Observer<STATE> { dispatchViewState(it) }

    private fun dispatchViewState(viewState: STATE) {
        Log.d(logTag, "observed viewState : $viewState")
        renderState(viewState)
    }

}
