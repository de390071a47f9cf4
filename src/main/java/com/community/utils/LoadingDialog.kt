/*
 * Keeps at most one non-cancelable progress dialog at a time in the shared dialog field. show
 * builds a dialog only while the field is empty. dismiss closes it and clears the field so that
 * the next show can build a new one. Each show must be paired with a dismiss, or later show calls
 * do nothing.
 */
package com.community.utils

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.RelativeLayout
import com.community.AppResources

object LoadingDialog {
    var dialog: Dialog? = null

    /**
     * Dismiss loader
     */
    fun dismiss() {
        if (dialog != null) {
            try {
                if (dialog?.isShowing == true) dialog?.dismiss()
            } catch (ignored: Exception) {
            } finally {
                // Cleared even if dismiss throws, so the field never keeps a dialog that failed to
                // close.
                dialog = null
            }
        }
    }

    fun show(activity: Activity, full: Boolean? = false) {
        if (!activity.isFinishing && dialog == null) {
            dialog = Dialog(activity)
            val inflater = LayoutInflater.from(activity)
            val v = inflater.inflate(AppResources.Layout2.layout_progress_light, null)
            dialog?.let {
                it.setContentView(v)
                it.setCancelable(false)
                it.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                it.show()
                v.findViewById<RelativeLayout>(AppResources.Id2.reload_progress_layout).apply {
                    // A null full throws here. With true, the dialog fills the window over the
                    // progress background; otherwise the layout's background is removed.
                    if (full!!) {
                        dialog!!.window!!.setLayout(MATCH_PARENT, MATCH_PARENT)
                        this.setBackgroundResource(AppResources.Colors.progress_background)
                        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    } else {
                        this.setBackgroundResource(0)
                    }
                }
            }
        }
    }
}
