/*
 * Builds a ChatViewModel from the stored item, user, token, admin and flag values whatever
 * modelClass is requested, then casts it unchecked to the caller's type.
 */
package com.galridex.reader.viewmodels

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class PollViewModelFactory(
    private val mItemId: String,
    private val userName: String,
    private val token: String,
    private val adminId: String,
    private val userId: String,
    private val enabled: Boolean,
    private val application: Application
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return ChatViewModel(
            mItemId, userName, token, adminId, userId, enabled, application
        ) as T
    }

}
