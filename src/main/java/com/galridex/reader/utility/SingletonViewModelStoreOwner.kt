package com.galridex.reader.utility

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Holds one process-wide ViewModelStore so ViewModels can be shared beyond a single activity or
 * fragment.
 */
class SingletonViewModelStoreOwner private constructor() : ViewModelStoreOwner {

    private val store = ViewModelStore()

    override val viewModelStore: ViewModelStore
        get() = store

    // Static accessor for ViewModelStoreOwner
    companion object {

        @Volatile
        private var instance: SingletonViewModelStoreOwner? = null

        /**
         * Clearing the store calls onCleared on every ViewModel it holds. Dropping the instance
         * makes the next getOrCreate start with a fresh, empty store.
         */
        fun clearViewModelStore() {
            instance?.viewModelStore?.clear()
            instance = null
        }

        fun getOrCreate(): SingletonViewModelStoreOwner {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the second check stops two threads from both creating one.
            return instance ?: synchronized(this) {
                instance ?: SingletonViewModelStoreOwner().also {
                    instance = it
                }
            }
        }
    }
}
