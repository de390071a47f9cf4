package us.zoom.proguard

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/** A page that stacks child pages itself (tablet settings); others open pages in a fragment manager. */
interface FragmentHost {
    fun addFragment(fragment: Fragment)

    companion object {
        /** Opens the named fragment class with the arguments on top of the manager's back stack. */
        @JvmStatic
        fun showInManager(manager: FragmentManager?, className: String, args: Bundle?) {
            if (manager == null) return
            val fragment = manager.fragmentFactory.instantiate(Fragment::class.java.classLoader!!, className)
            fragment.arguments = args
            manager.beginTransaction()
                .add(android.R.id.content, fragment, className)
                .addToBackStack(className)
                .commitAllowingStateLoss()
        }
    }
}
