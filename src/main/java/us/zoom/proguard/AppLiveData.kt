package us.zoom.proguard

import androidx.lifecycle.MutableLiveData

/** LiveData a view model sets or posts from any thread and its screen observes. */
open class AppLiveData<T> : MutableLiveData<T>()
