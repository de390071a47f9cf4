package com.community.mvi

import android.util.Log
import blocking.BlockedUserList
import com.community.retrofit.ApiErrorInfo
import com.community.retrofit.ApiInterface
import com.community.retrofit.NetworkResponse
import com.community.retrofit.RetrofitClient
import com.galridex.reader.community.ChannelMainResponse
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.community.EntitiesResponse
import com.galridex.reader.community.Link
import com.galridex.reader.community.Member
import com.galridex.reader.community.MembersResponse
import com.galridex.reader.community.MessageBookMarkMessageResponse
import com.galridex.reader.community.MessageMainResponse
import com.galridex.reader.community.MessagePinResponse
import com.galridex.reader.community.MessageSuggestions
import com.galridex.reader.community.RecentFilesMainResponse
import com.galridex.reader.community.ReportMessageOrUser
import com.galridex.reader.community.RequestLinkPreview
import com.galridex.reader.community.UGCResponseModel
import java.util.ArrayList

/**
 * Every function here builds a new Retrofit and ApiInterface on each call, and nothing is cached
 * in this object. Each request therefore uses whatever RetrofitClient.createRetrofit() returns at
 * that moment.
 */
object ChannelsRepository {

    suspend fun getChannels2(entityUUID: String): NetworkResponse<ChannelMainResponse, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getChannels(entityUUID)

    suspend fun getEntities2(): NetworkResponse<EntitiesResponse, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getEntities()

    suspend fun getChannelDetail2(channelUUID: String?, entityUUID: String?): NetworkResponse<ChannelModel, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getChannelDetail(channelUUID, entityUUID)

    suspend fun getChannelMembers2(channelUUID: String?,term: String?,skip: Long?, limit: Long?): NetworkResponse<MembersResponse, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getChannelMembers(channelUUID,term,skip, limit)

    suspend fun getMentions2(channelUUID: String?,term: String?,entityUUID: String?)  : NetworkResponse<List<Member>, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getMentions(channelUUID = channelUUID,term = term,entityUUID = entityUUID)

    suspend fun getChannelPins2(channelUUID: String?,before : String?,limit : String?)  : NetworkResponse<MessagePinResponse, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getChannelPins(channelUUID,before,"0")

    suspend fun getAllFiles2(channelUUID: String?) : NetworkResponse<RecentFilesMainResponse, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getAllFiles(channelUUID)


    suspend fun getChannelBookmarks2(channelUUID: String?) : NetworkResponse<MessageBookMarkMessageResponse, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getChannelBookmarks(channelUUID)

    suspend fun getUGCReasons2(type : String) : NetworkResponse<UGCResponseModel, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getUGCReasons(type)

    /**
     * entityUUID and term are positional, so their order must match ApiInterface.getMembers. role
     * is passed by name.
     */
    suspend fun getMembers(role : String, entityUUID : String, term : String) : NetworkResponse<MembersResponse, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getMembers(entityUUID, term, role = role)

    suspend fun reportMessage2(galridexUserId  : String? ,entityUUID : String?,reason : String?, reportMessageOrUser: ReportMessageOrUser?) : NetworkResponse<UGCResponseModel, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .reportMessage(galridexUserId,entityUUID,reason,reportMessageOrUser)

    suspend fun reportUser2(entityUUID : String?,reason : String?, reportMessageOrUser: ReportMessageOrUser?) : NetworkResponse<UGCResponseModel, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .reportUser(entityUUID,reason,reportMessageOrUser)
    /**
     * Unlike the other calls, this one builds from RetrofitClient.getBaseUrl() with safe calls. If
     * that yields null, the whole result is null, so callers must handle null as well as an Error
     * response.
     */
    suspend fun getBlockedUserList() : NetworkResponse<BlockedUserList, ApiErrorInfo>?{
        return RetrofitClient.getBaseUrl()?.create(ApiInterface::class.java)?.getBlockedUserList()
    }

    suspend fun getChannelMessages(
        entityUUID : String?,
        channelUUID : String?,
        channelUserUUID : String?,
        token : String?
    ): NetworkResponse<MessageMainResponse, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getChannelMessages(entityUUID,channelUUID,channelUserUUID,token)

    /**
     * The first four arguments are positional and must stay in ApiInterface's order. time is
     * passed by name.
     */
    suspend fun getMessagesPage(
        entityUUID : String?,
        channelUUID : String?,
        channelUserUUID : String?,
        count : String?,
        time : Long?
    ): NetworkResponse<MessageMainResponse, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getMessagesPage(entityUUID,channelUUID,channelUserUUID,count,time = time)

    suspend fun getMessageSuggestions2(
        channelUUID: String?,
        galridexUserId: String?,
        term: String?
    ): NetworkResponse<MessageSuggestions, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getMessageSuggestions(channelUUID,galridexUserId,term)

    suspend fun getLinksPreview2(
        preview: RequestLinkPreview?,
    ): NetworkResponse<ArrayList<Link>, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getLinksPreview(preview)


    /**
     * The page argument is sent as the API's token parameter.
     */
    suspend fun getMentionMessages(page : String?) : NetworkResponse<MessageMainResponse, ApiErrorInfo> {
        Log.e("API_Call","getMentionMessages:Repo")
        val retrofit = RetrofitClient.createRetrofit()
        val apiInterface = retrofit.create(ApiInterface::class.java)
        return apiInterface.getMentionMessages(token = page)
    }


    /**
     * When userUUID is non-null, the search is narrowed to that user through galridexUserId.
     */
    suspend fun getSearchMessages(date : String?, query : String?, entityUUID : String?,channelUUID : String?, userUUID : String?) : NetworkResponse<MessageMainResponse, ApiErrorInfo> {
        Log.e("API_Call","getSearchMessages:Repo")
        val retrofit = RetrofitClient.createRetrofit()
        val apiInterface = retrofit.create(ApiInterface::class.java)

        if(userUUID != null)
            // A null result from the user-scoped call falls through to the unscoped search below.
            apiInterface.getSearchMessages(date,query,entityUUID,channelUUID,galridexUserId = userUUID)?.let {
                return it
            }

        // This also runs directly when userUUID is null, searching only by date, query, entity and
        // channel.
        return apiInterface.getSearchMessages(date,query,entityUUID,channelUUID)
    }

    /**
     * Fetches the messages around messageRefId in the channel, for the given galridexUserId.
     */
    suspend fun getMessageWindow(
        channelUUID: String?,
        galridexUserId: String?,
        messageRefId: String?
    ): NetworkResponse<MessageMainResponse, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getParticularMessageWindow(channelUUID,galridexUserId,messageRefId)

}
