package us.zoom.uicommon.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

/**
 * Base activity of the meeting UI. Finishing by gesture (a touch outside a floating window) can
 * be turned off. Every instance stays on an in-process stack from onCreate to onDestroy; the
 * last resumed one is the front activity.
 */
open class ZMActivity : AppCompatActivity() {
    var isFinishByGestureDisabled = false
        private set

    fun disableFinishActivityByGesture(disable: Boolean) {
        isFinishByGestureDisabled = disable
        setFinishOnTouchOutside(!disable)
    }

    /** True from creation until the activity is finishing or destroyed. */
    fun isActive(): Boolean = !isFinishing && !isDestroyed

    /** Asks for [permissions]; the answer comes to onRequestPermissionsResult with [requestCode]. */
    fun zm_requestPermissions(permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(this, permissions, requestCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stack.add(this)
    }

    override fun onResume() {
        super.onResume()
        frontActivity = this
    }

    override fun onDestroy() {
        stack.remove(this)
        if (frontActivity === this) frontActivity = null
        super.onDestroy()
    }

    companion object {
        private val stack = ArrayList<ZMActivity>()
        private var frontActivity: ZMActivity? = null

        @JvmStatic
        fun getFrontActivity(): ZMActivity? = frontActivity

        @JvmStatic
        fun getInProcessActivityCountInStack(): Int = stack.size

        @JvmStatic
        fun getInProcessActivityInStackAt(index: Int): ZMActivity? = stack.getOrNull(index)
    }
}
