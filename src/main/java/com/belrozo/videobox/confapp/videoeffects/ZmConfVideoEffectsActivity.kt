/*
 * Shows a video effects page that the video effects service supplies, as the whole content of its
 * own activity, and only while a meeting is active. onCreate checks the meeting state, asks the
 * service for the page and keeps it in a field. Permission and activity results are then passed to
 * that page. Back press and the page's own close request both tell the page it is closing before
 * the activity finishes.
 */
package com.belrozo.videobox.confapp.videoeffects

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import us.zoom.component.clientbase.uicore.compose.ZmAbsComposePage
import us.zoom.module.api.videoeffects.IZmVideoEffectsService
import us.zoom.proguard.ConfStatusHelper
import us.zoom.proguard.Logger2
import us.zoom.proguard.PageHost
import us.zoom.proguard.ServiceLocator
import us.zoom.uicommon.activity.ZMActivity

class ZmConfVideoEffectsActivity : ZMActivity(), PageHost {

    companion object {
        private const val TAG = "ZmConfVideoEffectsActivity"

        /** Opened from the meeting (its tool bar's video effects item). */
        @JvmStatic
        fun show(activity: Activity) {
            // No extras are passed, so onCreate depends only on the meeting state and the service.
            activity.startActivity(Intent(activity, ZmConfVideoEffectsActivity::class.java))
        }
    }

    /**
     * Stays null when onCreate finishes early, so the forwarding calls and onClose are then
     * skipped.
     */
    private var videoEffectsPage: ZmAbsComposePage? = null
    override val attachedActivity: FragmentActivity?
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger2.e(TAG, "onCreate called")
        super.onCreate(savedInstanceState)

        // Finishing here returns before any content or window settings are applied.
        if (!ConfStatusHelper.getInstance().isInConf()) {
            finish()
            return
        }

        disableFinishActivityByGesture(true)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR

        window?.run {
            // The window resizes when the keyboard opens, and the keyboard starts out hidden.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }

        val videoEffectsService =
            ServiceLocator.getService(IZmVideoEffectsService::class.java)
        // A missing service and a null page both end the activity without content.
        val videoEffectsPage = videoEffectsService?.createDisplayPage(this)
        if (videoEffectsPage == null) {
            finish()
            return
        }
        this.videoEffectsPage = videoEffectsPage
        // The non-null local is captured here instead of the nullable field.
        setContent {
            videoEffectsPage.Content()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // super is not called, so results reach only the page.
        videoEffectsPage?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        videoEffectsPage?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        finishActivity()
    }

    override fun requestClosePage(data: Any?) {
        finishActivity()
    }

    /**
     * The single close path, so the page's onClose always runs just before finish.
     */
    private fun finishActivity() {
        videoEffectsPage?.onClose()
        finish()
    }
}
