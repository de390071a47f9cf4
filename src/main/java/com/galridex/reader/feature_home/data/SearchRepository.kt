/*
 * Fetches search suggestions from three endpoints of the Retrofit-built HomeApiInterface and
 * returns each NetworkResponse to the caller unchanged. All three suspend methods share one
 * service instance, and each moves its request onto Dispatchers.IO.
 */
package com.galridex.reader.feature_home.data

import com.galridex.reader.core.di.RetrofitQualifier
import com.galridex.reader.feature_home.model.BookmarkSuggestionResponse
import com.galridex.reader.feature_home.model.SearchSuggestionApiResponseItem
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.retrofit.NetworkResponse
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Retrofit

class SearchRepository @Inject constructor(@RetrofitQualifier private val retrofit: Retrofit) {

    /**
     * Built once per repository from the injected Retrofit, so every call reuses the same proxy.
     */
    private val apiService: HomeApiInterface = retrofit.create(HomeApiInterface::class.java)

    /**
     * Each call runs on Dispatchers.IO through withContext and resumes in the caller's context
     * once the response arrives.
     */
    suspend fun getOrgSuggestions(
        orgId: String,
        queryMap: Map<String, String>
    ): NetworkResponse<List<SearchSuggestionApiResponseItem>, ErrorInfo> =
        withContext(Dispatchers.IO) {
            // orgId and queryMap are passed through as given, with no validation here.
            apiService.getOrgSuggestions(orgId, queryMap)
        }

    suspend fun getBookmarkSuggestions(
        queryMap: Map<String, String>
    ): NetworkResponse<BookmarkSuggestionResponse, ErrorInfo> = withContext(Dispatchers.IO) {
        apiService.getBookmarkSuggestions(queryMap)
    }

    /**
     * Unlike the other two methods, its result body is a bare list of strings.
     */
    suspend fun getAffiliateSuggestions(
        query: Map<String, String>
    ): NetworkResponse<List<String>, ErrorInfo> = withContext(Dispatchers.IO) {
        apiService.getAffiliateSuggestions(query)
    }
}
