/*
 * The static show overloads build an intent carrying a fragment class name and its argument
 * bundle, then start this activity from a fragment or an activity. onCreate creates that fragment
 * by name and adds it as the screen's content. findMainFragment later looks the fragment up in
 * that same container.
 */
package com.belrozo.videobox

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import us.zoom.uicommon.activity.ZMActivity

/** A plain host screen: shows one fragment, named by class, with its arguments. */
open class SimpleActivity : ZMActivity() {

    companion object {
        const val EXTRA_FRAGMENT_CLASS = "fragmentClass"
        const val EXTRA_FRAGMENT_ARGS = "fragmentArguments"

        /**
         * The intent always targets SimpleActivity itself. With clearTop set,
         * FLAG_ACTIVITY_CLEAR_TOP is added.
         */
        private fun intent(activity: Activity, fragmentClass: String, args: Bundle?, clearTop: Boolean): Intent =
            Intent(activity, SimpleActivity::class.java).apply {
                putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass)
                putExtra(EXTRA_FRAGMENT_ARGS, args)
                if (clearTop) addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

        @JvmStatic
        fun show(fragment: Fragment?, fragmentClass: String, args: Bundle?, requestCode: Int,
                 transType: Int = 0, clearTop: Boolean = false, animType: Int = 0) {
            // A null fragment, or a fragment not attached to an activity, starts nothing.
            val activity = fragment?.activity ?: return
            val intent = intent(activity, fragmentClass, args, clearTop)
            // A request code of 0 means a plain start. Any other code starts the screen for a
            // result, which is delivered to the fragment.
            if (requestCode != 0) fragment.startActivityForResult(intent, requestCode) else fragment.startActivity(intent)
        }

        @JvmStatic
        fun show(fragment: Fragment?, fragmentClass: String, args: Bundle?, requestCode: Int,
                 clearTop: Boolean, showAsSheet: Boolean) {
            // This overload forwards the call with 0 for both the transition type and the
            // animation type.
            show(fragment, fragmentClass, args, requestCode, 0, clearTop, 0)
        }

        @JvmStatic
        fun show(activity: Activity?, fragmentClass: String, args: Bundle?, requestCode: Int,
                 transType: Int = 0, clearTop: Boolean = false, animType: Int = 0) {
            if (activity == null) return
            val intent = intent(activity, fragmentClass, args, clearTop)
            // As in the fragment overload, a request code of 0 means a plain start; any other code
            // starts the screen for a result.
            if (requestCode != 0) activity.startActivityForResult(intent, requestCode) else activity.startActivity(intent)
        }
    }

    /** The fragment this screen shows. */
    fun findMainFragment(): Fragment? = supportFragmentManager.findFragmentById(android.R.id.content)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment it already holds, so adding
        // another one here would create a duplicate.
        if (savedInstanceState != null) return
        // Without a class name there is nothing to show, so the activity closes itself.
        val name = intent.getStringExtra(EXTRA_FRAGMENT_CLASS) ?: run { finish(); return }
        // The fragment factory creates the class by its name. A name that cannot be found or
        // instantiated makes this call throw.
        val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, name)
        fragment.arguments = intent.getBundleExtra(EXTRA_FRAGMENT_ARGS)
        // The fragment goes into android.R.id.content, tagged with its class name. commitNow makes
        // it available to findMainFragment as soon as onCreate returns.
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, name).commitNow()
    }
}
