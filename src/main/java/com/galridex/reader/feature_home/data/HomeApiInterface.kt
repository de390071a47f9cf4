package com.galridex.reader.feature_home.data

import com.galridex.reader.feature_home.model.BookmarkSuggestionResponse
import com.galridex.reader.feature_home.model.SearchSuggestionApiResponseItem
import com.galridex.reader.retrofit.ErrorInfo
import com.galridex.reader.retrofit.NetworkResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * Search suggestions of the store search screen (SearchRepository). The query map carries the
 * typed text ("query") and paging options as URL query parameters.
 */
interface HomeApiInterface {
    /** Course titles of the organisation that match the query. */
    @GET("organisations/{orgId}/search/suggestions")
    suspend fun getOrgSuggestions(
        @Path("orgId") orgId: String,
        @QueryMap queryMap: Map<String, String>
    ): NetworkResponse<List<SearchSuggestionApiResponseItem>, ErrorInfo>

    /** The user's bookmarks that match the query. */
    @GET("bookmarks/suggestions")
    suspend fun getBookmarkSuggestions(
        @QueryMap queryMap: Map<String, String>
    ): NetworkResponse<BookmarkSuggestionResponse, ErrorInfo>

    /** Titles of the courses the affiliate can promote that match the query. */
    @GET("affiliate/courses/suggestions")
    suspend fun getAffiliateSuggestions(
        @QueryMap query: Map<String, String>
    ): NetworkResponse<List<String>, ErrorInfo>
}
