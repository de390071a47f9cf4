/*
 * Turns repository suggestion results into SearchResult lists and publishes them through one
 * StateFlow. Each of the three methods sets Loading, then launches a coroutine in viewModelScope
 * that awaits the repository call. On Success the body is mapped to SearchResult items; on
 * ApiError the response is wrapped in ErrorInfo. All three write the same state, so whichever
 * request finishes last decides what observers see. Only getSuggestions cancels its previous
 * coroutine, through suggestionJob.
 */
package com.galridex.reader.feature_home.ui

import android.graphics.drawable.Drawable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quinny898.library.persistentsearch.SearchResult
import com.galridex.reader.feature_home.data.SearchRepository
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.retrofit.NetworkResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import state.UiState

@HiltViewModel
class SearchViewModel @Inject constructor(private val searchRepository: SearchRepository) : ViewModel() {

    /**
     * Stays at UiState.initial until the first request; observers get it read-only through
     * searchSuggestionState.
     */
    private val _searchSuggestionState: MutableStateFlow<UiState<List<SearchResult>>> = MutableStateFlow(UiState.initial)
    val searchSuggestionState: StateFlow<UiState<List<SearchResult>>> = _searchSuggestionState

    /**
     * Holds only the getSuggestions coroutine, so a new org query cancels an older one before that
     * one can overwrite the state.
     */
    private var suggestionJob: Job? = null

    fun getSuggestions(orgId: String,queryMap: Map<String, String>,drawable: Drawable) {
        _searchSuggestionState.value = UiState.Loading
        suggestionJob?.cancel()
        suggestionJob = viewModelScope.launch {
            val result = searchRepository.getOrgSuggestions(orgId,queryMap)
            when(result) {
                is NetworkResponse.Success -> {
                    // A null body becomes an empty Success list, not an error.
                    val data = result.body ?: emptyList()
                    val list:List<SearchResult> = data.map {
                        // Each item's id becomes the result text, and every result shares the
                        // drawable passed in.
                        SearchResult(it.id,drawable)
                    }
                    _searchSuggestionState.value = UiState.Success(list)
                }
                is NetworkResponse.ApiError -> {
                    _searchSuggestionState.value = UiState.Error(ErrorInfo(result))
                }
            }
        }
    }

    fun getAffiliateSuggestions(queryMap: Map<String, String>) {
        _searchSuggestionState.value = UiState.Loading
        // This job is not kept in suggestionJob, so no later call cancels it.
        viewModelScope.launch {
            val result = searchRepository.getAffiliateSuggestions(queryMap)
            when(result) {
                is NetworkResponse.Success -> {
                    val data = result.body ?: emptyList()
                    val list:List<SearchResult> = data.map {
                        // Each body element is handed straight to SearchResult.
                        SearchResult(it)
                    }
                    _searchSuggestionState.value = UiState.Success(list)
                }
                is NetworkResponse.ApiError -> {
                    _searchSuggestionState.value = UiState.Error(ErrorInfo(result))
                }
            }
        }
    }

    fun getBookmarkSuggestions(queryMap: Map<String, String>) {
        _searchSuggestionState.value = UiState.Loading
        viewModelScope.launch {
            val result = searchRepository.getBookmarkSuggestions(queryMap)
            when(result) {
                is NetworkResponse.Success -> {
                    // Matches sit under body.data, and a null body gives an empty list.
                    val data = result.body?.data ?: emptyList()
                    val list:List<SearchResult> = data.map {
                        // The resource title becomes the text, with no drawable and the bookmark
                        // id as the third argument.
                        SearchResult(it.resource.title,null,it.id)
                    }
                    _searchSuggestionState.value = UiState.Success(list)
                }
                is NetworkResponse.ApiError -> {
                    _searchSuggestionState.value = UiState.Error(ErrorInfo(result))
                }
            }
        }
    }

}
