/*
 * Maps the "_id" key of each search suggestion to id.
 */
package com.galridex.reader.feature_home.model

import com.google.gson.annotations.SerializedName

data class SearchSuggestionApiResponseItem(@SerializedName(value = "_id") val id: String,)
