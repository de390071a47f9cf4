/*
 * Member-list outcome (success, API error or idle), shared by the view state's mentions and users
 * fields.
 */
package com.community.mvi

import com.community.retrofit.ApiErrorInfo
import com.galridex.reader.community.Member

sealed class MembersResult {
    data class Success(val membersList: List<Member>) : MembersResult()
    data class Error(val error: ApiErrorInfo) : MembersResult()
    object Idle : MembersResult()
}
