/*
 * Represents a links outcome: a mutable list of links, an API error, or an idle state carrying no
 * data.
 */
package com.community.mvi

import com.community.retrofit.ApiErrorInfo
import com.galridex.reader.community.Link
import java.util.ArrayList

sealed class LinksResult {
    data class Success(val links: ArrayList<Link>) : LinksResult()
    data class Error(val error: ApiErrorInfo) : LinksResult()
    object Idle : LinksResult()
}
