/*
 * Wraps androidx.biometric for the app lock. The single prompt field makes showPrompt do nothing
 * while a prompt is held, and only reset cancels it and frees the slot. Each prompt's callbacks
 * run on the main executor and pass every outcome to the caller's listener.
 */
package us.zoom.proguard

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import us.zoom.libtools.storage.PreferenceUtil

/**
 * The biometric app lock over androidx.biometric. isSetUp asks the device whether biometrics are
 * enrolled; isEnabled is the user's lock setting. One prompt shows at a time until reset.
 */
object BiometricHelper {
    const val BIOMETRIC_ENABLED = "BIOMETRIC_ENABLED"
    private const val AUTHENTICATORS = BiometricManager.Authenticators.BIOMETRIC_WEAK

    /**
     * The callbacks never clear this; until reset is called after a success or error, every later
     * showPrompt returns at once.
     */
    private var prompt: BiometricPrompt? = null

    @JvmStatic
    fun isEnabled(): Boolean = PreferenceUtil.readBooleanValue(BIOMETRIC_ENABLED, false)

    @JvmStatic
    fun isSetUp(context: Context): Boolean =
        BiometricManager.from(context).canAuthenticate(AUTHENTICATORS) == BiometricManager.BIOMETRIC_SUCCESS

    /**
     * A crypto object restricts the prompt to strong biometrics, which crypto-bound authentication
     * needs; without one weak biometrics are accepted too.
     */
    @JvmStatic
    fun showPrompt(sub: String, owner: FragmentActivity, listener: BiometricAuthListener, cryptoObject: BiometricPrompt.CryptoObject?) {
        if (prompt != null) return
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                listener.onBiometricAuthenticateError(errorCode, errString.toString())
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                listener.onBiometricAuthenticateSuccess(result)
            }

            override fun onAuthenticationFailed() {
                listener.onAuthenticationFailed()
            }
        }
        // The title is the app's label; a negative button text is required because device
        // credentials are not among the allowed authenticators.
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(owner.applicationInfo.loadLabel(owner.packageManager))
            .setSubtitle(sub)
            .setNegativeButtonText(owner.getString(android.R.string.cancel))
            .setAllowedAuthenticators(if (cryptoObject != null) BiometricManager.Authenticators.BIOMETRIC_STRONG else AUTHENTICATORS)
            .build()
        val p = BiometricPrompt(owner, ContextCompat.getMainExecutor(owner), callback)
        prompt = p
        if (cryptoObject != null) p.authenticate(info, cryptoObject) else p.authenticate(info)
    }

    @JvmStatic
    fun reset() {
        // Cancelling first makes a prompt still on screen close before the slot is freed.
        prompt?.cancelAuthentication()
        prompt = null
    }
}
