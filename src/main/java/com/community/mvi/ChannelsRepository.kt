/*
 * Wraps each community REST call as a suspend function that returns a NetworkResponse holding
 * either a typed body or ApiErrorInfo. Every method except getBlockedUserList builds a new
 * Retrofit instance with RetrofitClient.createRetrofit, creates an ApiInterface proxy from it, and
 * forwards its arguments to the matching endpoint. The object keeps no fields, so calls share no
 * state and need no set order. Results come back unmapped, and callers turn them into Success or
 * Error states.
 */
package com.community.mvi

import android.util.Log
import com.galridex.reader.models.BlockedUsersList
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
 * A Kotlin object with no fields, so each method's result depends only on its arguments and on
 * RetrofitClient.
 */
object ChannelsRepository {

    /**
     * A null entityUUID is handed to ApiInterface unchanged rather than rejected here.
     */
    suspend fun getChannels(entityUUID: String?): NetworkResponse<ChannelMainResponse, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getChannels(entityUUID)

    /**
     * This is the only call here that takes no parameters at all.
     */
    suspend fun getEntities(): NetworkResponse<EntitiesResponse, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getEntities()

    /**
     * The body is the ChannelModel itself, not a wrapper response like the list calls return.
     */
    suspend fun getChannelDetail(entityUUID: String?, channelUUID: String?): NetworkResponse<ChannelModel, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getChannelDetail(entityUUID, channelUUID)

    /**
     * The four arguments are positional and must stay in ApiInterface.getChannelMembers' order,
     * with skip before limit.
     */
    suspend fun getChannelMembers(entityUUID: String?,channelUUID: String?,skip: Long?, limit: Long?): NetworkResponse<MembersResponse, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getChannelMembers(entityUUID,channelUUID,skip, limit)

    /**
     * The arguments are passed by name, so this order need not match ApiInterface's parameter
     * order.
     */
    suspend fun getMentions(entityUUID: String?,channelUUID: String?,query: String?)  : NetworkResponse<List<Member>, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getMentions(entity_uuid = entityUUID,channel_uuid = channelUUID,searchKey = query)

    suspend fun getChannelPins(UUID: String?,channelUUID : String?,date : String?)  : NetworkResponse<MessagePinResponse, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getChannelPins(UUID,channelUUID,"0")

    /**
     * This call is scoped by channel key only and sends no entity key, unlike getChannelDetail.
     */
    suspend fun getAllFiles(channelUuid: String?) : NetworkResponse<RecentFilesMainResponse, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getAllFiles(channelUuid)


    /**
     * No entity or channel key is sent; date is the only argument forwarded.
     */
    suspend fun getChannelBookmarks(date: String?) : NetworkResponse<MessageBookMarkMessageResponse, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getChannelBookmarks(date)

    /**
     * The same UGCResponseModel type is what reportMessage and reportUser return.
     */
    suspend fun getUGCReasons(type : String?) : NetworkResponse<UGCResponseModel, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getUGCReasons(type)

    /**
     * Username search in a channel: term is the query, sent as ApiInterface.getUsers' searchKey.
     */
    suspend fun getMembers(term : String?, entityUUID : String?, channelUUID : String?) : NetworkResponse<MembersResponse, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getUsers(entityUUID, channelUUID, searchKey = term)

    /**
     * The ReportMessageOrUser body type is shared with reportUser, and here messageUUID names the
     * reported message.
     */
    suspend fun reportMessage(entityUUID  : String? ,channelUUID : String?,messageUUID : String?, reportMessageOrUser: ReportMessageOrUser?) : NetworkResponse<UGCResponseModel, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .reportMessage(entityUUID,channelUUID,messageUUID,reportMessageOrUser)

    /**
     * Unlike reportMessage, this call takes no message key, only the entity, the channel and the
     * report body.
     */
    suspend fun reportUser(entityUUID : String?,channelUUID : String?, reportMessageOrUser: ReportMessageOrUser?) : NetworkResponse<UGCResponseModel, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .reportUser(entityUUID,channelUUID,reportMessageOrUser)
    /**
     * Unlike the other calls, this one builds from the stored URL with safe calls. If that yields
     * null, the whole result is null, so callers must handle null as well as an Error response.
     */
    suspend fun getBlockedUserList() : NetworkResponse<BlockedUsersList, ApiErrorInfo>?{
        // Safe calls stop the chain at the first null, so no request is sent when no Retrofit can
        // be built from the stored URL.
        return RetrofitClient.createRetrofitFromStoredUrl()?.create(ApiInterface::class.java)?.getBlockedUserList()
    }

    /**
     * The arguments are positional in ApiInterface.getChannelMessages' order: entity, channel,
     * date, then batch.
     */
    suspend fun getChannelMessages(
        entityUUID : String?,
        channelUUID : String?,
        date : String?,
        batch : String?
    ): NetworkResponse<MessageMainResponse, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getChannelMessages(entityUUID,channelUUID,date,batch)

    /**
     * One page of a message's replies. The first four arguments are positional and must stay in
     * ApiInterface's order. limit is passed by name.
     */
    suspend fun getMessagesPage(
        entityUUID : String?,
        channelUUID : String?,
        messageUUID : String?,
        date : String?,
        limit : Long?
    ): NetworkResponse<MessageMainResponse, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getMessageReplies(entityUUID,channelUUID,messageUUID,date,limit = limit)

    /**
     * The three scoping keys are forwarded positionally, workspace first, then entity and channel.
     */
    suspend fun getMessageSuggestions(
        workspaceUUID: String?,
        entityUUID: String?,
        channelUUID: String?
    ): NetworkResponse<MessageSuggestions, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getMessageSuggestions(workspaceUUID,entityUUID,channelUUID)

    /**
     * The body is a java.util.ArrayList of Link, so callers get a mutable list type.
     */
    suspend fun getLinksPreview(
        preview: RequestLinkPreview?,
    ): NetworkResponse<ArrayList<Link>, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getLinksPreview(preview)


    /**
     * The date argument is sent as the API's offsetDate parameter.
     */
    suspend fun getMentionMessages(date : String?) : NetworkResponse<MessageMainResponse, ApiErrorInfo> {
        // This logs at error level on every call as a trace marker, whatever the response turns
        // out to be.
        Log.e("API_Call","getMentionMessages:Repo")
        // The steps are written out separately, but this follows the same new-Retrofit-per-call
        // pattern as the expression-bodied methods.
        val retrofit = RetrofitClient.createRetrofit()
        val apiInterface = retrofit.create(ApiInterface::class.java)
        return apiInterface.getMentionsMessages(offsetDate = date)
    }


    /**
     * When userKey is non-null, the search is narrowed to that user through fromUuid.
     */
    suspend fun getSearchMessages(date : String?, query : String?, appKey : String?,channelKey : String?, userKey : String?) : NetworkResponse<MessageMainResponse, ApiErrorInfo> {
        Log.e("API_Call","getSearchMessages:Repo")
        val retrofit = RetrofitClient.createRetrofit()
        val apiInterface = retrofit.create(ApiInterface::class.java)

        // Example: userKey "u1" sends one request with fromUuid "u1" and returns its response;
        // userKey null skips this branch and sends only the unfiltered request below.
        if(userKey != null)
            apiInterface.getSearchMessages(appKey,channelKey,date,query,fromUuid = userKey)?.let {
                return it
            }

        // This request is the same query without fromUuid, so results from every user are
        // searched.
        return apiInterface.getSearchMessages(appKey,channelKey,date,query)
    }

    /**
     * Fetches the page of messages of the channel starting at offsetDate (a message's time).
     */
    suspend fun getMessageWindow(
        entityUUID: String?,
        channelUUID: String?,
        offsetDate: String?
    ): NetworkResponse<MessageMainResponse, ApiErrorInfo> =
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getParticularMessageWindow(entityUUID,channelUUID,offsetDate)

}
