/*
 * Shows the dependency's content view as a floating overlay window and passes lifecycle events on
 * to the PipController. The view is created and added to the window manager only on a show() when
 * none exists. Later show() and hide() calls just toggle its visibility. close() and release()
 * notify the controller and remove the view, so the next show() builds a new one.
 */
package com.galsalin.pip.ui

import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.galsalin.pip.ui.controller.PipController
import us.zoom.component.businessline.meeting.ZmMainMeetingActivity
import us.zoom.proguard.PipWindowDependency

/**
 * The floating picture-in-picture window: the dependency's content view in an overlay window. A
 * tap on it brings the meeting screen back. show() needs the draw-overlays permission.
 */
class PipWindow(
    private val context: Context,
    private val windowDependency: PipWindowDependency,
    private val pipController: PipController,
) {
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    private var contentView: View? = null

    /**
     * False both when the view is hidden with GONE and when no view exists.
     */
    fun isShowing(): Boolean = contentView?.visibility == View.VISIBLE

    fun show() {
        val view = contentView ?: windowDependency.createContentView(context).also {
            it.setOnClickListener { v ->
                v.context.startActivity(Intent(v.context, ZmMainMeetingActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            windowManager.addView(it, layoutParams())
            contentView = it
        }
        view.visibility = View.VISIBLE
        // Each show restarts the controller's timer for hiding the action panel.
        pipController.startActionPanelHiddenTimer()
    }

    fun hide() {
        contentView?.visibility = View.GONE
    }

    fun close() {
        pipController.clickCloseBtn()
        removeView()
    }

    fun release() {
        pipController.release()
        removeView()
    }

    private fun removeView() {
        contentView?.let { windowManager.removeView(it) }
        contentView = null
    }

    /**
     * Not focusable, so key input keeps going to whatever is beneath; TOP or END pins the window
     * to the top corner on the end side of the layout direction.
     */
    private fun layoutParams() = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
        PixelFormat.TRANSLUCENT,
    ).apply { gravity = Gravity.TOP or Gravity.END }
}
