/*
 * Builds the ApiService client from the injected Retrofit instance and forwards password changes
 * to it on the IO dispatcher, returning its NetworkResponse unchanged.
 */
package com.galridex.reader.feature_setting.data

import com.galridex.reader.core.di.RetrofitQualifier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit
import javax.inject.Inject

class SettingRepository @Inject constructor(
    @RetrofitQualifier private val retrofit: Retrofit
) {
    /**
     * Created once per repository instance, not on each call.
     */
    private val apiService = retrofit.create(ApiService::class.java)

    suspend fun changePassword(
        userId: String,
        options: Map<String, String>
    ) = withContext(Dispatchers.IO) {
        apiService.changePassword(userId, options)
    }
}
