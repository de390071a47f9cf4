package us.zoom.proguard

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent

/**
 * Starts activities for the business-line shells. A context that is not an Activity needs
 * FLAG_ACTIVITY_NEW_TASK; a target that cannot be resolved is logged instead of crashing.
 */
object ActivityLauncher {
    private const val TAG = "ActivityLauncher"

    @JvmStatic
    fun startActivity(context: Context, intent: Intent): Boolean {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            Logger2.e(TAG, e, "startActivity failed, intent=%s", intent)
            false
        }
    }

    @JvmStatic
    fun start(context: Context, intent: Intent): Boolean = startActivity(context, intent)

    @JvmStatic
    fun startActivityForResult(activity: Activity, intent: Intent, requestCode: Int) = launch(activity, intent, requestCode)

    /** Starts [intent] for a result that comes back to [activity]'s onActivityResult with [requestCode]. */
    @JvmStatic
    fun launch(activity: Activity, intent: Intent, requestCode: Int) {
        @Suppress("DEPRECATION")
        activity.startActivityForResult(intent, requestCode)
    }
}
