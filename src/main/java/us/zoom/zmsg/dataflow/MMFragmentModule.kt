package us.zoom.zmsg.dataflow

import androidx.fragment.app.Fragment

/** A piece of a message-list screen that works with the screen's view while it lives. */
interface MMFragmentModule {
    fun attach(fragment: Fragment, owner: MMViewOwner)
}
