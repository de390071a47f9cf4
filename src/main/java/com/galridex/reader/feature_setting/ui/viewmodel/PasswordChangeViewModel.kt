/*
 * Runs a password change through the settings repository and publishes its progress as a UiState.
 * The state lives in one MutableStateFlow, exposed both as a StateFlow and as LiveData. It starts
 * at Idle. Each changePassword call sets Loading at once, then awaits the repository in
 * viewModelScope and writes Success or Error.
 */
package com.galridex.reader.feature_setting.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.galridex.reader.feature_setting.data.SettingRepository
import com.galridex.reader.feature_setting.model.ChangePasswordApiResponse
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.retrofit.NetworkResponse
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import resources.ResourceProvider
import state.UiState

@HiltViewModel
class PasswordChangeViewModel @Inject constructor(
    private val settingRepository: SettingRepository, private val resourceProvider: ResourceProvider
) : ViewModel() {

    /**
     * This is the single source for both public views, so Compose collectors and LiveData
     * observers see the same sequence of states.
     */
    private val _changePasswordState = MutableStateFlow<UiState<ChangePasswordApiResponse>>(UiState.Idle)
    val changePasswordState: StateFlow<UiState<ChangePasswordApiResponse>> = _changePasswordState
    val changePasswordLiveData: LiveData<UiState<ChangePasswordApiResponse>> = _changePasswordState.asLiveData()

    fun changePassword(userId: String, options: Map<String, String>) {
        // This is set before launching, so observers see Loading immediately, even before the
        // coroutine is dispatched.
        _changePasswordState.value = UiState.Loading

        viewModelScope.launch {
            when (val response = settingRepository.changePassword(userId, options)) {
                is NetworkResponse.Success -> {
                    // A successful response with a null body is still reported as Success,
                    // carrying a ChangePasswordApiResponse built from two nulls, so observers
                    // never get a null payload.
                    _changePasswordState.value = UiState.Success(response.body ?: ChangePasswordApiResponse(null, null))
                }

                is NetworkResponse.ApiError -> {
                    // ErrorInfo is built from the whole ApiError response rather than from
                    // selected fields.
                    _changePasswordState.value = UiState.Error(ErrorInfo(response))
                }
            }
        }
    }

}
