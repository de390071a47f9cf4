package com.community.activities

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Whether a channel's audio room (AudioRoomsActivity) is live in the app. HomeActivity's community
 * tab then brings the room back instead of opening the chat, and NotificationUtils holds chat
 * notifications back while it runs. Registered by the Application class.
 */
object AppForegroundState : Application.ActivityLifecycleCallbacks {

    private var audioRooms = 0

    @JvmStatic
    fun isInForeground(): Boolean = audioRooms > 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity is AudioRoomsActivity) audioRooms++
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity is AudioRoomsActivity && audioRooms > 0) audioRooms--
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
