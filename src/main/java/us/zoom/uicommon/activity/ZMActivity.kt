package us.zoom.uicommon.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * Base activity of the meeting UI. Finishing by gesture (a touch outside a floating window) can
 * be turned off.
 */
open class ZMActivity : AppCompatActivity() {
    var isFinishByGestureDisabled = false
        private set

    fun disableFinishActivityByGesture(disable: Boolean) {
        isFinishByGestureDisabled = disable
        setFinishOnTouchOutside(!disable)
    }
}
