/*
 * Hosts a named fragment in a SimpleActivity subclass. start() packs the fragment class name, its
 * arguments and an animation type into an intent, starts it for a result, and picks the enter/exit
 * transition from the type. When a new intent reaches the running activity, its fragment arguments
 * are handed to the main fragment, but only if that fragment is a ZappAppFragment.
 */
package us.zoom.zapp.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.belrozo.videobox.SimpleActivity
import us.zoom.proguard.ActivityAnimator
import us.zoom.proguard.ActivityLauncher
import us.zoom.videomeetings.R

class ZappAppActivity : SimpleActivity() {

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val mainFragment = findMainFragment()
        if (mainFragment != null && mainFragment is ZappAppFragment) {
            // Reads the same "fragmentArguments" key that start() writes; the bundle may be null
            // if the intent has none.
            mainFragment.onNewIntent(intent?.getBundleExtra("fragmentArguments"))
        }
    }

    companion object {
        fun start(context: Activity, fragmentNameToLunch : String?, argument : Bundle?,requestCode: Int, transType: Int) {

            val intent  = Intent(context, ZappAppActivity::class.java).apply {
                putExtra("fragmentClass", fragmentNameToLunch)
                putExtra("fragmentArguments", argument)
                putExtra("animType", transType)
            }
            // The transition is overridden right after the start call so it applies to this
            // launch.
            ActivityLauncher.startActivityForResult(context, intent, requestCode)
            // 0: slide from the right, 1: from the bottom, 2: fade, 3: enlarge
            when (transType) {
                0 -> ActivityAnimator.overridePendingTransition(context,
                        R.anim.zm_slide_in_right,
                        R.anim.zm_slide_out_left)
                1 -> ActivityAnimator.overridePendingTransition(context,
                    R.anim.zm_slide_in_bottom,
                    R.anim.zm_fade_out)
                3 -> ActivityAnimator.overridePendingTransition(context,
                    R.anim.zm_enlarge_in,
                    R.anim.zm_enlarge_out)
                2 -> ActivityAnimator.overridePendingTransition(context,
                    R.anim.zm_fade_in,
                    R.anim.zm_fade_out)
                else -> ActivityAnimator.overridePendingTransition(context,
                    R.anim.zm_slide_in_right,
                    R.anim.zm_slide_out_left)
            }
        }
    }
}
