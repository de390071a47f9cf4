/*
 * Loads the details of one live class from the network and publishes them to observers.
 * fetchLiveClassDetail runs the API call in the view model's coroutine scope. It then writes
 * either the result or the loading flag into private LiveData, which the screen reads through the
 * two read-only getters.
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

class LiveClassViewModel(
    application: Application
): AndroidViewModel(application) {

    private val mutableLiveClassDetail = MutableLiveData<LiveClassResponse>()
    private val mutableLoadingState = MutableLiveData<Boolean>(false)

    fun getLiveClassDetail(): LiveData<LiveClassResponse> = mutableLiveClassDetail
    fun getLoadingState(): LiveData<Boolean> = mutableLoadingState

    fun fetchLiveClassDetail(courseId: String, itemId: String) {
        viewModelScope.launch {
            val apiInterface = AppRetrofitHolder.microRetrofit
                .create(ApiInterface::class.java)
            // The scope runs on the main thread, so the LiveData values can be set directly with
            // value instead of postValue. Each call starts its own request, and overlapping calls
            // write their results in the order they finish.
            when(val response = apiInterface.fetchLiveClassDetail(courseId, itemId)) {
                is NetworkResponse.Success -> {
                    mutableLiveClassDetail.value = response.body!!
                    mutableLoadingState.value = false
                }

                is NetworkResponse.ApiError -> {
                    // The loading state starts as false. It becomes true on ApiError, and a later
                    // success resets it.
                    mutableLoadingState.value = true
                }
            }
        }
    }
}
