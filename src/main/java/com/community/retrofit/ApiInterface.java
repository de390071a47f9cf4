package com.community.retrofit;

import com.galridex.reader.community.AudioRoom;
import com.galridex.reader.community.ChannelMainResponse;
import com.galridex.reader.community.ChannelModel;
import com.galridex.reader.community.CommunityUnreadResponce;
import com.galridex.reader.community.EntitiesResponse;
import com.galridex.reader.community.Entity;
import com.galridex.reader.community.FileUploadResponse;
import com.galridex.reader.community.Link;
import com.galridex.reader.community.MarkUnread;
import com.galridex.reader.community.Member;
import com.galridex.reader.community.MembersResponse;
import com.galridex.reader.community.MessageBookMarkMessageResponse;
import com.galridex.reader.community.MessageMainResponse;
import com.galridex.reader.community.MessageModelDetail;
import com.galridex.reader.community.MessagePinResponse;
import com.galridex.reader.community.MessageSuggestions;
import com.galridex.reader.community.RecentFilesMainResponse;
import com.galridex.reader.community.ReportMessageOrUser;
import com.galridex.reader.community.RequestLinkPreview;
import com.galridex.reader.community.UGCResponseModel;
import com.galridex.reader.community.UserInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;

import pe.l_2;
import pe.m_2;

import users.BlockedUserList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit service. Methods that take a Continuation suspend and return a NetworkResponse. Methods
 * that return Call are only built, and the caller must execute or enqueue them.
 */
public interface ApiInterface {
    // Default-argument helpers: each bit set in mask replaces the matching argument with its default value.
    static Object getChannelMembers$default(ApiInterface api, String entityUuid, String channelUuid, Long offset,
            Long limit, Continuation continuation, int mask, Object handler) {
        // handler must be null. Any other value throws before a request is built.
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getChannelMembers");
        }
        // Bit n of mask stands for argument n after api, counting from 0. So 4 is offset and 8 is
        // limit, and mask 0xC sends offset 0 and limit 2.
        return api.getChannelMembers(entityUuid, channelUuid, (mask & 4) != 0 ? Long.valueOf(0L) : offset,
                (mask & 8) != 0 ? Long.valueOf(2L) : limit, continuation);
    }

    static Object getUsers$default(ApiInterface api, String entityUuid, String channelUuid, int offset,
            String searchKey, int count, Continuation continuation, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getUsers");
        }
        // Bit 8 (searchKey) has no default and is ignored. Mask 0x14 sends offset 0 and count 40.
        return api.getUsers(entityUuid, channelUuid, (mask & 4) != 0 ? 0 : offset, searchKey,
                (mask & 0x10) != 0 ? 40 : count, continuation);
    }

    static Call markMessageAsUnread$default(ApiInterface api, String entityUuid, String channelUuid,
            String messageUuid, MarkUnread messageModel, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: markMessageAsUnread");
        }
        // Only bit 8 (messageModel) has a default, which is null. The three uuids are always
        // passed as given.
        return api.markMessageAsUnread(entityUuid, channelUuid, messageUuid, (mask & 8) != 0 ? null : messageModel);
    }

    static Object getMessageReplies$default(ApiInterface api, String entityUuid, String channelUuid,
            String messageUuid, String offsetDate, Boolean canMention, Boolean includeMessage, Long limit,
            Continuation continuation, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMessageReplies");
        }
        // offsetDate (bit 8) has no default. Mask 0x70 sends canMention TRUE, includeMessage TRUE
        // and limit 20.
        return api.getMessageReplies(entityUuid, channelUuid, messageUuid, offsetDate,
                (mask & 0x10) != 0 ? Boolean.TRUE : canMention, (mask & 0x20) != 0 ? Boolean.TRUE : includeMessage,
                (mask & 0x40) != 0 ? Long.valueOf(20L) : limit, continuation);
    }

    static Object getChannelMessages$default(ApiInterface api, String entityUuid, String channelUuid,
            String offsetDate, String batch, Boolean mentionType, Continuation continuation, int mask,
            Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getChannelMessages");
        }
        // Only mentionType (bit 0x10) can default, to TRUE. The page size is not a parameter here.
        return api.getChannelMessages(entityUuid, channelUuid, offsetDate, batch,
                (mask & 0x10) != 0 ? Boolean.TRUE : mentionType, continuation);
    }

    static Object getMentionsMessages$default(ApiInterface api, String offsetDate, int count, String batch,
            Continuation continuation, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getMentionsMessages");
        }
        // Mask 6 sends count 40 and batch "previous". offsetDate is always passed as given.
        return api.getMentionsMessages(offsetDate, (mask & 2) != 0 ? 40 : count, (mask & 4) != 0 ? "previous" : batch,
                continuation);
    }

    static Object getSearchMessages$default(ApiInterface api, String entityUuid, String channelUuid,
            String offsetDate, String searchKey, int count, String batch, String fromUuid,
            Continuation continuation, int mask, Object handler) {
        if (handler != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSearchMessages");
        }
        // Mask 0x70 sends count 40, batch "previous" and fromUuid as an empty string. searchKey
        // and offsetDate are never replaced.
        return api.getSearchMessages(entityUuid, channelUuid, offsetDate, searchKey, (mask & 0x10) != 0 ? 40 : count,
                (mask & 0x20) != 0 ? "previous" : batch, (mask & 0x40) != 0 ? "" : fromUuid, continuation);
    }

    @POST("users/{userId}/block")
    @l_2
    Call<Void> blockUser(@Path("userId") @m_2 String userId);

    /**
     * Same path shape as blockUser, differing only in the last segment.
     */
    @POST("users/{userId}/unblock")
    @l_2
    Call<Void> unBlockUser(@Path("userId") @m_2 String userId);

    /**
     * Fetches the list with a POST, not a GET.
     */
    @m_2
    @POST("users/blocked")
    Object getBlockedUserList(@l_2 Continuation<? super NetworkResponse<BlockedUserList, ApiErrorInfo>> continuation);

    @l_2
    @GET("v1/auth/info")
    Call<Member> getUserInfo();

    @l_2
    @PATCH("v1/auth/info")
    Call<Void> updateUserInfo(@Body @l_2 UserInfo mwModel);


    @l_2
    @HTTP(method = "DELETE", path = "v1/auth/fcm-tokens", hasBody = true)
    Call<Void> deleteUserFCM(@Body @l_2 UserInfo mwModel);

    @l_2
    @GET("v1/web/user/activity-status")
    Call<CommunityUnreadResponce> getCommunityUnreadStatus();

    @m_2
    @GET("v1/web/entities")
    Object getEntities(@l_2 Continuation<? super NetworkResponse<EntitiesResponse, ApiErrorInfo>> p0);

    @l_2
    @GET("v1/web/entities/{entity_uuid}")
    Call<Entity> getEntityDetails(@Path("entity_uuid") @m_2 String enitityUUID);

    /**
     * Same endpoint as getChannels_. This one suspends, while the other returns a Call.
     */
    @m_2
    @GET("v1/web/entities/{entity_uuid}/channels")
    Object getChannels(@Path("entity_uuid") @l_2 String p0, @l_2 Continuation<? super NetworkResponse<ChannelMainResponse, ApiErrorInfo>> p1);

    @l_2
    @GET("v1/web/entities/{entity_uuid}/channels")
    Call<ChannelMainResponse> getChannels_(@Path("entity_uuid") @l_2 String p0);

    /**
     * Same endpoint as getChannelDetail_, in suspending form.
     */
    @m_2
    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}")
    Object getChannelDetail(
            @Path("entity_uuid") @m_2 String entitiesUUID,
            @Path("channel_uuid") @m_2 String channelUUID,
            @l_2 Continuation<? super NetworkResponse<ChannelModel, ApiErrorInfo>> continuation);

    @l_2
    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}")
    Call<ChannelModel> getChannelDetail_(
            @Path("entity_uuid") @m_2 String entitiesUUID,
            @Path("channel_uuid") @m_2 String channelUUID);


    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/members")
    @m_2
    Object getChannelMembers(
            @Path("entity_uuid") @m_2 String p0,
            @Path("channel_uuid") @m_2 String p1,
            @Query("offset") @m_2 Long offset,
            @Query("limit") @m_2 Long limit,
            @l_2 Continuation<? super NetworkResponse<MembersResponse, ApiErrorInfo>> continuation);


    @m_2
    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/members/search")
    Object getMentions(
            @Path("entity_uuid") @m_2 String entity_uuid,
            @Path("channel_uuid") @m_2 String channel_uuid,
            @Query("q") @m_2 String searchKey,
            @l_2 Continuation<? super NetworkResponse<? extends List<Member>, ApiErrorInfo>> continuation);


    /**
     * offset and count are primitives, so both are always sent, including offset=0.
     */
    @m_2
    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/username/search")
    Object getUsers(@Path("entity_uuid") @l_2 String entityUUID, @Path("channel_uuid") @l_2 String channelUUID, @Query("offset") int offset, @Query("q") @l_2 String searchKey, @Query("limit") int count, @l_2 Continuation<? super NetworkResponse<MembersResponse, ApiErrorInfo>> continuation);


    @m_2
    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/messages?limit=40")
    Object getChannelMessages(
            @Path("entity_uuid") @m_2 String entity_uuid,
            @Path("channel_uuid") @m_2 String channel_uuid,
            @Query("offsetDate") @m_2 String offsetDate,
            @Query("batch") @m_2 String batch,
            @Query("canMention") @m_2 Boolean mentionType,
            @l_2 Continuation<? super NetworkResponse<MessageMainResponse, ApiErrorInfo>> continuation);

    @m_2
    @POST("v1/misc/links-preview")
    Object getLinksPreview(@Body @m_2 RequestLinkPreview requestLinkPreview, @l_2 Continuation<? super NetworkResponse<? extends ArrayList<Link>, ApiErrorInfo>> continuation);

    /**
     * Unlike getChannelMessages, the limit here is a caller-supplied int and is always sent.
     */
    @m_2
    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/message/search")
    Object getSearchMessages(
            @Path("entity_uuid") @m_2 String p0,
            @Path("channel_uuid") @m_2 String p1,
            @Query("offsetDate") @m_2 String offsetDate,
            @Query("q") @m_2 String searchKey,
            @Query("limit") int count,
            @Query("batch") @l_2 String batch,
            @Query("fromUuid") @l_2 String fromUuid,
            @l_2 Continuation<? super NetworkResponse<MessageMainResponse, ApiErrorInfo>> continuation);

    @m_2
    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/messages/{message_uuid}/replies")
    Object getMessageReplies(
            @Path("entity_uuid") @m_2 String p0,
            @Path("channel_uuid") @m_2 String p1,
            @Path("message_uuid") @m_2 String p2,
            @Query("offsetDate") @m_2 String offsetDate,
            @Query("canMention") @m_2 Boolean canMention,
            @Query("includeMessage") @m_2 Boolean includeMessage,
            @Query("limit") @m_2 Long limit,
            @l_2 Continuation<? super NetworkResponse<MessageMainResponse, ApiErrorInfo>> continuation);

    /**
     * Same endpoint and fixed limit as getChannelMessages, but it never sends batch or canMention.
     */
    @m_2
    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/messages?limit=40")
    Object getParticularMessageWindow(@Path("entity_uuid") @m_2 String p0, @Path("channel_uuid") @m_2 String p1, @Query("offsetDate") @m_2 String offsetDate, @l_2 Continuation<? super NetworkResponse<MessageMainResponse, ApiErrorInfo>> continuation);

    @m_2
    @GET("v1/web/mentions")
    Object getMentionsMessages(@Query("offsetDate") @m_2 String offsetDate, @Query("limit") int count, @Query("batch") @l_2 String batch, @l_2 Continuation<? super NetworkResponse<MessageMainResponse, ApiErrorInfo>> continuation);

    /**
     * Bookmarks page at 10, while messages and pins page at 40.
     */
    @m_2
    @GET("v1/web/bookmarks?limit=10")
    Object getChannelBookmarks(@Query("offsetDate") @m_2 String offsetDate, @l_2 Continuation<? super NetworkResponse<MessageBookMarkMessageResponse, ApiErrorInfo>> continuation);

    /**
     * Same path as removeBookMark. Only the HTTP method decides add or remove.
     */
    @l_2
    @POST("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/messages/{message_uuid}/bookmarks")
    Call<Void> addBookmark(@Path("entity_uuid") @m_2 String p0, @Path("channel_uuid") @m_2 String p1, @Path("message_uuid") @m_2 String p2);

    @l_2
    @DELETE("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/messages/{message_uuid}/bookmarks")
    Call<Void> removeBookMark(@Path("entity_uuid") @m_2 String p0, @Path("channel_uuid") @m_2 String p1, @Path("message_uuid") @m_2 String p2);

    /**
     * offset is a String here, not a number as it is for members.
     */
    @m_2
    @GET("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/pins?limit=40")
    Object getChannelPins(@Path("entity_uuid") @m_2 String p0, @Path("channel_uuid") @m_2 String p1, @Query("offset") @m_2 String offset, @l_2 Continuation<? super NetworkResponse<MessagePinResponse, ApiErrorInfo>> continuation);

    /**
     * Each part carries its own headers. The Accept header applies to the whole request.
     */
    @Multipart
    @Headers({"Accept: */*"})
    @POST("v1/misc/upload-file")
    @l_2
    Call<FileUploadResponse> updateMessageMedia(@Part @l_2 List<MultipartBody.Part> list);

    /**
     * Keyed by channel alone, with no entity uuid in the path.
     */
    @GET("v1/web/channel/{channelUUID}/files")
    @m_2
    Object getAllFiles(@Path("channelUUID") @m_2 String p0, @l_2 Continuation<? super NetworkResponse<RecentFilesMainResponse, ApiErrorInfo>> continuation);

    @l_2
    @POST("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/ars")
    Call<AudioRoom> createAudioRoom(@Path("entity_uuid") @m_2 String p0, @Path("channel_uuid") @m_2 String p1, @Body @l_2 AudioRoom mwModel);

    @l_2
    @POST("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/ars/join")
    Call<AudioRoom> joinAudioRoom(@Path("entity_uuid") @m_2 String p0, @Path("channel_uuid") @m_2 String p1);

    @l_2
    @POST("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/ars/end")
    Call<AudioRoom> endAudioRoom(@Path("entity_uuid") @m_2 String p0, @Path("channel_uuid") @m_2 String p1);

    @m_2
    @GET("v1/web/ugcreport/{type}/reasons")
    Object getUGCReasons(@Path("type") @l_2 String p0, @l_2 Continuation<? super NetworkResponse<UGCResponseModel, ApiErrorInfo>> continuation);

    @m_2
    @POST("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/messages/{message_uuid}/report")
    Object reportMessage(@Path("entity_uuid") @m_2 String p0, @Path("channel_uuid") @m_2 String p1, @Path("message_uuid") @m_2 String p2, @Body @m_2 ReportMessageOrUser reportMessageOrUser, @l_2 Continuation<? super NetworkResponse<UGCResponseModel, ApiErrorInfo>> continuation);

    @m_2
    @POST("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/members/report")
    Object reportUser(@Path("entity_uuid") @m_2 String p0, @Path("channel_uuid") @m_2 String p1, @Body @m_2 ReportMessageOrUser reportMessageOrUser, @l_2 Continuation<? super NetworkResponse<UGCResponseModel, ApiErrorInfo>> continuation);

    /**
     * Takes both a workspace uuid and an entity uuid, in that order, before the channel.
     */
    @m_2
    @GET("v1/web/entities/{workspace_uuid}/entities/{entity_uuid}/channels/{channel_uuid}/message-suggestions")
    Object getMessageSuggestions(@Path("workspace_uuid") @m_2 String p0, @Path("entity_uuid") @m_2 String p1, @Path("channel_uuid") @m_2 String p2, @l_2 Continuation<? super NetworkResponse<MessageSuggestions, ApiErrorInfo>> continuation);
    
    /**
     * The path uses the singular "message" segment, as the search endpoint does, not "messages".
     */
    @POST("v1/web/entities/{entity_uuid}/channels/{channel_uuid}/message/{message_uuid}/unread")
    @l_2
    Call<MarkUnread> markMessageAsUnread(@Path("entity_uuid") @m_2 String entity_uuid,
                                         @Path("channel_uuid") @m_2 String channel_uuid,
                                         @Path("message_uuid") @m_2 String message_uuid,
                                         @Body @m_2 MarkUnread messageModel);
    
    
    @GET("v1/web/messages/{message_uuid}")
    @l_2
    Call<MessageModelDetail> getMessageDetails(
            @Path("message_uuid") @m_2 String messageUUID);

    /**
     * Static forwarders to the interface helpers, with the same mask rules and the same
     * null-handler check.
     */
    final class DefaultImpls {
        public static Object getChannelMembers$default(ApiInterface api, String entityUuid, String channelUuid,
                Long offset, Long limit, Continuation continuation, int mask, Object handler) {
            return ApiInterface.getChannelMembers$default(api, entityUuid, channelUuid, offset, limit, continuation,
                    mask, handler);
        }

        public static Object getChannelMessages$default(ApiInterface api, String entityUuid, String channelUuid,
                String offsetDate, String batch, Boolean mentionType, Continuation continuation, int mask,
                Object handler) {
            return ApiInterface.getChannelMessages$default(api, entityUuid, channelUuid, offsetDate, batch,
                    mentionType, continuation, mask, handler);
        }

        public static Object getMentionsMessages$default(ApiInterface api, String offsetDate, int count,
                String batch, Continuation continuation, int mask, Object handler) {
            return ApiInterface.getMentionsMessages$default(api, offsetDate, count, batch, continuation, mask,
                    handler);
        }

        public static Object getMessageReplies$default(ApiInterface api, String entityUuid, String channelUuid,
                String messageUuid, String offsetDate, Boolean canMention, Boolean includeMessage, Long limit,
                Continuation continuation, int mask, Object handler) {
            return ApiInterface.getMessageReplies$default(api, entityUuid, channelUuid, messageUuid, offsetDate,
                    canMention, includeMessage, limit, continuation, mask, handler);
        }

        public static Object getSearchMessages$default(ApiInterface api, String entityUuid, String channelUuid,
                String offsetDate, String searchKey, int count, String batch, String fromUuid,
                Continuation continuation, int mask, Object handler) {
            return ApiInterface.getSearchMessages$default(api, entityUuid, channelUuid, offsetDate, searchKey, count,
                    batch, fromUuid, continuation, mask, handler);
        }

        public static Object getUsers$default(ApiInterface api, String entityUuid, String channelUuid, int offset,
                String searchKey, int count, Continuation continuation, int mask, Object handler) {
            return ApiInterface.getUsers$default(api, entityUuid, channelUuid, offset, searchKey, count,
                    continuation, mask, handler);
        }

        public static Call markMessageAsUnread$default(ApiInterface api, String entityUuid, String channelUuid,
                String messageUuid, MarkUnread messageModel, int mask, Object handler) {
            return ApiInterface.markMessageAsUnread$default(api, entityUuid, channelUuid, messageUuid, messageModel,
                    mask, handler);
        }
    }
}
