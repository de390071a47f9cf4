package us.zoom.proguard

import android.app.Activity
import android.app.Application
import android.os.Bundle
import us.zoom.util.AndroidContext

/** Follows whether the process has a started activity (foreground) or none (background). */
class BackgroundManager private constructor() : Application.ActivityLifecycleCallbacks {
    private var started = 0
    private var running = false

    val isInBackground: Boolean
        get() = started == 0

    fun start() {
        if (running) return
        (AndroidContext.getContext() as? Application)?.registerActivityLifecycleCallbacks(this)
        running = true
    }

    override fun onActivityStarted(activity: Activity) { started++ }
    override fun onActivityStopped(activity: Activity) { if (started > 0) started-- }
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
