/*
 * Shows a transparent screen with a full-screen "leaving" waiting panel, and closes it on request.
 * Each intent goes through handleIntent. ACTION_SHOW_LEAVING draws the panel and keeps the
 * activity open. Every other action, including ACTION_FINISH, closes it. The creating intent is
 * handled in the first onResume. Later intents delivered to a running instance are handled in
 * onNewIntent. Callers drive both steps through requestDoingAction.
 */
package us.zoom.component.clientbase.uicore.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.res.stringResource
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor
import us.zoom.proguard.ActivityLauncher
import us.zoom.proguard.Logger2
import us.zoom.uinova.compose.FullScreenWaitingPanel
import us.zoom.videomeetings.R

/**
 * This activity displays a lightweight leaving screen for business line activities.
 */
class ZMBLLeavingActivity : AppCompatActivity() {

    /**
     * This is a pending close request, consumed and cleared by the next onResume.
     */
    private var finishOnResume = false
    /**
     * It keeps later resumes, such as a return from the background, from handling the creating
     * intent again.
     */
    private var intentHandled = false

    /**
     * Passing 0, 0 removes the exit animation on every finish() path, including the closes
     * triggered by intents.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Back closes the screen without calling super.onBackPressed, so no default back handling
     * runs. The exit is animation-free, like finish().
     */
    @SuppressLint("MissingSuperCall")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        Logger2.e(TAG, "onBackPressed called")
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The decor view background is made transparent, and the orientation follows the device
        // sensor.
        window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    override fun onNewIntent(intent: Intent) {
        Logger2.e(TAG, "onNewIntent called")
        super.onNewIntent(intent)
        // A true result means close. For example, ACTION_FINISH arriving while the panel shows
        // finishes the activity here.
        if (handleIntent(intent)) {
            if (!isFinishing && !isDestroyed) {
                Logger2.e(TAG, "onNewIntent called, finish direactly")
                finish()
            } else {
                // The close is left for the next onResume to carry out.
                Logger2.e(TAG, "onNewIntent called, set finishOnResume flag")
                finishOnResume = true
            }
        }
    }

    override fun onResume() {
        Logger2.e(TAG, "onResume called")
        super.onResume()
        // The creating intent is handled once per instance; when it asks to close, the activity
        // closes below.
        if (!intentHandled) {
            if (handleIntent(intent)) {
                finishOnResume = true
            }
            intentHandled = true
        }
        if (finishOnResume) {
            Logger2.e(TAG, "onResume called, finishOnResume")
            finishOnResume = false
            finish()
        }
    }

    /**
     * This returns whether the activity should close. Only ACTION_SHOW_LEAVING yields false.
     * ACTION_FINISH, an unknown action and a null intent or action all fall through to true.
     */
    private fun handleIntent(intent: Intent?): Boolean {
        when (intent?.action) {
            ACTION_SHOW_LEAVING -> return handleShowLeaving()
        }
        return true
    }

    /**
     * Each call replaces the Compose content with the leaving panel. It returns false so the
     * activity stays open.
     */
    private fun handleShowLeaving(): Boolean {
        Logger2.e(TAG, "handleShowPrepare called")
        setContent {
            ZMPrismTheme(flavor = ZMPrismThemeFlavor.SystemFlavor) {
                FullScreenWaitingPanel(message = stringResource(R.string.zm_msg_leaving_786528))
            }
        }
        return false
    }

    companion object {
        private const val TAG = "ZMBLLeavingActivity"
        private const val EXTRA_ARG = "us.zoom.uicommon.activity.arg_extra"

        const val ACTION_SHOW_LEAVING = "action_show_leaving"
        /**
         * This action has no case of its own in handleIntent. It closes the activity through the
         * default true.
         */
        const val ACTION_FINISH = "action_finish"

        /**
         * Request leaving meeting.
         *
         * @param context       The context to use for launching the activity. Must not be null.
         * @param action        The action to handle in the activity. Cannot be null.
         *                      It should be one of
         *                      [ACTION_SHOW_LEAVING]
         *                      [ACTION_FINISH]
         */
        fun requestDoingAction(context: Context, action: String) {
            Logger2.log(TAG, "requestDoingAction called, action=$action")
            // Create an intent for the LeavingActivity
            val intent = Intent(context, ZMBLLeavingActivity::class.java).apply {
                // An activity started from a Context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK. NO_ANIMATION suppresses the entry transition.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                this.action = action
            }
            // Start the LeavingActivity
            ActivityLauncher.startActivity(context, intent)
        }
    }
}
