/*
 * Models the outcome of a members fetch: Idle, Success carrying the MembersResponse, or Error
 * carrying ApiErrorInfo.
 */
package com.community.mvi

import com.community.retrofit.ApiErrorInfo
import com.galridex.reader.community.MembersResponse

sealed class MembersState {
    object Idle : MembersState()
    data class Success(val membersResponse: MembersResponse) : MembersState()
    data class Error(val error: ApiErrorInfo) : MembersState()
}
