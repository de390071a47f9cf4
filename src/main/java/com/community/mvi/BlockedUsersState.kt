package com.community.mvi

import com.community.retrofit.ApiErrorInfo
import com.galridex.reader.models.BlockedUsersList

/**
 * Sealed, so a `when` over this state must cover idle, loaded list and error.
 */
sealed class BlockedUsersState {
    object Idle : BlockedUsersState()
    data class Success(val blockedUsersList: BlockedUsersList) : BlockedUsersState()
    data class Error(val error: ApiErrorInfo) : BlockedUsersState()
}
