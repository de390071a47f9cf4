/*
 * Turns home screen events into continue-watching loads: each load publishes a loading state, then
 * calls ReaderApiClient inside viewModelScope and publishes success or error from its callback.
 * Each new state replaces the previous one whole.
 */
package com.galridex.reader.home.mvi

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.galridex.reader.models.ContinueWatchingResponse
import com.galridex.reader.mvi.BaseViewModel
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.utility.ReaderApiClient
import kotlinx.coroutines.launch

class MainViewModel(application: Application) : BaseViewModel<MainViewState, MainViewEvent>(application) {

    val tag = "MainViewModel"

    override fun handleViewEvent(viewEvent: MainViewEvent) {
        // The base class handles every event first; LoadContinueWatching and GetCoursesList (the
        // learner's courses, in the same result) get extra handling here.
        super.handleViewEvent(viewEvent)
        if (viewEvent is MainViewEvent.LoadContinueWatching) {
            getContinueWatching()
        } else if (viewEvent is MainViewEvent.GetCoursesList) {
            getContinueWatching(viewEvent.options)
        }
    }

    /**
     * A null options map fetches continue watching; a non-null one, even an empty map, fetches the
     * courses list with those options instead.
     */
    private fun getContinueWatching(options: Map<String, String>? = null) {
        // Loading is set before the coroutine starts, so the view sees it before any callback
        // result.
        setState(MainViewState(continueWatchingResult = ContinueWatchingResult.ContinueWatchingLoading))
        viewModelScope.launch {
            val callback = object : ReaderApiClient.ContinueWatchingCallback {
                override fun onContinueWatchingLoaded(response: ContinueWatchingResponse) {
                    setState(MainViewState(continueWatchingResult = ContinueWatchingResult.Success(response)))
                }

                override fun onError(error: ErrorInfo?) {
                    // A null error is replaced by a default ErrorInfo, so Error never holds null.
                    setState(MainViewState(continueWatchingResult = ContinueWatchingResult.Error(error ?: ErrorInfo())))
                }
            }
            if (options == null) ReaderApiClient.fetchContinueWatching(callback) else ReaderApiClient.fetchCoursesList(options, callback)
        }
    }
}
