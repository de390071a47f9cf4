package com.galridex.reader.feature_home.ui

import com.quinny898.library.persistentsearch.SearchResult
import kotlinx.coroutines.flow.FlowCollector
import state.UiState

/**
 * Shows each suggestion state of [SearchViewModel] on the search screen: the progress while a
 * request runs, then the list (an error shows as an empty list, i.e. "no results").
 */
class SearchSuggestionCollector(private val activity: SearchActivity) :
    FlowCollector<UiState<List<SearchResult>>> {

    override suspend fun emit(value: UiState<List<SearchResult>>) {
        when (value) {
            is UiState.Idle -> activity.showHideProgress(false)
            is UiState.Loading -> activity.showHideProgress(true)
            is UiState.Success -> {
                activity.showHideProgress(false)
                activity.showSearchSuggestions(ArrayList(value.data))
            }
            is UiState.Error -> {
                activity.showHideProgress(false)
                activity.showSearchSuggestions(ArrayList())
            }
        }
    }
}
