/*
 * Shows a lock screen that gates the app behind a biometric prompt and, depending on state, swaps
 * between three screens: the system prompt, a retry screen and a setup screen. The mode is carried
 * in the SHOW_PROMPT intent extra and read in onCreate, and the content is rebuilt in every
 * onResume. Changing mode is done by launching a fresh BiometricActivity with a new extra and
 * finishing the current one, not by changing state in place. Logging out registers this activity
 * as a PTUI listener, so the later logout event can close the other screens and open the welcome
 * screen.
 */
package com.belrozo.videobox.signin

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration.UI_MODE_NIGHT_YES
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.biometric.BiometricPrompt
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import com.belrozo.videobox.VideoBoxApplication
import com.belrozo.videobox.WelcomeActivity
import com.belrozo.videobox.billing.BillingTheme as Theme
import com.belrozo.videobox.ptapp.LogoutHandler
import com.belrozo.videobox.ptapp.PTUI
import us.zoom.libtools.storage.PreferenceUtil
import us.zoom.proguard.ConfManager
import us.zoom.proguard.ActivityLauncher
import us.zoom.proguard.BiometricAuthListener
import us.zoom.proguard.BiometricHelper
import us.zoom.proguard.PtUiListener
import us.zoom.uicommon.activity.ZMActivity
import us.zoom.videomeetings.R

class BiometricActivity : ZMActivity(), BiometricAuthListener, PtUiListener {

    companion object {
        /**
         * Intent extra key: true or absent means show the system prompt, false means show the
         * retry screen.
         */
        private const val SHOW_PROMPT = "SHOW_PROMPT"

        /** The app lock: while it is on, the app comes back to the front behind this screen. */
        @JvmStatic
        fun showIfLocked(activity: Activity) {
            // The type check keeps the lock screen from launching another copy of itself on top of
            // itself.
            if (BiometricHelper.isEnabled() && activity !is BiometricActivity) {
                ActivityLauncher.start(activity, Intent(activity, BiometricActivity::class.java))
            }
        }
    }

    /**
     * Defaults to true, so a launch with no extras at all, such as from showIfLocked or the
     * user-cancel path, goes straight to the prompt.
     */
    private var isShowingPrompt = true

    private fun finishActivity() {
        // Walks the in-process stack from the top index down to 0; with three activities it visits
        // 2, 1, 0 and finishes each one except this screen and any activity of the conference
        // implementation class.
        var activitiesCount = getInProcessActivityCountInStack()
        if (activitiesCount > 0) {
            for (i in activitiesCount - 1 downTo 0) {
                getInProcessActivityInStackAt(i)?.apply {
                    if (javaClass != ConfManager.getInstance().confActivityImplClass
                        && this != this@BiometricActivity
                    ) {
                        finish()
                    }
                }
            }
        }
    }

    override fun onBackPressed() {
        // Other screens are finished before super finishes this one, so backing out of the lock
        // leaves only a conference activity, if there is one.
        finishActivity()
        super.onBackPressed()
    }

    override fun onAuthenticationFailed() {
        // While biometrics stay enabled, a failure relaunches this screen in retry mode; otherwise
        // the user is logged out.
        if (BiometricHelper.isEnabled()) {
            val intent = Intent(Intent(this, BiometricActivity::class.java)).apply {
                putExtra(SHOW_PROMPT, false)
            }
            ActivityLauncher.start(this, intent)
            // The helper is reset before this instance finishes, so the new retry instance starts
            // from a cleared helper.
            BiometricHelper.reset()
            finish()
        } else {
            logout()
        }
    }

    override fun onBiometricAuthenticateError(errorCode: Int, errMsg: String) {
        // A user cancel relaunches with no extras, so the new instance shows the prompt again.
        if (errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
            val nextIntent = Intent(this, BiometricActivity::class.java)
            ActivityLauncher.start(this, nextIntent)
            finish()
        } else if (errorCode != BiometricPrompt.ERROR_CANCELED) {
            // Any other error opens the retry screen so the user can retry or log out. A cancel
            // comes from the reset in onPause, and onResume shows the prompt again.
            val nextIntent = Intent(this, BiometricActivity::class.java).apply {
                putExtra(SHOW_PROMPT, false)
            }
            ActivityLauncher.start(this, nextIntent)
            finish()
        }
    }

    override fun onBiometricAuthenticateSuccess(result: BiometricPrompt.AuthenticationResult) {
        // Success just finishes the lock screen, uncovering whatever activity is beneath it.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If extras exist but lack the key, Bundle.getBoolean returns false and the retry screen
        // is shown; only a null bundle keeps the default of true.
        intent.extras?.apply {
            isShowingPrompt = this.getBoolean(SHOW_PROMPT)
        }
    }

    override fun onDataNetworkStatusChanged(connected: Boolean) {
        // Do nothing
    }

    override fun onPTAppCustomEvent(type: Int, data: Long) {
        // Do nothing
    }

    override fun onPTAppEvent(eventType: Int, data: Long) {
        // Only the logout event is handled, and it arrives only after logout() has added this
        // activity as a listener.
        if (eventType == PTUI.PT_EVENT_LOGOUT) {
            // Unregistering first keeps a repeated logout event from running this cleanup and the
            // delayed launch a second time.
            PTUI.getInstance().removePTUIListener(this)
            finishActivity()

            // The welcome screen is opened 500 ms later on the main looper with the application
            // context, because this activity finishes in the same block.
            Handler(Looper.getMainLooper()).postDelayed({
                WelcomeActivity.show(VideoBoxApplication.getGlobalContext(), false, false)
                finish()
            }, 500L)
        }
    }

    override fun onPause() {
        super.onPause()
        // Resetting on every pause means each resume builds a new prompt instead of reusing one
        // left over from before.
        BiometricHelper.reset()
    }

    override fun onResume() {
        super.onResume()
        // Recomposed content is set on every resume, so returning from system settings re-runs the
        // isSetUp check.
        setContent {
            // If biometrics are not set up on the device, the setup screen is shown no matter what
            // the SHOW_PROMPT extra says.
            if (BiometricHelper.isSetUp(this)) {
                if (isShowingPrompt) {
                    BiometricPromptScreen()
                } else {
                    BiometricSetupScreen(
                        isRetry = true,
                        onOkClicked = {},
                        onRetryClicked = {
                            val nextIntent = Intent(Intent(this, BiometricActivity::class.java)).apply {
                                putExtra(SHOW_PROMPT, true)
                            }
                            ActivityLauncher.start(this, nextIntent)
                            finish()
                        },
                        onCancelClicked = {
                            logout()
                        }
                    )
                }
            } else {
                BiometricSetupScreen(
                    isRetry = false,
                    onOkClicked = {
                        ActivityLauncher.start(this, Intent(Settings.ACTION_SECURITY_SETTINGS))
                    },
                    onRetryClicked = {},
                    onCancelClicked = {
                        logout()
                    }
                )
            }
        }
    }

    internal fun logout() {
        // The helper is reset and the stored try counter is set back to 0 before logout starts.
        BiometricHelper.reset()
        PreferenceUtil.saveIntValue("BIOMETRIC_TRY_COUNT", 0)
        // Registering here is what lets onPTAppEvent receive the logout event and finish the
        // screens afterwards.
        PTUI.getInstance().addPTUIListener(this)
        // Logout is started from the current front activity with an empty callback, and the last
        // argument is 0.
        LogoutHandler.getInstance()
            .startLogout(ZMActivity.getFrontActivity(), {
                // Do nothing
            }, 0)
    }

    /**
     * Draws no layout of its own: it only asks the helper to show the system prompt, with this
     * activity as both owner and listener and no crypto object.
     */
    @Composable
    fun BiometricPromptScreen() {
        Theme {}
        val auth = getString(R.string.zm_biometric_require_697820)
        BiometricHelper.showPrompt(
            sub = auth,
            owner = this,
            listener = this,
            cryptoObject = null
        )
    }

    /**
     * Serves both the setup and retry modes: isRetry picks a splash image or the requirement text
     * in the body, and picks the label and handler of the upper button.
     */
    @Composable
    fun BiometricSetupScreen(
        isRetry: Boolean,
        onOkClicked: () -> Unit,
        onRetryClicked: () -> Unit,
        onCancelClicked: () -> Unit,
    ) {
        Theme {
            val bigMargin = dimensionResource(R.dimen.zm_margin_32dp)
            val normalMargin = dimensionResource(R.dimen.zm_margin_normal)

            Surface(
                color = MaterialTheme.colorScheme.background,
            ) {
                val logoHeight = dimensionResource(R.dimen.zm_wlc_join_btn_width)
                val itemHeight = dimensionResource(R.dimen.zm_item_height_normal)

                ConstraintLayout(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(dimensionResource(R.dimen.zm_margin_medium))
                ) {
                    // One reference each for the body column, the OK or Retry button, and the
                    // Cancel button.
                    val (logo, btnOk, btnCancel) = createRefs()

                    Column(
                        modifier = Modifier.constrainAs(logo) {
                            top.linkTo(parent.top)
                            // The body column stretches from the parent top down to the top of the
                            // upper button and centres its content in that space.
                            bottom.linkTo(btnOk.top)
                            start.linkTo(parent.start, normalMargin)
                            end.linkTo(parent.end, normalMargin)

                            width = Dimension.fillToConstraints
                            height = Dimension.fillToConstraints
                        },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        if (isRetry) {
                            Image(
                                modifier = Modifier
                                    .height(logoHeight)
                                    .padding(),
                                painter = painterResource(R.drawable.zm_launcher_splash),
                                contentDescription = null,
                            )
                        } else {
                            Text(
                                text = stringResource(R.string.zm_biometric_require_697820),
                                style = MaterialTheme.typography.bodyLarge,
                                textAlign = TextAlign.Center
                            )
                        }
                    }

                    TextButton(
                        onClick =
                        if (isRetry) {
                            onRetryClicked
                        } else {
                            onOkClicked
                        },
                        modifier = Modifier.constrainAs(btnOk) {
                            start.linkTo(parent.start, normalMargin)
                            end.linkTo(parent.end, normalMargin)
                            // Sits normalMargin above the Cancel button, so the buttons stack
                            // upward from the bottom.
                            bottom.linkTo(btnCancel.top, normalMargin)

                            width = Dimension.fillToConstraints
                            height = Dimension.value(itemHeight)
                        },
                        enabled = true,
                        shape = RoundedCornerShape(normalMargin),
                        colors = ButtonDefaults.textButtonColors(containerColor = MaterialTheme.colorScheme.primary)
                    ) {
                        val text = if (isRetry) {
                            R.string.zm_biometric_retry_697820
                        } else {
                            R.string.zm_biometric_ok_697820
                        }
                        Text(
                            text = stringResource(text),
                            color = colorResource(R.color.zm_v1_white),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.labelLarge
                        )
                    }

                    TextButton(
                        onClick = onCancelClicked,
                        modifier = Modifier.constrainAs(btnCancel) {
                            start.linkTo(parent.start, normalMargin)
                            end.linkTo(parent.end, normalMargin)
                            // Cancel is pinned bigMargin above the parent bottom, and the rest of
                            // the layout is placed relative to it.
                            bottom.linkTo(parent.bottom, bigMargin)

                            width = Dimension.fillToConstraints
                            height = Dimension.value(itemHeight)
                        },
                        enabled = true,
                        shape = RoundedCornerShape(normalMargin),
                        colors = ButtonDefaults.textButtonColors(containerColor = colorResource(R.color.zm_v2_svg_setting_option)),
                    ) {
                        val cancelText = R.string.zm_biometric_cancel_697820
                        Text(
                            text = stringResource(cancelText),
                            color = colorResource(R.color.zm_v1_white),
                            fontSize = 17.sp,
                            fontWeight = FontWeight.SemiBold,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.labelLarge
                        )
                    }
                }
            }
        }
    }

    /**
     * The four previews cover setup and retry mode in both light and dark themes, with no-op
     * handlers.
     */
    @Composable
    @Preview(showBackground = true)
    fun SetupScreen() {
        BiometricSetupScreen(
            isRetry = false,
            onOkClicked = {

            },
            onRetryClicked = {

            },
            onCancelClicked = {}
        )
    }

    @Composable
    @Preview(showBackground = true)
    fun RetryScreen() {
        BiometricSetupScreen(
            isRetry = true,
            onOkClicked = {

            },
            onRetryClicked = {

            },
            onCancelClicked = {}
        )
    }

    @Composable
    @Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
    fun SetupScreenDark() {
        BiometricSetupScreen(
            isRetry = false,
            onOkClicked = {

            },
            onRetryClicked = {

            },
            onCancelClicked = {}
        )
    }

    @Composable
    @Preview(showBackground = true, uiMode = UI_MODE_NIGHT_YES)
    fun RetryScreenDark() {
        BiometricSetupScreen(
            isRetry = true,
            onOkClicked = {

            },
            onRetryClicked = {

            },
            onCancelClicked = {}
        )
    }
}
