/*
 * Shows and dismisses one app-wide, non-cancelable progress dialog, and sizes a dialog's width as
 * a share of the screen. The object keeps that single dialog in the shared dialog field.
 * showProgressDialog creates a dialog only while the field is null, and dismissDialog closes it
 * and clears the field, so each show must be followed by a dismiss before the next show has any
 * effect. Exceptions thrown while showing or dismissing are caught here and do not reach the
 * caller.
 */
package com.galridex.reader.utility

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import androidx.annotation.FloatRange
import com.galridex.learn.reader.R

object ProgressDialogHelper {

    var dialog: Dialog? = null

    fun dismissDialog() {
        dialog?.let {
            try {
                if (it.isShowing) it.dismiss()
            } catch (e: Exception) {
            } finally {
                // The reference is cleared whether or not dismiss() throws. Clearing
                // it lets showProgressDialog create a new dialog.
                dialog = null
            }
        }
    }


    /**
     * Sets the window width to a share of the screen width and wraps the height to the content;
     * for example, fraction 0.8 on a 1080-pixel-wide display gives 864 pixels. Returns without
     * change when the dialog has no window.
     */
    fun Dialog.setWidthFraction(@FloatRange(from = 0.0, to = 1.0) fraction: Float) {
        val window = this.window ?: return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // API 30+ — use WindowManager.getCurrentWindowMetrics()
            val metrics = window.windowManager.currentWindowMetrics
            val width = (metrics.bounds.width() * fraction).toInt()
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        } else {
            // API < 30 — fallback to Display.getSize()
            val displaySize = Point()
            @Suppress("deprecation")
            window.windowManager.defaultDisplay.getSize(displaySize)
            val width = (displaySize.x * fraction).toInt()
            window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }

    fun showProgressDialog(activity: Activity, showFullScreen: Boolean? = false) {
        try {

            // While a dialog is held, it is either showing or has not yet been dismissed, so a
            // second call does nothing until dismissDialog runs.
            if (activity.isFinishing || dialog != null) return
            dialog = Dialog(activity)
            val view = LayoutInflater.from(activity).inflate(R.layout.layout_progress_light, null)

            dialog?.run {
                setContentView(view)
                setCancelable(false)
                window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                show()

                val reloadProgressLayout = view.findViewById<RelativeLayout>(R.id.reload_progress_layout)
                // The layout's spinner starts hidden (screens that include it show it while loading).
                view.findViewById<View>(R.id.progressBar)?.visibility = View.VISIBLE

                // Full screen stretches the window to fill its parent and paints the layout's own
                // background color; otherwise the layout's background is removed, so only the
                // spinner shows on the transparent window.
                if (showFullScreen!!) {
                    window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    reloadProgressLayout.setBackgroundResource(R.color.progress_background)
                    window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                } else {
                    reloadProgressLayout.setBackgroundResource(0)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
