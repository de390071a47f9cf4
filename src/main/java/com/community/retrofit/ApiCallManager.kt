/*
 * Sends the community backend's HTTP requests and hands each result to a small single-purpose
 * callback interface declared here. Every method builds a new Retrofit service through
 * RetrofitClient.createRetrofit and enqueues the call, so nothing blocks the caller. The
 * exceptions are blockUser and unblockUser, which use createRetrofitFromStoredUrl. Most fetches go
 * through RetryCallback and react in deliverSuccess or deliverError, while bookmark,
 * unread-marking, user-token and room-ending calls use plain Retrofit Callbacks. The only shared
 * state is one lazily created channel LiveData, which fetchChannelDetails fills before invoking
 * its callback, and createAudioRoom falls through to joinAudioRoom on error.
 */
package com.community.retrofit

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.community.utils.LoadingDialog
import com.community.utils.getAndroidId
import com.galridex.reader.community.AudioRoom
import com.galridex.reader.community.ChannelMainResponse
import com.galridex.reader.community.ChannelModel
import com.galridex.reader.community.CommunityUnreadResponce
import com.galridex.reader.community.Entity
import com.galridex.reader.community.MarkUnread
import com.galridex.reader.community.Member
import com.galridex.reader.community.MessageModel
import com.galridex.reader.community.MessageModelDetail
import com.galridex.reader.community.UserInfo
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object ApiCallManager {

    private const val TAG = "ApiCallManager"

    /**
     * Created on first access, so the LiveData exists only once something reads or posts to it;
     * getChannelData and getMutableChannelData share this one instance.
     */
    private val channelLiveDataLazy: Lazy<MutableLiveData<ChannelModel>> = lazy { createChannelLiveData() }

    private fun createChannelLiveData(): MutableLiveData<ChannelModel> {
        return MutableLiveData<ChannelModel>()
    }

    /**
     * Returns the same shared instance with read-only access; the nullable return type never
     * actually yields null because the lazy value is always created.
     */
    fun getChannelData(): LiveData<ChannelModel>? {
        return getMutableChannelData()
    }

    /**
     * Reading the lazy value here creates the LiveData on the first call; writers such as
     * fetchChannelDetails post through this mutable view.
     */
    fun getMutableChannelData(): MutableLiveData<ChannelModel> {
        return channelLiveDataLazy.value
    }

    /**
     * endAudioRoom notifies this only when the server answers with a 2xx status.
     */
    interface RoomEndedCallback {

        fun onEnded()
    }

    /**
     * Receives the room from createAudioRoom, or from joinAudioRoom when creation failed and the
     * join succeeded; it is not invoked when the body is null.
     */
    interface AudioRoomCreatedCallback {

        fun onCreated(audioRoom: AudioRoom)
    }


    /**
     * fetchMessageDetails calls this only when both the response body and its message field are
     * non-null.
     */
    interface MessageDetailCallback {

        fun onMessageLoaded(message: MessageModel)
    }

    /**
     * Invoked right after the model has been posted to the shared channel LiveData.
     */
    interface ChannelDetailsCallback {

        fun onChannelLoaded(channel: ChannelModel)
    }

    interface EntityDetailsCallback {

        fun onEntityLoaded(entity: Entity)
    }

    interface ChannelListCallback {

        fun onChannelsLoaded(channels: ArrayList<ChannelModel>)
    }

    /**
     * fetchUnreadStatus passes true only when the server's unread field is exactly true.
     */
    interface UnreadStatusCallback {

        fun onStatus(status: Boolean)
    }

    interface UserInfoCallback {

        fun onUserLoaded(member: Member)
    }

    /**
     * onFailure covers both transport errors and non-2xx answers.
     */
    interface BookmarkCallback {

        fun onSuccess()

        fun onFailure()
    }

    interface RemoveBookmarkCallback {

        fun onSuccess()

        fun onFailure()
    }

    /**
     * onSuccess receives the parsed response body; onFailure covers transport errors and a missing
     * body.
     */
    interface MarkUnreadCallback {

        fun onSuccess(markUnread: MarkUnread)

        fun onFailure()

    }

    /**
     * Pairs this device's Android ID with the given FCM token; both callbacks are empty, so the
     * outcome is neither reported nor logged.
     */
    fun updateUserInfo(context: Context, fcmToken: String) {
        val androidId = getAndroidId(context)
        val userInfo = UserInfo(androidId, fcmToken)

        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .updateUserInfo(userInfo)
            .enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {

                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {

                }
            })
    }

    fun deleteUserFcmToken(context: Context, fcmToken: String) {
        // Only the token is set, and the other UserInfo fields keep their defaults.
        val userInfo = UserInfo(fcmToken = fcmToken)

        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .deleteUserFCM(userInfo)
            .enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {

                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {

                }
            })
    }

    fun fetchChannelDetails(channelUUID: String?, entityUUID: String?, onChannelDetails: ChannelDetailsCallback) {
        // Both IDs must be non-empty, or the method returns before any request and the callback
        // never fires. For example, entityUUID = "" sends nothing.
        if (entityUUID.isNullOrEmpty() || channelUUID.isNullOrEmpty()) return

        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getChannelDetail_(entityUUID, channelUUID)
            .enqueue(object : RetryCallback<ChannelModel>(shouldRetry = true) {

                override fun deliverSuccess(response: Response<ChannelModel>?) {
                    // A null body ends here silently, and neither the LiveData nor the callback is
                    // touched.
                    val model = response?.body() ?: return

                    // postValue may be called from any thread and hands the value to observers on
                    // a later main-thread pass, so the direct callback on the next line can run
                    // before observers see the model.
                    getMutableChannelData().postValue(model)
                    onChannelDetails.onChannelLoaded(model)
                }

                override fun deliverError(error: ApiErrorInfo?) {
                    Log.d(TAG, "onFailure: ${error?.errorMessage}")
                }
            })
    }

    /**
     * Sends the same request as fetchChannelDetails but discards both outcomes and does not update
     * the shared channel LiveData.
     */
    fun fetchChannelDetailNoCallback(channelUUID: String?, entityUUID: String?) {
        if (entityUUID.isNullOrEmpty() || channelUUID.isNullOrEmpty()) return

        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getChannelDetail_(entityUUID, channelUUID)
            .enqueue(object : RetryCallback<ChannelModel>() {

                override fun deliverSuccess(response: Response<ChannelModel>?) {

                }

                override fun deliverError(error: ApiErrorInfo?) {

                }
            })
    }

    fun fetchEntityDetails(entityUUID: String?, onEntityDetails: EntityDetailsCallback) {
        // An empty or null ID returns without a request or a callback.
        if (entityUUID.isNullOrEmpty()) return

        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getEntityDetails(entityUUID)
            .enqueue(object : RetryCallback<Entity>(shouldRetry = true) {

                override fun deliverSuccess(response: Response<Entity>?) {
                    response?.body()?.let {
                        onEntityDetails.onEntityLoaded(it)
                    }
                }

                override fun deliverError(error: ApiErrorInfo?) {
                    Log.d(TAG, "onFailure: ${error?.errorMessage}")
                }
            })
    }

    fun fetchChannelList(entityUUID: String?, onChannelList: ChannelListCallback) {
        if (entityUUID.isNullOrEmpty()) return

        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getChannels_(entityUUID)
            .enqueue(object : RetryCallback<ChannelMainResponse>(shouldRetry = true) {

                override fun deliverSuccess(response: Response<ChannelMainResponse>?) {
                    // The callback fires only when both the body and its channels list are
                    // non-null; an empty list is still delivered.
                    response?.body()?.channels?.let {
                        onChannelList.onChannelsLoaded(it)
                    }
                }

                override fun deliverError(error: ApiErrorInfo?) {
                    Log.d(TAG, "onFailure: ${error?.errorMessage}")
                }
            })
    }

    fun markMessageAsUnread(
        entityUUID: String,
        channelUUID: String,
        messageUid: String,
        markUnread: MarkUnread,
        markUnreadCallback: MarkUnreadCallback? = null
    ) {
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .markMessageAsUnread(entityUUID, channelUUID, messageUid, markUnread)
            .enqueue(object : Callback<MarkUnread> {
                override fun onFailure(call: Call<MarkUnread>, t: Throwable) {
                    Log.d(TAG, "onFailure: ${t.message}")
                    markUnreadCallback?.onFailure()
                }

                override fun onResponse(call: Call<MarkUnread>, response: Response<MarkUnread>) {
                    // Retrofit leaves body() null for non-2xx replies, so HTTP errors and empty
                    // bodies both end in onFailure.
                    val response = response.body() ?: run {
                        markUnreadCallback?.onFailure()
                        return
                    }
                    markUnreadCallback?.onSuccess(response)
                }
            })
    }

    fun fetchMessageDetails(messageUid: String, onMessageDetailCallBack: MessageDetailCallback) {
        // Uses a plain Callback with no retry wrapper, so on failure the error is only logged and
        // the caller hears nothing.
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getMessageDetails(messageUid)
            .enqueue(object : Callback<MessageModelDetail> {

                override fun onFailure(call: Call<MessageModelDetail>, t: Throwable) {
                    Log.d(TAG, "onFailure: ${t.message}")
                }

                override fun onResponse(call: Call<MessageModelDetail>, response: Response<MessageModelDetail>) {
                    // A missing body or a body without a message both end silently.
                    val response = response.body() ?: return
                    val messageModel = response.message ?: return

                    onMessageDetailCallBack.onMessageLoaded(messageModel)
                }
            })
    }

    fun fetchUnreadStatus(onUnReadMessageStatus: UnreadStatusCallback) {
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getCommunityUnreadStatus()
            .enqueue(object : RetryCallback<CommunityUnreadResponce>(shouldRetry = true) {

                override fun deliverSuccess(response: Response<CommunityUnreadResponce>?) {
                    response?.body()?.let {
                        // Compares against true, so a null field counts as read; unread = null
                        // gives onStatus(false).
                        if (it.unread == true) {
                            onUnReadMessageStatus.onStatus(true)
                        } else {
                            onUnReadMessageStatus.onStatus(false)
                        }
                    }
                }

                override fun deliverError(error: ApiErrorInfo?) {
                    Log.d(TAG, "onFailure: ${error?.errorMessage}")
                }
            })
    }

    fun fetchUserInfo(onUserInfo: UserInfoCallback) {
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .getUserInfo()
            .enqueue(object : RetryCallback<Member>() {

                override fun deliverSuccess(response: Response<Member>?) {
                    response?.body()?.let {
                        onUserInfo.onUserLoaded(it)
                    }
                }

                override fun deliverError(error: ApiErrorInfo?) {
                    Log.d(TAG, "onFailure: ${error?.errorMessage}")
                }
            })
    }

    fun addBookmark(
        entityUUID: String?,
        channelUUID: String?,
        messageUUID: String?,
        onAddBookMarkCallBack: BookmarkCallback
    ) {
        // IDs are passed through as given, including null. Success means any 2xx status because
        // the Void body is never read.
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            ?.addBookmark(
                entityUUID,
                channelUUID,
                messageUUID
            )
            ?.enqueue(object : Callback<Void> {

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    onAddBookMarkCallBack.onFailure()
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.isSuccessful) {
                        onAddBookMarkCallBack.onSuccess()
                    } else {
                        onAddBookMarkCallBack.onFailure()
                    }
                }
            })
    }

    //remove bookmark api call
    fun removeBookmark(
        entityUUID: String?,
        channelUUID: String?,
        messageUUID: String?,
        onRemoveBookMarkCallBack: RemoveBookmarkCallback
    ) {
        // Mirrors addBookmark, with onFailure for both transport errors and non-2xx statuses.
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            ?.removeBookMark(
                entityUUID,
                channelUUID,
                messageUUID
            )
            ?.enqueue(object : Callback<Void> {

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    onRemoveBookMarkCallBack.onFailure()
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    if (response.isSuccessful) {
                        onRemoveBookMarkCallBack.onSuccess()
                    } else {
                        onRemoveBookMarkCallBack.onFailure()
                    }
                }
            })
    }

    fun createAudioRoom(
        context: Context,
        entityUUID: String?,
        channelUUID: String?,
        onAudioRoomCreated: AudioRoomCreatedCallback
    ) {
        // The request body is a new AudioRoom built from a fixed title string.
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .createAudioRoom(
                entityUUID,
                channelUUID,
                AudioRoom("my title")
            )
            .enqueue(object : RetryCallback<AudioRoom>() {

                override fun deliverSuccess(response:Response<AudioRoom>?) {
                    // The dialog is dismissed before the body check, so it closes even when a null
                    // body skips the callback.
                    LoadingDialog.dismiss()
                    val response = response?.body() ?: return
                    onAudioRoomCreated.onCreated(response)
                }

                override fun deliverError(error: ApiErrorInfo?) {
                    Log.d(TAG, "onFailure: ${error?.errorMessage}")
                    // On any error it tries to join the room in the same channel with the same
                    // callback, so the caller gets onCreated from whichever call succeeds.
                    // Dismissing the dialog is then left to joinAudioRoom.
                    joinAudioRoom(context, entityUUID, channelUUID, onAudioRoomCreated)
                }
            })
    }

    fun joinAudioRoom(
        context: Context,
        entityUUID: String?,
        channelUUID: String?,
        onAudioRoomCreated: AudioRoomCreatedCallback
    ) {
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .joinAudioRoom(
                entityUUID,
                channelUUID
            )
            .enqueue(object : RetryCallback<AudioRoom>() {

                override fun deliverSuccess(response: Response<AudioRoom>?) {
                    LoadingDialog.dismiss()
                    val response = response?.body() ?: return
                    onAudioRoomCreated.onCreated(response)
                }

                override fun deliverError(error: ApiErrorInfo?) {
                    // Dismissed on both outcomes, so a createAudioRoom that fell through to here
                    // also closes the dialog.
                    LoadingDialog.dismiss()
                    Log.d(TAG, "onFailure: ${error?.errorMessage}")
                }
            })
    }

    fun endAudioRoom(
        entityUUID: String?,
        channelUUID: String?,
        onRoomEnded: RoomEndedCallback
    ) {
        RetrofitClient.createRetrofit().create(ApiInterface::class.java)
            .endAudioRoom(
                entityUUID,
                channelUUID
            )
            .enqueue(object : Callback<Void> {

                override fun onFailure(call: Call<Void>, t: Throwable) {
                    Log.d(TAG, "onFailure: No Room To End")
                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {
                    // onEnded fires only on 2xx; both failure paths log the same message.
                    if (response.isSuccessful) {
                        onRoomEnded.onEnded()
                    } else {
                        Log.d(TAG, "onFailure: No Room To End")
                    }
                }
            })
    }

    fun blockUser(userId: String) {
        // Uses the client built from Community.baseUrl. When that is null the ?. chain stops and
        // no request is sent, and results are ignored either way.
        RetrofitClient.createRetrofitFromStoredUrl()?.create(ApiInterface::class.java)
            ?.blockUser(userId)
            ?.enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {

                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {

                }
            })
    }

    fun unblockUser(userId: String) {
        // Follows blockUser: no request when Community.baseUrl is null, and both outcomes are
        // ignored.
        RetrofitClient.createRetrofitFromStoredUrl()?.create(ApiInterface::class.java)
            ?.unBlockUser(userId)
            ?.enqueue(object : Callback<Void> {
                override fun onFailure(call: Call<Void>, t: Throwable) {

                }

                override fun onResponse(call: Call<Void>, response: Response<Void>) {

                }
            })
    }
}
