package us.zoom.proguard

import androidx.fragment.app.FragmentActivity

/** What shows business-line pages: its activity, and closing a page on the page's request. */
interface PageHost {
    val attachedActivity: FragmentActivity?

    fun requestClosePage(data: Any?)
}
