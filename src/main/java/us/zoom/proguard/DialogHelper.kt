/*
 * Builds and shows a confirmation dialog with two buttons for an activity.
 */
package us.zoom.proguard

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

object DialogHelper {
    /** A confirmation: the positive button runs the listener, the negative one only closes. */
    @JvmStatic
    fun showDialog(activity: Activity?, title: String?, message: String?, positiveRes: Int, negativeRes: Int,
                   onPositive: DialogInterface.OnClickListener): AlertDialog? {
        // Returns null without a dialog when there is no activity or it is finishing, since its
        // window may already be gone.
        if (activity == null || activity.isFinishing) return null
        return AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveRes, onPositive)
            .setNegativeButton(negativeRes, null)
            .show()
    }
}
