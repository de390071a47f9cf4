package com.community.mvi

import com.community.retrofit.ApiErrorInfo
import com.galridex.reader.community.UGCResponseModel

// States
sealed class UgcReasonsState {
    /**
     * Idle carries no data. Success holds the reasons model and Error holds the API failure.
     */
    object Idle : UgcReasonsState()
    data class Success(val ugcReasonsModel: UGCResponseModel) : UgcReasonsState()
    data class Error(val error: ApiErrorInfo) : UgcReasonsState()
}
