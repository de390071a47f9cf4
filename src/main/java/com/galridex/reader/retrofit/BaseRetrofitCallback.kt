/*
 * Routes Retrofit results to the subclass's onSuccess and onError, retries transport failures when
 * retryEnabled is set, and answers a first 401 by logging in again and re-sending the call. A 401
 * goes from onResponse to checkTokens, which launches refreshLoginToken on the main dispatcher.
 * That method posts login credentials on the IO dispatcher, stores the new tokens, and then either
 * re-enqueues a clone of the call or reports onError. The retry and refresh counters live on this
 * instance, and each clone is enqueued with this same callback, so those limits cover the whole
 * chain of clones.
 */
package com.galridex.reader.retrofit

import android.app.Activity
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import com.galridex.applicationlevel.ApplicationLevel
import com.galridex.learn.reader.R
import com.galridex.reader.network.ApiClient
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.SessionUtility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

abstract class BaseRetrofitCallback<T : Any>(
    val activity: Activity? = null,
    val retryEnabled: Boolean = false
) : Callback<T> {
    /**
     * Counts failures across every clone, because reenqueue passes this same callback. It is never
     * reset.
     */
    private var retryCount = 0
    /**
     * Once set, it is never cleared, so a second 401 on the re-sent clone goes to onError instead
     * of triggering another login.
     */
    private var tokenRefreshAttempted = false

    abstract fun onError(errorInfo: ErrorInfo?)

    @Throws(JSONException::class)
    abstract fun onSuccess(response: Response<T>?)

    private fun checkTokens(call: Call<T>) {
        // The coroutine runs on Main, so onError and reenqueue are called from the main thread.
        // Only the login request is moved to IO.
        CoroutineScope(Dispatchers.Main).launch {
            refreshLoginToken(call)
        }
    }

    @Throws(IOException::class)
    private fun readErrorBody(response: Response<T>): String? {
        val errorBody = response.errorBody()
        if (errorBody != null) {
            // string() reads and closes the body, so the error body can be read only once.
            return errorBody.string()
        }
        return null
    }

    @Throws(JSONException::class)
    private fun handleSuccess(response: Response<T>) {
        onSuccess(response)
    }

    private suspend fun refreshLoginToken(call: Call<T>) {
        val hashMap = HashMap<String?, String?>()
        val sessionUtility = SessionUtility.getInstance(this.activity)
        val mApp = ApplicationLevel.getInstance()
        val activity = this.activity
        var isGalridexApp = false
        // Without an activity or its resources, isGalridexApp stays false.
        if (!(activity == null || activity.getResources() == null)) {
            isGalridexApp = activity.getResources().getBoolean(R.bool.is_galridex_app)
        }
        val userData: HashMap<String, String> = sessionUtility.getLoginCredentials()
        // Galridex builds, or orgs without SSO, log in with stored credentials. Otherwise the SSO
        // token goes in "email" with an empty password.
        if (isGalridexApp || !sessionUtility.getOrgBoolean("ssoEnabled", false)) {
            // With a group set, "otp" logs in with phone plus loginToken and any other group with
            // email plus loginToken. With no group set, the stored password is sent, or an empty
            // string if none is stored.
            if (!TextUtils.isEmpty(sessionUtility.getGroup())) {
                if (sessionUtility.getGroup() == "otp") {
                    hashMap.put("group", "otp")
                    hashMap.put("phone", sessionUtility.getPhone())
                    hashMap.put("loginToken", sessionUtility.getUserString("loginToken"))
                } else {
                    hashMap.put("email", sessionUtility.getEmail2())
                    hashMap.put("loginToken", sessionUtility.getUserString("loginToken"))
                }
            } else {
                hashMap.put("email", sessionUtility.getEmail2())
                hashMap["password"] = userData.get("password") ?: ""
            }
        } else {
            hashMap.put("email", sessionUtility.getSsoToken())
            hashMap.put("password", "")
            hashMap.put("group", "SSOTOKEN")
        }
        hashMap.put("app", "android")
        hashMap.put("deviceId", AppUtils.getDeviceId(this.activity))
        hashMap.put("model", mApp.getDeviceModel())
        hashMap.put("osversion", mApp.getOsVersion())
        val instituteLoginPubId: CharSequence = sessionUtility.getInstituteLoginPubId()
        // pubId is sent only when the institute id is non-empty.
        if (instituteLoginPubId.length > 0) {
            hashMap.put("pubId", sessionUtility.getInstituteLoginPubId())
        }
        try {
            val response = withContext(Dispatchers.IO) {
                ApiClient.post("login", hashMap)
            }
            // A null response or any status other than 200 yields an ErrorInfo with a message and
            // no code.
            if (response == null || response.getStatusCode() != 200) {
                onError(ErrorInfo("Token refresh failed"))
                return
            }
            val jSONObject = JSONObject(response.getBody())
            // Tokens are applied only when the returned _id matches the stored organisation_id. A
            // 200 for another organisation still ends in onError. If a required key is missing,
            // getString throws and the catch below handles it. Missing optional tokens become
            // empty strings.
            if (jSONObject.getString("_id") == userData.get("organisation_id")) {
                mApp.setOrganisationId(jSONObject.getString("_id"))
                mApp.setUserId(jSONObject.getString("userId"))
                mApp.setAuthToken(jSONObject.getString("authToken"))
                mApp.setMicroToken(jSONObject.optString("microserviceAuthToken"))
                mApp.setCommunityToken(jSONObject.optString("communityToken"))
                reenqueue(call)
                return
            }
            onError(ErrorInfo("Token refresh failed"))
        } catch (e: Exception) {
            onError(ErrorInfo("Exception during token refresh"))
        }
    }

    private fun reenqueue(call: Call<T>) {
        // A Retrofit Call can run only once, so a clone is enqueued instead of the original call.
        call.clone().enqueue(this)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        Log.d(TAG, "onFailure: " + t.message)
        if (this.retryEnabled) {
            // The counter is read before it is incremented. Failures one to three see i = 0, 1 and
            // 2, retry, and log "1 out of 3" through "3 out of 3". The fourth failure sees i = 3
            // and falls through to onError, so there are at most four attempts.
            val i = this.retryCount
            this.retryCount = i + 1
            if (i < 3) {
                Log.v(TAG, "Retrying... (" + this.retryCount + " out of " + 3 + ")")
                // The no-argument Handler binds to the calling thread's Looper, and the clone is
                // re-sent one second later.
                Handler().postDelayed({ reenqueue(call) }, 1000)
                return
            }
        }
        onError(ErrorInfo(t.message))
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        try {
            if (response.isSuccessful) {
                handleSuccess(response)
                return
            }
            val errorInfo = ErrorInfo()
            errorInfo.code = response.code()
            errorInfo.message = readErrorBody(response)
            // On the first 401, onError is not called here. The outcome of the token refresh decides
            // between a re-enqueue and onError.
            if (response.code() == 401 && !tokenRefreshAttempted) {
                // Unauthorized: log in again and retry the call with fresh tokens
                tokenRefreshAttempted = true
                checkTokens(call)
            } else {
                onError(errorInfo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // This also catches a JSONException thrown by onSuccess or a failed read of the error
            // body. Code and message are lost, and onError gets an empty ErrorInfo.
            onError(ErrorInfo())
        }
    }

    companion object {
        private const val MAX_RETRY_COUNT = 3
        private val TAG = BaseRetrofitCallback::class.java.getName()
    }
}
