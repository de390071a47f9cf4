package us.zoom.ktx

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner

/** The fragment's view lifecycle owner, or null while it has no view (viewLifecycleOwner would throw). */
val Fragment.viewLifecycleOwnerOrNull: LifecycleOwner?
    get() = viewLifecycleOwnerLiveData.value
