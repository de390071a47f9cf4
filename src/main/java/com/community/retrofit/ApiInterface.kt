/*
 * Declares the community REST calls as Retrofit methods. Placeholders in each path are filled from
 * the @Path arguments, and @Query arguments are added to the query string. Suspend methods are
 * typed with the parsed body and ApiErrorInfo as the error type. Some endpoints appear twice on
 * the same URL, once as suspend and once as a Call whose name ends in an underscore. Default
 * argument values apply to Kotlin callers and set the page sizes and flags sent when a caller
 * gives none.
 */
package com.community.retrofit

import com.galridex.reader.community.AudioRoom
import com.galridex.reader.community.ChannelMainResponse
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.community.CommunityUnreadResponce
import com.galridex.reader.community.EntitiesResponse
import com.galridex.reader.community.Entity
import com.galridex.reader.community.FileUploadResponse
import com.galridex.reader.community.Link
import com.galridex.reader.community.MarkUnread
import com.galridex.reader.community.Member
import com.galridex.reader.community.MembersResponse
import com.galridex.reader.community.MessageBookMarkMessageResponse
import com.galridex.reader.community.MessageMainResponse
import com.galridex.reader.community.MessageModelDetail
import com.galridex.reader.community.MessagePinResponse
import com.galridex.reader.community.MessageSuggestions
import com.galridex.reader.community.RecentFilesMainResponse
import com.galridex.reader.community.ReportMessageOrUser
import com.galridex.reader.community.RequestLinkPreview
import com.galridex.reader.community.UGCResponseModel
import com.galridex.reader.community.UserInfo
import com.galridex.reader.models.BlockedUsersList
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service. Suspend methods return a NetworkResponse. Methods that return Call are only
 * built, and the caller must execute or enqueue them.
 */
interface ApiInterface {

    /**
     * Retrofit rejects a null path value when it builds the request, so a null userId fails before
     * anything is sent.
     */
    @POST("users/{userId}/block")
    fun blockUser(@Path("userId") userId: String?): Call<Void>

    @POST("users/{userId}/unblock")
    fun unBlockUser(@Path("userId") userId: String?): Call<Void>

    @POST("users/blocked")
    suspend fun getBlockedUserList(): NetworkResponse<BlockedUsersList, ApiErrorInfo>

    @GET("v1/auth/info")
    fun getUserInfo(): Call<Member>

    @PATCH("v1/auth/info")
    fun updateUserInfo(@Body mwModel: UserInfo): Call<Void>

    @HTTP(method = "DELETE", path = "v1/auth/fcm-tokens", hasBody = true)
    fun deleteUserFCM(@Body mwModel: UserInfo): Call<Void>

    @GET("v1/web/user/activity-status")
    fun getCommunityUnreadStatus(): Call<CommunityUnreadResponce>

    @GET("v1/web/entities")
    suspend fun getEntities(): NetworkResponse<EntitiesResponse, ApiErrorInfo>

    @GET("v1/web/entities/{entity_uuid}")
    fun getEntityDetails(@Path("entity_uuid") enitityUUID: String?): Call<Entity>

    @GET("v1/web/entities/{entity_uuid}/channels")
    suspend fun getChannels(@Path("entity_uuid") entityUUID: String?): NetworkResponse<ChannelMainResponse, ApiErrorInfo>

    /**
     * Same URL as the suspend getChannels, for callers that need a Call.
     */
    @GET("v1/web/entities/{entity_uuid}/channels")
    fun getChannels_(@Path("entity_uuid") entityUUID: String?): Call<ChannelMainResponse>

    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}")
    suspend fun getChannelDetail(
        @Path("entity_uuid") entitiesUUID: String?,
        @Path("channel_uuid") channelUUID: String?
    ): NetworkResponse<ChannelModel, ApiErrorInfo>

    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}")
    fun getChannelDetail_(
        @Path("entity_uuid") entitiesUUID: String?,
        @Path("channel_uuid") channelUUID: String?
    ): Call<ChannelModel>

    /**
     * By default asks for the first two members: offset 0 and limit 2.
     */
    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/members")
    suspend fun getChannelMembers(
        @Path("entity_uuid") entityUUID: String?,
        @Path("channel_uuid") channelUUID: String?,
        @Query("offset") offset: Long? = 0L,
        @Query("limit") limit: Long? = 2L
    ): NetworkResponse<MembersResponse, ApiErrorInfo>

    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/members/search")
    suspend fun getMentions(
        @Path("entity_uuid") entity_uuid: String?,
        @Path("channel_uuid") channel_uuid: String?,
        @Query("q") searchKey: String?
    ): NetworkResponse<List<Member>, ApiErrorInfo>

    /**
     * By default asks for the first page of up to 40 matches: offset 0 and limit 40.
     */
    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/username/search")
    suspend fun getUsers(
        @Path("entity_uuid") entityUUID: String?,
        @Path("channel_uuid") channelUUID: String?,
        @Query("offset") offset: Int = 0,
        @Query("q") searchKey: String?,
        @Query("limit") count: Int = 40
    ): NetworkResponse<MembersResponse, ApiErrorInfo>

    /**
     * limit=40 is fixed in the path and sent on every call. Retrofit leaves out a null offsetDate
     * or batch, so they only appear when given.
     */
    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/messages?limit=40")
    suspend fun getChannelMessages(
        @Path("entity_uuid") entity_uuid: String?,
        @Path("channel_uuid") channel_uuid: String?,
        @Query("offsetDate") offsetDate: String?,
        @Query("batch") batch: String?,
        @Query("canMention") mentionType: Boolean? = true
    ): NetworkResponse<MessageMainResponse, ApiErrorInfo>

    @POST("v1/misc/links-preview")
    suspend fun getLinksPreview(@Body requestLinkPreview: RequestLinkPreview?): NetworkResponse<ArrayList<Link>, ApiErrorInfo>

    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/message/search")
    suspend fun getSearchMessages(
        @Path("entity_uuid") entityUUID: String?,
        @Path("channel_uuid") channelUUID: String?,
        @Query("offsetDate") offsetDate: String?,
        @Query("q") searchKey: String?,
        @Query("limit") count: Int = 40,
        @Query("batch") batch: String = "previous",
        @Query("fromUuid") fromUuid: String = ""
    ): NetworkResponse<MessageMainResponse, ApiErrorInfo>

    /**
     * By default asks for 20 replies and includes the parent message itself.
     */
    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/messages/{message_uuid}/replies")
    suspend fun getMessageReplies(
        @Path("entity_uuid") entityUUID: String?,
        @Path("channel_uuid") channelUUID: String?,
        @Path("message_uuid") messageUUID: String?,
        @Query("offsetDate") offsetDate: String?,
        @Query("canMention") canMention: Boolean? = true,
        @Query("includeMessage") includeMessage: Boolean? = true,
        @Query("limit") limit: Long? = 20L
    ): NetworkResponse<MessageMainResponse, ApiErrorInfo>

    /**
     * Same URL and fixed limit as getChannelMessages, but it moves the window by offsetDate alone.
     */
    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/messages?limit=40")
    suspend fun getParticularMessageWindow(
        @Path("entity_uuid") entityUUID: String?,
        @Path("channel_uuid") channelUUID: String?,
        @Query("offsetDate") offsetDate: String?
    ): NetworkResponse<MessageMainResponse, ApiErrorInfo>

    @GET("v1/web/mentions")
    suspend fun getMentionsMessages(
        @Query("offsetDate") offsetDate: String?,
        @Query("limit") count: Int = 40,
        @Query("batch") batch: String = "previous"
    ): NetworkResponse<MessageMainResponse, ApiErrorInfo>

    /**
     * The page size of 10 is fixed in the path. offsetDate moves to the next page.
     */
    @GET("v1/web/bookmarks?limit=10")
    suspend fun getChannelBookmarks(@Query("offsetDate") offsetDate: String?): NetworkResponse<MessageBookMarkMessageResponse, ApiErrorInfo>

    @POST("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/messages/{message_uuid}/bookmarks")
    fun addBookmark(@Path("entity_uuid") entityUUID: String?, @Path("channel_uuid") channelUUID: String?, @Path("message_uuid") messageUUID: String?): Call<Void>

    @DELETE("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/messages/{message_uuid}/bookmarks")
    fun removeBookMark(@Path("entity_uuid") entityUUID: String?, @Path("channel_uuid") channelUUID: String?, @Path("message_uuid") messageUUID: String?): Call<Void>

    /**
     * Unlike the members call, offset here is a string. A null value drops it from the query.
     */
    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/pins?limit=40")
    suspend fun getChannelPins(
        @Path("entity_uuid") entityUUID: String?,
        @Path("channel_uuid") channelUUID: String?,
        @Query("offset") offset: String?
    ): NetworkResponse<MessagePinResponse, ApiErrorInfo>

    /**
     * Each Part in the list becomes its own section of the multipart body. The Accept header
     * allows any response type.
     */
    @Multipart
    @Headers("Accept: */*")
    @POST("v1/misc/upload-file")
    fun updateMessageMedia(@Part list: List<MultipartBody.Part>): Call<FileUploadResponse>

    @GET("v1/web/channel/{channelUUID}/files")
    suspend fun getAllFiles(@Path("channelUUID") channelUUID: String?): NetworkResponse<RecentFilesMainResponse, ApiErrorInfo>

    @POST("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/ars")
    fun createAudioRoom(@Path("entity_uuid") entityUUID: String?, @Path("channel_uuid") channelUUID: String?, @Body mwModel: AudioRoom): Call<AudioRoom>

    @POST("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/ars/join")
    fun joinAudioRoom(@Path("entity_uuid") entityUUID: String?, @Path("channel_uuid") channelUUID: String?): Call<AudioRoom>

    @POST("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/ars/end")
    fun endAudioRoom(@Path("entity_uuid") entityUUID: String?, @Path("channel_uuid") channelUUID: String?): Call<Void>

    /**
     * ReportBlockBottomSheetFragment sends "message" or "user" here as the type.
     */
    @GET("v1/web/ugcreport/{type}/reasons")
    suspend fun getUGCReasons(@Path("type") type: String?): NetworkResponse<UGCResponseModel, ApiErrorInfo>

    /**
     * Answers with the same UGCResponseModel type as getUGCReasons.
     */
    @POST("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/messages/{message_uuid}/report")
    suspend fun reportMessage(
        @Path("entity_uuid") entityUUID: String?,
        @Path("channel_uuid") channelUUID: String?,
        @Path("message_uuid") messageUUID: String?,
        @Body reportMessageOrUser: ReportMessageOrUser?
    ): NetworkResponse<UGCResponseModel, ApiErrorInfo>

    /**
     * The user is not in the path. They are named by userUuid inside the ReportMessageOrUser body.
     */
    @POST("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/members/report")
    suspend fun reportUser(
        @Path("entity_uuid") entityUUID: String?,
        @Path("channel_uuid") channelUUID: String?,
        @Body reportMessageOrUser: ReportMessageOrUser?
    ): NetworkResponse<UGCResponseModel, ApiErrorInfo>

    @GET("v1/web/entities/{workspace_uuid}/entities/{entity_uuid}/channels/{channel_uuid}/message-suggestions")
    suspend fun getMessageSuggestions(
        @Path("workspace_uuid") workspaceUUID: String?,
        @Path("entity_uuid") entityUUID: String?,
        @Path("channel_uuid") channelUUID: String?
    ): NetworkResponse<MessageSuggestions, ApiErrorInfo>

    /**
     * The default body asks to mark the message unread. MessageActionsFragment always passes its
     * own, with isUnread set to the opposite of the message's current state.
     */
    @POST("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/message/{message_uuid}/unread")
    fun markMessageAsUnread(
        @Path("entity_uuid") entity_uuid: String?,
        @Path("channel_uuid") channel_uuid: String?,
        @Path("message_uuid") message_uuid: String?,
        @Body messageModel: MarkUnread? = MarkUnread(isUnread = true)
    ): Call<MarkUnread>

    /**
     * Looks a message up by its uuid alone, without entity or channel.
     */
    @GET("v1/web/messages/{message_uuid}")
    fun getMessageDetails(@Path("message_uuid") messageUUID: String?): Call<MessageModelDetail>
}
