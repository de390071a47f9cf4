package com.community.mvi

import com.community.retrofit.ApiErrorInfo
import models.BlockedUserList

/**
 * Sealed, so a `when` over this state must cover idle, loaded list and error.
 */
sealed class BlockedUsersState {
    object Idle : BlockedUsersState()
    data class Success(val blockedUsersList: BlockedUserList) : BlockedUsersState()
    data class Error(val error: ApiErrorInfo) : BlockedUsersState()
}
