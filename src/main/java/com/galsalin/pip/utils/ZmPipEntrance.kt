/*
 * Singleton listener that passes audio and video on/off callbacks to the shared PipController and
 * owns one lazily built PipWindow. The window is created from the window context, the window
 * dependency and the controller the first time any window method runs, including
 * isPipWindowShowing and releasePipWindow.
 */
package com.galsalin.pip.utils

import com.galsalin.pip.ui.PipWindow
import us.zoom.proguard.PipEnvironment
import us.zoom.proguard.PipListener

object ZmPipEntrance : PipListener {

    /**
     * LazyThreadSafetyMode.NONE does no locking, so the first access should come from a single
     * thread.
     */
    private val pipWindowDelegate = lazy(LazyThreadSafetyMode.NONE) {
        PipEnvironment.windowContext().let {
            PipWindow(
                it, PipEnvironment.dependencies().windowDependency(), PipEnvironment.dependencies().pipController()
            )
        }
    }
    private val pipWindow by pipWindowDelegate

    private const val TAG = "ZmPipEntrance"

    override fun onMyVideoStatusChanged() {

    }

    override fun onVideoOn() {
        PipEnvironment.dependencies().pipController().onVideoOn()
    }

    override fun onAudioOn() {
        PipEnvironment.dependencies().pipController().onAudioOn()
    }

    override fun onVideoOff() {
        PipEnvironment.dependencies().pipController().onVideoOff()
    }

    override fun onAudioOff() {
        PipEnvironment.dependencies().pipController().onAudioOff()
    }

    fun closePipWindow() {
        pipWindow?.close()
    }

    fun hidePipWindow() {
        pipWindow?.hide()
    }

    fun isPipWindowShowing() = pipWindow?.isShowing() ?: false

    fun showPipWindow() {
        pipWindow?.show()
    }

    fun releasePipWindow() {
        pipWindow?.release()
    }

}
