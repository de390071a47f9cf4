/*
 * Asks OnboardingRepository to send a phone login OTP and reports the outcome through two LiveData
 * streams: true on getPhoneVerified when the server accepts it, otherwise the server's message on
 * getErrorMessage. Each request runs in viewModelScope, so it stops when the view model is
 * cleared.
 */
package com.galridex.reader.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.galridex.reader.onboarding.mvi.OnboardingIntent
import com.galridex.reader.onboarding.mvi.OnboardingRepository
import com.galridex.reader.retrofit.NetworkResponse
import kotlinx.coroutines.launch
import events.SingleEvent

class PhoneOtpViewModel(application: Application) : AndroidViewModel(application) {

    private val _phoneVerified = SingleEvent<Boolean>()

    val getPhoneVerified: LiveData<Boolean> get() = _phoneVerified

    private val _errorMessage = SingleEvent<String?>()

    val getErrorMessage: LiveData<String?> get() = _errorMessage

    fun onViewEvent(viewEvent: OnboardingIntent.SendOTPPhone) {
        viewModelScope.launch {
            val response = OnboardingRepository.sendPhoneLoginOtp(viewEvent)
            when (response) {
                is NetworkResponse.Success -> {
                    // Transport success alone is not enough: the body's success flag must be
                    // exactly true, so a null body or null flag lands in the error stream,
                    // possibly as a null message.
                    if (response.body?.success == true) {
                        _phoneVerified.value = true
                    } else {
                        _errorMessage.value = response.body?.message
                    }
                }

                is NetworkResponse.ApiError -> {
                    _errorMessage.value = response.body?.message
                }
            }
        }
    }
}
