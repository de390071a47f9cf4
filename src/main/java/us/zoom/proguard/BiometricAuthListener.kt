package us.zoom.proguard

import androidx.biometric.BiometricPrompt

/** Receives the outcome of the prompt BiometricHelper.showPrompt shows. */
interface BiometricAuthListener {
    fun onAuthenticationFailed()
    fun onBiometricAuthenticateError(errorCode: Int, errMsg: String)
    fun onBiometricAuthenticateSuccess(result: BiometricPrompt.AuthenticationResult)
}
