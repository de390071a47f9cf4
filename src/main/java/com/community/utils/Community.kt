package com.community.utils

import android.app.Application
import com.community.retrofit.ApiCallManager
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.google.GoogleEmojiProvider

/**
 * Process-wide configuration; every field stays null or at its default until init runs.
 */
object Community {
    var userId: String? = null
    var pushToken: String? = null
    var deviceId: String? = null
    var appId: String? = null
    var clientId: String? = null
    var token: String? = null
    var apiKey: String? = null
    var secret: String? = null
    var enableLog: Boolean? = null
    var baseUrl: String? = null
    var socketUrl: String? = null
    var messageListener: UnreadChangeListener? = null
    var nonStudentFlag = false
    var userType = "admin"
    var application: Application? = null

    /**
     * Stores all settings, replacing earlier ones; a null userType counts as non-student.
     */
    fun init(
            application: Application,
            appId: String?,
            clientId: String?,
            token: String?,
            apiKey: String?,
            secret: String?,
            userId: String?,
            pushToken: String?,
            deviceId: String?,
            userType: String?,
            baseUrl: String? = null,
            enableLog: Boolean? = null,
            listener: UnreadChangeListener? = null
    ) {
        Community.application = application
        Community.deviceId = deviceId
        this@Community.appId = appId
        this@Community.clientId = clientId
        this@Community.token = token
        this@Community.apiKey = apiKey
        this@Community.secret = secret
        this@Community.userId = userId
        this@Community.pushToken = pushToken
        this@Community.baseUrl = baseUrl
        this@Community.enableLog = enableLog
        this@Community.userType = userType ?: "admin"
        // With no push token, no server update is made.
        if (pushToken != null) {
            ApiCallManager.updateUserInfo(application, pushToken)
        }
        messageListener = listener
        // false only when the given user type is "student"
        nonStudentFlag = !(userType.equals("student", ignoreCase = true))
        // The chat screens' emoji inputs need the provider before they inflate.
        installEmoji()
    }

    fun connectServer() {
        // No call is made while pushToken is null; application!! assumes init has run.
        pushToken?.let { ApiCallManager.deleteUserFcmToken(application!!, it) }
    }

    fun addUnReadMessageListener(onUnReadMessageStatus: ApiCallManager.UnreadStatusCallback) {
        ApiCallManager.fetchUnreadStatus(onUnReadMessageStatus)
    }

    /**
     * Installs the emoji provider in EmojiManager.
     */
    fun installEmoji() {
        EmojiManager.install(GoogleEmojiProvider())
    }

    /** True for a creator/admin session: nonStudentFlag is set when userType is not "student". */
    fun isNonStudent(): Boolean = nonStudentFlag

    interface UnreadChangeListener {
        fun onUnReadChanged()
    }


}
