/*
 * Counts started activities through the application's lifecycle callbacks to tell foreground from
 * background, and asks the biometric lock again when the app comes back. start registers with the
 * application at most once, and the one shared instance keeps the count across all activities.
 */
package us.zoom.proguard

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.belrozo.videobox.signin.BiometricActivity
import us.zoom.util.AndroidContext

/** Follows whether the process has a started activity (foreground) or none (background). */
class BackgroundManager private constructor() : Application.ActivityLifecycleCallbacks {
    /**
     * Number of started, not yet stopped activities; zero means background.
     */
    private var started = 0
    private var running = false
    /**
     * Set only when the count falls to zero outside a configuration change, so a rotation's stop
     * and restart never triggers the lock.
     */
    private var wentToBackground = false

    val isInBackground: Boolean
        get() = started == 0

    fun start() {
        if (running) return
        (AndroidContext.getContext() as? Application)?.registerActivityLifecycleCallbacks(this)
        running = true
    }

    /** Back in front after the app went to the background: the biometric app lock asks again. */
    override fun onActivityStarted(activity: Activity) {
        // The post-increment tests the count before adding: the first activity started while the
        // flag is set shows the lock, later starts do not.
        if (started++ == 0 && wentToBackground) {
            wentToBackground = false
            BiometricActivity.showIfLocked(activity)
        }
    }
    override fun onActivityStopped(activity: Activity) {
        // The guard keeps the count from going negative when an activity started before
        // registration is stopped.
        if (started > 0 && --started == 0 && !activity.isChangingConfigurations) wentToBackground = true
    }
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        private val instance = BackgroundManager()

        @JvmStatic
        fun getInstance(): BackgroundManager = instance
    }
}
