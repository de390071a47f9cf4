/*
 * Fetches a live class's details over the network in the view model's coroutine scope and
 * publishes them as LiveData, along with a boolean error flag. On success the body is stored and
 * the flag is cleared. On an API error only the flag changes, so the last good detail stays
 * visible to observers.
 */
package com.galridex.reader.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galridex.reader.models.LiveClassResponse
import com.galridex.reader.retrofit.ApiInterface
import com.galridex.reader.retrofit.AppRetrofitHolder
import com.galridex.reader.retrofit.NetworkResponse
import kotlinx.coroutines.launch

class ClxLiveClassViewModel(application: Application) : AndroidViewModel(application) {
    private val _liveClassDetail = MutableLiveData<LiveClassResponse>()
    val liveClassDetail: LiveData<LiveClassResponse> get() = _liveClassDetail

    /**
     * Starts false so observers see no error before the first fetch completes.
     */
    private val _error = MutableLiveData(false)
    val error: LiveData<Boolean> get() = _error

    fun fetchLiveClassDetail(courseId: String, itemId: String) {
        viewModelScope.launch {
            val apiInterface =
                AppRetrofitHolder.microRetrofit.create(ApiInterface::class.java)
            when (val resource = apiInterface.fetchLiveClassDetail(courseId, itemID = itemId)) {
                is NetworkResponse.Success -> {
                    _liveClassDetail.value = resource.body!!
                    _error.value = false
                }

                is NetworkResponse.ApiError -> {
                    // A later success sets error back to false.
                    _error.value = true
                }
            }
        }
    }
}
