/*
 * Holds one process-wide ViewModelStore so that ViewModels can outlive a single screen.
 * getOrCreate builds it lazily with double-checked locking. clear empties the store and drops the
 * instance, so the next call starts fresh.
 */
package com.community.utils

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SingletonViewModelStoreOwner private constructor() : ViewModelStoreOwner {

    companion object {
        @Volatile
        private var instance: SingletonViewModelStoreOwner? = null

        fun getOrCreate(): SingletonViewModelStoreOwner {
            return instance ?: synchronized(this) {
                instance ?: SingletonViewModelStoreOwner().also {
                    instance = it
                }
            }
        }

        /**
         * Clears all cached ViewModels and drops the shared instance.
         */
        fun clear() {
            instance?.viewModelStore?.clear()
            instance = null
        }
    }

    private val store = ViewModelStore()

    override val viewModelStore: ViewModelStore get() = store
}
