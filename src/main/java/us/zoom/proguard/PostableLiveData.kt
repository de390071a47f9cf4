package us.zoom.proguard

import androidx.lifecycle.MutableLiveData

/** LiveData a background task may post to. */
open class PostableLiveData<T> : MutableLiveData<T>()
