/*
 * Asks the backend for a scene URL on a coroutine tied to the view model's lifetime and reports
 * the outcome through two observables: the URL through a SingleEvent, and any server error message
 * through errorMessage, which starts as an empty string.
 */
package com.galridex.reader.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.galridex.reader.retrofit.ApiInterface
import com.galridex.reader.retrofit.AppRetrofitHolder
import com.galridex.reader.retrofit.NetworkResponse
import kotlinx.coroutines.launch
import events.SingleEvent

class HomeViewModel(application: Application) : AndroidViewModel(application) {

    private val sceneUrlEvent = SingleEvent<String>()
    val sceneUrl: LiveData<String> get() = sceneUrlEvent

    private val _errorMessage = MutableLiveData<String>("")
    val errorMessage: LiveData<String> get() = _errorMessage

    /**
     * Nothing is returned; callers observe sceneUrl or errorMessage instead. Each call creates the
     * service and launches its own request. A null message or null scenesUrl in the response
     * leaves both observables unchanged.
     */
    fun fetchSceneUrl() {
        viewModelScope.launch {
            val apiService = AppRetrofitHolder.microRetrofit.create(ApiInterface::class.java)
            val response = apiService.fetchSceneUrl()
            when(response){
                is NetworkResponse.ApiError -> {
                    response.body!!.message?.let {
                        _errorMessage.value = it
                    }
                }
                is NetworkResponse.Success -> {
                    response.body!!.scenesUrl?.let {
                        sceneUrlEvent.setValue(it)
                    }
                }
            }
        }
    }
}
