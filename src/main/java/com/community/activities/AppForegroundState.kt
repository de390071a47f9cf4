package com.community.activities

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Whether the app has a started screen (the user is looking at it). Registered by the Application
 * class; read to suppress chat notifications while the app is showing.
 */
object AppForegroundState : Application.ActivityLifecycleCallbacks {

    private var startedActivities = 0

    @JvmStatic
    fun isInForeground(): Boolean = startedActivities > 0

    override fun onActivityStarted(activity: Activity) {
        startedActivities++
    }

    override fun onActivityStopped(activity: Activity) {
        if (startedActivities > 0) startedActivities--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
