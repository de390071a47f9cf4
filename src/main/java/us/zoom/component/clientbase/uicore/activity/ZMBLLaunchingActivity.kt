package us.zoom.component.clientbase.uicore.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.res.stringResource
import java.io.Serializable
import us.zoom.prism.compose.theme.ZMPrismTheme
import us.zoom.prism.compose.theme.ZMPrismThemeFlavor
import us.zoom.proguard.ActivityLauncher
import us.zoom.proguard.Logger2
import us.zoom.uinova.compose.FullScreenWaitingPanel
import us.zoom.videomeetings.R

/**
 * This activity acts as a pre-loading UI for business line activities.
 * It displays a lightweight loading screen first,
 * and launches the target business line activity when requested.
 */
class ZMBLLaunchingActivity : AppCompatActivity() {

    private var finishOnResume = false
    private var callback: ILaunchingCallback? = null
    private var intentHandled = false

    /**
     * Every finish path drops the exit animation so the loading screen vanishes without a
     * transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    /**
     * Back press is treated as aborting the launch: the callback is told first and the default
     * back handling is skipped.
     */
    @SuppressLint("MissingSuperCall")
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        Logger2.e(TAG, "onBackPressed called")
        callback?.onAbortLaunching()
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.decorView?.setBackgroundColor(Color.TRANSPARENT)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

        (intent?.getBundleExtra(EXTRA_ARG)?.getSerializable(KEY_CALLBACK) as? ILaunchingCallback)?.let {
            callback = it
        }
    }

    /**
     * getIntent() is not updated here, so onResume still sees the creating intent.
     */
    override fun onNewIntent(intent: Intent) {
        Logger2.e(TAG, "onNewIntent called")
        super.onNewIntent(intent)
        if (handleIntent(intent)) {
            // If the activity is already finishing or destroyed, the finish request is kept in
            // finishOnResume and acted on in onResume.
            if (!isFinishing && !isDestroyed) {
                Logger2.e(TAG, "onNewIntent called, finish direactly")
                finish()
            } else {
                Logger2.e(TAG, "onNewIntent called, set finishOnResume flag")
                finishOnResume = true
            }
        }
    }

    override fun onResume() {
        Logger2.e(TAG, "onResume called")
        super.onResume()
        // The creating intent is handled once per instance. The flag is not saved, so a recreated
        // instance handles it again. When it asks to close (the target launched), the activity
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
     * Returns true when the activity may close. This covers a launched target, a null intent and
     * any unknown action.
     */
    private fun handleIntent(intent: Intent?): Boolean {
        when (intent?.action) {
            ACTION_SHOW_PREPARE -> return handleShowPrepare()
            ACTION_LAUNCH_BL_ACTIVITY -> return handleLaunchBLUI(intent)
        }
        return true
    }

    private fun handleShowPrepare(): Boolean {
        Logger2.e(TAG, "handleShowPrepare called")
        setContent {
            ZMPrismTheme(flavor = ZMPrismThemeFlavor.SystemFlavor) {
                FullScreenWaitingPanel(message = stringResource(R.string.zm_msg_preparing))
            }
        }
        // false keeps the activity open to show the panel until a later intent closes it.
        return false
    }

    private fun handleLaunchBLUI(intent: Intent?): Boolean {
        Logger2.e(TAG, "handleLaunchBLUI called")
        // The class is read from the bundle built by requestDoingAction and may be null there.
        val activityClass = intent?.getBundleExtra(EXTRA_ARG)
            ?.getSerializable(KEY_ACTIVITY_CLASS) as? Class<*> ?: return true
        ActivityLauncher.startActivity(this, Intent(this, activityClass))
        return true
    }

    /**
     * Serializable because it travels in the intent bundle via putSerializable.
     */
    interface ILaunchingCallback: Serializable {
        /**
         * This method will be invoked when the launching has been aborted
         * Lisnteners should Clean up resources or reset state.
         */
        fun onAbortLaunching()
    }

    companion object {
        private const val TAG = "ZMBLLaunchingActivity"
        private const val EXTRA_ARG = "us.zoom.uicommon.activity.arg_extra"

        private const val KEY_CALLBACK = "key_callback"
        private const val KEY_ACTIVITY_CLASS = "key_activity_class"

        const val ACTION_SHOW_PREPARE = "action_show_prepare"
        const val ACTION_LAUNCH_BL_ACTIVITY = "action_launch_bl_activity"

        /**
         * Request launching the given activity.
         *
         * @param context       The context to use for launching the activity. Must not be null.
         * @param action        The action to handle in the activity. Cannot be null.
         *                      It should be one of
         *                      [ACTION_SHOW_PREPARE]
         *                      [ACTION_LAUNCH_BL_ACTIVITY]
         * @param callback      The callback to receives the aborting event. Optional.
         * @param activityClass The class of the business line to launch.
         */
        fun requestDoingAction(
            context: Context,
            action: String,
            callback: ILaunchingCallback? = null,
            activityClass: Class<out Activity>? = null
        ) {
            Logger2.log(TAG, "requestDoingAction called, action=$action")
            // Create an intent for the LaunchingActivity
            val intent = Intent(context, ZMBLLaunchingActivity::class.java).apply {
                // NEW_TASK lets a non-Activity context start this activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                this.action = action
                // Optionally pass the target activity as an extra
                putExtra(EXTRA_ARG, Bundle().apply {
                    putSerializable(KEY_CALLBACK, callback)
                    putSerializable(KEY_ACTIVITY_CLASS, activityClass)
                })
            }

            // Start the LaunchingActivity
            ActivityLauncher.startActivity(context, intent)
        }
    }
}
