package com.galridex.reader.onboarding.activities

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import com.google.gson.Gson
import com.segment.analytics.Analytics
import com.segment.analytics.Properties
import com.segment.analytics.Traits
import com.galridex.learn.reader.R
import com.galridex.learn.reader.databinding.ActivityEmailPhoneLoginBinding
import com.galridex.reader.activity.BillingDetailsActivity
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.home.livesessions.LiveSessionsLandingPageActivity
import com.galridex.reader.mvi.BaseMviActivity
import com.galridex.reader.onboarding.mvi.EmailOtpState
import com.galridex.reader.onboarding.mvi.EmailSignUpState
import com.galridex.reader.onboarding.mvi.EmailVerifyState
import com.galridex.reader.onboarding.mvi.LoginModel
import com.galridex.reader.onboarding.mvi.LoginState
import com.galridex.reader.onboarding.mvi.OnBoardingViewModel
import com.galridex.reader.onboarding.mvi.OnBoardingViewState
import com.galridex.reader.onboarding.mvi.OnboardingIntent
import com.galridex.reader.onboarding.mvi.OtpVerifyState
import com.galridex.reader.onboarding.mvi.RegisterState
import com.galridex.reader.onboarding.mvi.ResetPasswordState
import com.galridex.reader.onboarding.mvi.ResponseState
import com.galridex.reader.onboarding.mvi.SendOtpState
import com.galridex.reader.onboarding.mvi.SignUpOtpState
import com.galridex.reader.onboarding.mvi.UpdateUserState
import com.galridex.reader.onboarding.mvi.VerifyEmailPhoneState
import com.galridex.reader.onboarding.mvi.models.UserModel
import com.galridex.reader.utility.AmplitudeUtils
import com.galridex.reader.utility.AppUtils
import com.galridex.reader.utility.DownloadPaths
import com.galridex.reader.utility.SmsBroadcastReceiver
import com.galridex.reader.utility.UserJsonUtils
import com.galridex.reader.utility.dipToPx
import com.galridex.reader.utility.hideKeyboard
import com.galridex.reader.utility.hideKeyboardFromView
import com.galridex.reader.utility.showAlertDialog
import com.galridex.reader.utility.showKeyboard
import com.galridex.reader.utility.showShortToast
import com.galridex.reader.utility.showToast
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject

// Excerpt: this file shows part of the EmailPhoneLoginActivity class. This part renders the
// view states of the login, sign-up and phone/email verification flows onto the screen.
// Members it uses that are declared elsewhere in the class:
//   private fun showPhoneOtp(phone: String)
//   private fun finishLoginFlow()
//   private fun showEmailStep()
//   private fun startResendTimer()
//   private fun showAccountOptions(accounts: List<String>)
//   private fun getOtpSentMessage(target: String): String
//   private fun isSessionPhoneMismatch(): Boolean
//   private fun handleDataOnPhoneOtpVerification(result: VerifyEmailPhone)
//   private fun handleError(message: String)
//   val viewModel: OnBoardingViewModel
class EmailPhoneLoginActivity :
    BaseMviActivity<OnBoardingViewState, OnboardingIntent, OnBoardingViewModel>() {

    private var phoneVerificationStarted = false
    private var dummyEmailDetected = false
    private var signUpFieldRequired = false
    private var isEmailFieldShown = false
    private lateinit var binding: ActivityEmailPhoneLoginBinding
    private var isOtpRequested = false
    private var courseWebUrl: String? = null
    private var billingRedirectFlag: String? = null
    private var goToTab: String? = null
    private var hasVerifiedEmail = false
    private var isEmailLogin = false
    private var isPhoneLogin = false
    private var awaitingOtp = false
    private var isFromLoginPage = false
    private var isFacebookFlow = false
    private var multipleAccountsShown = false
    private var isAppleFlow = false
    private var isFirstOtpRequest = false
    private var email: String? = null
    private var verificationType: String? = null
    private var isTriggerRegistration = false
    private var countryCode: String? = null
    private var pendingCountryCode: String? = null
    private var phoneNumber: String? = null
    private var isGoogleSignIn = false
    private var hasFlowExtras = false
    private var isDeepLink = false
    private var isGoogleFlow = false
    private var isOtpEnabled = false
    private var isProfileUpdate = false
    private var otpPhoneNumber: String? = null
    private val logTag: String = this::class.java.simpleName
    private var isReceiverRegistered = false
    private lateinit var smsReceiver: SmsBroadcastReceiver
    private val otpCodeFlow = MutableStateFlow("")
    private var userJson: JSONObject = JSONObject()
    private var otpLength: Int = 0
    private var authType: String = ""

    override fun renderViewState(viewState: OnBoardingViewState) {
        viewState.userResultCopy?.let {
            when (it) {
                is RegisterState.Idle -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is RegisterState.Error -> {

                    binding.btnContinue.isEnabled = true

                    binding.progressLayout.progressBar.visibility = View.GONE
                }

                is RegisterState.Success -> {
                    binding.btnContinue.isEnabled = true

                    binding.progressLayout.progressBar.visibility = View.GONE
                    val gson = Gson()
                    val referenceVariable = gson.fromJson(it.readUserJson(), UserModel::class.java)
                    if (referenceVariable != null) {
                        mSessionUtility.setLoginToken(referenceVariable.loginToken)
                        if (hasFlowExtras) mSessionUtility.setEmail2(referenceVariable.email)
                        mSessionUtility.saveUserJson(it.readUserJson())
                        if (isEmailLogin) {
                            AmplitudeUtils.logUserProperty("email")
                        }
                        if (isPhoneLogin) {
                            AmplitudeUtils.logUserProperty("phone_num")
                        }
                        finish()
                        if (mApp.isAnalyticsEnabled) {
                            Analytics.with(this@EmailPhoneLoginActivity).identify(
                                mApp.userId,
                                Traits().putEmail(mSessionUtility.userEmail)
                                    .putName(mSessionUtility.getUserString("fname"))
                                    .putPhone(mSessionUtility.getUserString("phone"))
                                    .putCreatedAt(AppUtils.formatDateTime(System.currentTimeMillis(), "dd/MM/yyyy hh:mm aaa")),
                                null
                            )
                            Analytics.with(this@EmailPhoneLoginActivity).track(
                                "user_sign_in",
                                Properties().putValue("userId", mApp.userId)
                                    .putValue("createdAt", AppUtils.formatDateTime(System.currentTimeMillis(), "dd/MM/yyyy hh:mm aaa"))
                                    .putValue("deviceCategory", mSessionUtility.getStringPref("device_category"))
                                    .putValue("deviceType", "Android")
                            )
                        }
                        if (mSessionUtility.getDownloadedBooksBasePath("").isEmpty()) {
                            var defaultPathForBook: String? =
                                DownloadPaths.defaultDownloadPath(this)
                            if (!defaultPathForBook!!.contains(".Download")) {
                                defaultPathForBook = defaultPathForBook!!.replace("Download", ".Download")
                            }
                            val finalPath = "$defaultPathForBook/${mApp.userId}"
                            val file = File(finalPath)
                            if (file.exists()) {
                                val isDeleted = AppUtils.deleteFolder(file)
                                if (isDeleted) {
                                    mSessionUtility.setDownloadedBooksBasePath(defaultPathForBook, "")
                                    mSessionUtility.setNewDownloadPath()
                                }
                            }
                        } else {
                            // Clearing older books
                            val storageLimit = DownloadPaths.bookStorageLimit(mSessionUtility)
                            var getBasePath = mSessionUtility.getDownloadedBooksBasePath("")
                            if (!getBasePath.contains(mApp.userId)) {
                                getBasePath = "${mSessionUtility.getDownloadedBooksBasePath("")}/${mApp.userId}"
                            }
                            val file = File(getBasePath)
                            if (file.exists()) {
                                val subFoldersCount = AppUtils.countSubdirectories(file)
                                if (subFoldersCount > storageLimit) {
                                    AppUtils.deleteFolder(file)
                                }
                            }
                        }
                        if (awaitingOtp && !isFromLoginPage && isTriggerRegistration) {
                            val intent = Intent(this@EmailPhoneLoginActivity, HomeActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.putExtra("IS_FROM_LOGIN_REGISTER", true)
                            if (goToTab.isNullOrEmpty()) {
                                if (mSessionUtility.isStoreOrCourseFeatureEnabled) {
                                    intent.putExtra("GO_TO_TAB", AppUtils.homeTab(this@EmailPhoneLoginActivity))
                                } else if (mSessionUtility.isPublisherStore) {
                                    intent.putExtra("GO_TO_TAB", "STORE")
                                } else {
                                    intent.putExtra("GO_TO_TAB", AppUtils.defaultTab(this@EmailPhoneLoginActivity))
                                }
                            } else {
                                intent.putExtra("GO_TO_TAB", goToTab)
                            }

                            // checkout flow
                            mSessionUtility.saveCheckoutUserJson(null)
                            mSessionUtility.saveCheckoutIntentBundle(null)
                            startActivity(intent)
                            finish()

                        } else if (awaitingOtp && !isFromLoginPage) {
                            if (intent.hasExtra("ORDER_ID") == true) {
                                val intent1 = Intent(
                                    this@EmailPhoneLoginActivity,
                                    LiveSessionsLandingPageActivity::class.java
                                )
                                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent1.putExtra("ITEM_ID", intent.getStringExtra("sourceId"))
                                intent1.putExtra("show_bottom_sheet", true)
                                intent1.putExtra("ORDER_ID", intent.getStringExtra("ORDER_ID"))
                                startActivity(intent1)
                            } else {
                                val liveSessionIntent = Intent(
                                    this@EmailPhoneLoginActivity,
                                    LiveSessionsLandingPageActivity::class.java
                                )
                                liveSessionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                liveSessionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                liveSessionIntent.putExtra("ITEM_ID", intent.getStringExtra("sourceId"))
                                liveSessionIntent.putExtra("trigger_registration", true)
                                startActivity(liveSessionIntent)
                            }
                            finish()
                        } else if (courseWebUrl != null) {
                            val intent1 = AppUtils.courseWebIntent(this@EmailPhoneLoginActivity)
                            intent1.putExtra("COURSE_WEB_URL", courseWebUrl)
                            startActivity(intent1)
                        } else {

                            if (billingRedirectFlag == "true") {
                                startActivity(
                                    Intent(
                                        this@EmailPhoneLoginActivity,
                                        BillingDetailsActivity::class.java
                                    )
                                )
                                finish()
                            } else if (hasVerifiedEmail) {

                                finish()

                            } else if (referenceVariable.signUp == false && !isGoogleSignIn) {
                                val trueString = mSessionUtility.getNestedBoolean("UIConfig","websiteV2",false)
                                val intent3 = Intent(this@EmailPhoneLoginActivity, CreateNewAccountActivity::class.java)
                                intent3.putExtras(intent3).putExtra("USER_OBJ", it.readUserJson().toString())
                                intent3.putExtra("IS_POST_PAYMENT", true)
                                intent3.putExtra("COMPLETE_SIGNUP_FLOW", true)
                                intent3.putExtra("IS_NEW_USER_SIGNUP", true)
                                intent3.putExtra("PASSWORD_FROM_ORDER_DETAIL", referenceVariable.password)
                                intent3.putExtra("PHONE_NUMBER", referenceVariable.phone)

                                intent3.putExtra("CCP", AppUtils.countryCodeFor(this@EmailPhoneLoginActivity, referenceVariable.phone))
                                if(trueString){
                                    intent3.putExtra("EMAIL_ID", binding.edtEmail.text.toString().trim())
                                }
                                mSessionUtility.setLoggedIn(true)
                                startActivity(intent3)
                            } else {
                                val intent1 =
                                    Intent(this@EmailPhoneLoginActivity, HomeActivity::class.java)
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                intent1.putExtra("IS_FROM_LOGIN_REGISTER", true)
                                if (goToTab.equals("ORDER_DETAILS")) {
                                    val extras: Bundle? = intent.extras
                                    intent1.putExtras(extras!!)
                                }
                                if (goToTab.isNullOrEmpty()) {
                                    if (mSessionUtility.isStoreOrCourseFeatureEnabled) {
                                        intent1.putExtra("GO_TO_TAB", AppUtils.homeTab(this@EmailPhoneLoginActivity))
                                    } else if (mSessionUtility.isPublisherStore) {
                                        intent1.putExtra("GO_TO_TAB", "STORE")
                                    } else {
                                        intent1.putExtra("GO_TO_TAB", AppUtils.defaultTab(this@EmailPhoneLoginActivity))
                                    }
                                } else {
                                    intent1.putExtra("GO_TO_TAB", goToTab)
                                }
                                mSessionUtility.setLoggedIn(true)
                                startActivity(intent1)
                                finish()
                            }
                        }
                    }
                }
            }
        }
        viewState.loginResultV2Copy?.let {

            when (it) {
                LoginState.Idle -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is LoginState.Error -> {
                    binding.btnContinue.isEnabled = true
                    binding.progressLayout.progressBar.visibility = View.GONE
                    val code = it.readError().code
                    val bodyV2 = it.readError().body
                    if (code == 403 && bodyV2 != null) {
                        val body = bodyV2
                        if (body.errorCodeField == 100) {

                                if (it.readError().body?.typeField.equals("emailOtp") || it.readError().body?.typeField.equals("google")) {

                                    val intent2 = Intent(this, LoginActivity::class.java)
                                    val extras = intent.extras ?: Bundle()
                                    intent2.putExtras(extras)
                                    intent2.putExtra("is_suggest_login", true)
                                    intent2.putExtra("suggest_type", it.readError().body?.typeField)
                                    startActivity(intent2)
                                    showShortToast(it.readError().body?.messageField)
                                    finish()
                                }else{
                                    handleError(it.readError().message.toString())
                                }
                        }
                        else{
                            handleError(it.readError().message.toString())
                        }
                    }else{
                        handleError(it.readError().message.toString())
                    }

                }

                is LoginState.Success -> {

                    binding.progressLayout.progressBar.visibility = View.GONE
                    val gson = Gson()
                    val rawJson = it.readLoginJson()
                    val referenceVariable = gson.fromJson(rawJson, LoginModel::class.java)
                    referenceVariable?.let {
                        mApp.setId(referenceVariable.idAlt)
                        mApp.setUserId(referenceVariable.userId)
                        mApp.setAuthToken(referenceVariable.authTokenAlt)
                        mApp.setMicroToken(referenceVariable.microTokenAlt)
                        mApp.setCommunityToken(referenceVariable.communityTokenAlt)
                        AmplitudeUtils.refreshUserProperties()

                        if (isGoogleFlow) {
                            mSessionUtility.setUserRegistrationMode("google")
                            mSessionUtility.saveGroupLoginData(
                                referenceVariable.userEmailAlt,
                                "google",
                                referenceVariable.phoneAlt,
                                "",
                                referenceVariable.userId,
                                referenceVariable.authTokenAlt
                            )
                            mSessionUtility.setEmail2(referenceVariable.userEmailAlt)
                            val obj = JSONObject(rawJson)
                            if (obj.has("downloadedCourses")) {
                                mSessionUtility.setDownloadedCoursesInfo(
                                    obj.getJSONArray("downloadedCourses").toString()
                                )
                            }
                        } else {
                            if (!isDeepLink && !phoneNumber.isNullOrEmpty() && isEmailLogin) {
                                mSessionUtility.setEmail2(referenceVariable.userEmailAlt)
                                phoneNumber = referenceVariable.phoneAlt
                                mSessionUtility.saveLoginData(
                                    referenceVariable.userEmailAlt,
                                    binding.edtPassword.text.toString(),
                                    referenceVariable.phoneAlt,
                                    "",
                                    referenceVariable.userId,
                                    referenceVariable.authTokenAlt
                                )
                            } else {
                                mSessionUtility.saveGroupLoginData(
                                    referenceVariable.userEmailAlt,
                                    "otp",
                                    referenceVariable.phoneAlt,
                                    "",
                                    referenceVariable.userId,
                                    referenceVariable.authTokenAlt
                                )
                            }
                        }
                        CoroutineScope(Dispatchers.IO).launch {
                            AppUtils.syncPushToken(mSessionUtility.fcmPushToken)
                        }

                        viewModel.handleViewEvent(OnboardingIntent.Retry)

                    }
                }
            }
        }
        viewState.loginResultCopy?.let {
            when (it) {
                RegisterState.Idle -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is RegisterState.Error -> {
                    binding.btnContinue.isEnabled = true
                    binding.progressLayout.progressBar.visibility = View.GONE
                }

                is RegisterState.Success -> {
                    binding.progressLayout.progressBar.visibility = View.GONE
                    val gson = Gson()
                    val referenceVariable = gson.fromJson(it.readUserJson(), UserModel::class.java)
                    if (referenceVariable != null) {
                        mSessionUtility.setLoginToken(referenceVariable.loginToken)
                        mSessionUtility.saveUserJson(it.readUserJson())
                        AmplitudeUtils.refreshUserProperties()
                        mSessionUtility.setEmail2(referenceVariable.email)

                        if (referenceVariable.dummyEmail != null && referenceVariable.dummyEmail) {
                            mSessionUtility.setLoggedIn(false)
                            mSessionUtility.setDummyEmail(true)
                            dummyEmailDetected = true
                            if (referenceVariable.signUp != null && !(referenceVariable.signUp as Boolean)) {
                                signUpFieldRequired = true
                                mSessionUtility.setSignupFieldRequired(true)
                            }
                            if (userJson == null) userJson =
                                JSONObject()
                            userJson.put("fname", referenceVariable.fname)

                            if (mSessionUtility.userCountryCode == "IN") {
                                val intent1 = Intent(
                                    this@EmailPhoneLoginActivity,
                                    CreateNewAccountActivity::class.java
                                )
                                startActivity(
                                    intent1.putExtras(intent.extras ?: Bundle())
                                        .putExtra("PHONE_NUMBER", phoneNumber)
                                        .putExtra("UPDATE_PROFILE", true)
                                        .putExtra("USER_OBJ", userJson.toString())
                                )
                            }
                            binding.btnContinue.isEnabled = true
                            return
                        }
                        if (referenceVariable.signUp != null && !(referenceVariable.signUp as Boolean) && !AppUtils.isIndianUser(
                                this@EmailPhoneLoginActivity,
                                mSessionUtility.userCountryCode
                            )
                        ) {
                            signUpFieldRequired = true
                            mSessionUtility.setSignupFieldRequired(true)
                            mSessionUtility.setLoggedIn(false)
                            if (userJson == null) userJson =
                                JSONObject()
                            userJson.put("fname", referenceVariable.fname)

                            if (mSessionUtility.userCountryCode == "IN") {
                                val intent1 = Intent(
                                    this@EmailPhoneLoginActivity,
                                    CreateNewAccountActivity::class.java
                                )
                                startActivity(
                                    intent1.putExtras(intent.extras ?: Bundle())
                                        .putExtra("PHONE_NUMBER", phoneNumber)
                                        .putExtra("UPDATE_PROFILE", true)
                                        .putExtra("USER_OBJ", userJson.toString())
                                )
                            } else {
                                val intent1 = Intent(
                                    this@EmailPhoneLoginActivity,
                                    CreateNewAccountActivity::class.java
                                )
                                startActivity(
                                    intent1.putExtras(intent.extras ?: Bundle())
                                        .putExtra("UPDATE_PROFILE", true)
                                        .putExtra("USER_OBJ", userJson.toString())
                                )
                            }
                            binding.btnContinue.isEnabled = true
                            return
                        }
                        if (hasFlowExtras && this.isEmailFieldShown) {
                            mSessionUtility.setLoggedIn(true)
                            if (intent.hasExtra("ORDER_ID")) {
                                val intent1 = Intent(
                                    this@EmailPhoneLoginActivity,
                                    LiveSessionsLandingPageActivity::class.java
                                )
                                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                intent1.putExtra("ITEM_ID", intent.getStringExtra("sourceId"))
                                intent1.putExtra("show_bottom_sheet", true)
                                intent1.putExtra("ORDER_ID", intent.getStringExtra("ORDER_ID"))
                                startActivity(intent1)
                            } else {
                                val liveSessionIntent = Intent(
                                    this@EmailPhoneLoginActivity,
                                    LiveSessionsLandingPageActivity::class.java
                                )
                                liveSessionIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                liveSessionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                liveSessionIntent.putExtra("ITEM_ID", intent.getStringExtra("sourceId"))
                                liveSessionIntent.putExtra("trigger_registration", true)
                                startActivity(liveSessionIntent)
                            }

                            binding.btnContinue.isEnabled = true
                            finish()

                        } else {

                            val intent = Intent(this@EmailPhoneLoginActivity, HomeActivity::class.java)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                            intent.putExtra("IS_FROM_LOGIN_REGISTER", true)

                            mSessionUtility.setLoggedIn(true)
                            if (goToTab.isNullOrEmpty()) {
                                if (mSessionUtility.isStoreOrCourseFeatureEnabled) {
                                    intent.putExtra("GO_TO_TAB", AppUtils.homeTab(this@EmailPhoneLoginActivity))
                                } else if (mSessionUtility.isPublisherStore) {
                                    intent.putExtra("GO_TO_TAB", "STORE")
                                } else {
                                    intent.putExtra("GO_TO_TAB", AppUtils.defaultTab(this@EmailPhoneLoginActivity))
                                }
                            } else {
                                intent.putExtra("GO_TO_TAB", goToTab)
                            }
                            binding.btnContinue.isEnabled = true

                            mSessionUtility.saveCheckoutUserJson(null)
                            mSessionUtility.saveCheckoutIntentBundle(null)
                            startActivity(intent)
                            finish()
                        }
                    }
                }
            }
        }
        viewState.loginResultV2?.let {

                when (it) {
                    is LoginState.Idle -> {
                        binding.btnContinue.isEnabled = false
                        binding.progressLayout.progressBar.visibility = View.VISIBLE
                    }

                    is LoginState.Error -> {
                        binding.btnContinue.isEnabled = true
                        binding.progressLayout.progressBar.visibility = View.GONE

                        when (it.readError().code) {
                            403 -> {
                                if (it.readError().body?.errorCodeField == 100) {
                                    if (it.readError().body?.typeField.equals("emailOtp")) {
                                        showShortToast(it.readError().body?.messageField)
                                    } else {
                                        if (it.readError().body?.typeField.equals("google")) {
                                            showShortToast(it.readError().body?.messageField)
                                        } else {
                                            handleError(it.readError().message.toString())
                                        }
                                    }
                                } else {
                                    handleError(it.readError().message.toString())
                                }
                            }

                            else -> {
                                handleError(it.readError().message.toString())
                            }
                        }
                    }

                    is LoginState.Success -> {

                        binding.progressLayout.progressBar.visibility = View.GONE
                        val gson = Gson()
                        val rawJson = it.readLoginJson()
                        val referenceVariable = gson.fromJson(rawJson, LoginModel::class.java)

                        referenceVariable?.let {
                            mApp.setId(referenceVariable.idAlt)
                            mApp.setUserId(referenceVariable.userId)
                            mApp.setAuthToken(referenceVariable.authTokenAlt)
                            mApp.setMicroToken(referenceVariable.microTokenAlt)
                            mApp.setCommunityToken(referenceVariable.communityTokenAlt)
                            AmplitudeUtils.refreshUserProperties()

                            mSessionUtility.setEmail2(referenceVariable.userEmailAlt)

                            mSessionUtility.saveLoginData(
                                referenceVariable.userEmailAlt,
                                binding.edtPassword.text.toString(),
                                referenceVariable.phoneAlt,
                                "",
                                referenceVariable.userId,
                                referenceVariable.authTokenAlt
                            )

                            if (referenceVariable.phoneOTPLoginUnverifiedAlt != null
                                && referenceVariable.phoneOTPLoginUnverifiedAlt == true
                                && mSessionUtility.userCountryCode == "IN"
                            ) {
                                binding.btnContinue.isEnabled = true
                                phoneVerificationStarted = true
                                phoneNumber = referenceVariable.phoneAlt
                                showEmailStep()
                                isEmailLogin = true
                                isOtpEnabled = true
                                mSessionUtility.setLoggedIn(false)
                            } else {
                                CoroutineScope(Dispatchers.IO).launch {
                                    AppUtils.syncPushToken(mSessionUtility.fcmPushToken)
                                }
                                viewModel.handleViewEvent(OnboardingIntent.Retry)
                            }
                        }
                    }
                }
        }
        viewState.signUpLoginResult?.let {
            when (it) {
                is LoginState.Idle -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is LoginState.Success -> {

                    binding.progressLayout.progressBar.visibility = View.GONE
                    val gson = Gson()
                    val rawJson = it.readLoginJson()
                    val referenceVariable = gson.fromJson(rawJson, LoginModel::class.java)

                    referenceVariable?.let {
                        mApp.setId(referenceVariable.idAlt)
                        mApp.setUserId(referenceVariable.userId)
                        mApp.setAuthToken(referenceVariable.authTokenAlt)
                        mApp.setMicroToken(referenceVariable.microTokenAlt)
                        mApp.setCommunityToken(referenceVariable.communityTokenAlt)
                        AmplitudeUtils.refreshUserProperties()

                        if (isGoogleSignIn && isGoogleFlow) {
                            mSessionUtility.setUserRegistrationMode("google")
                            mSessionUtility.saveGroupLoginData(
                                referenceVariable.userEmailAlt,
                                "google",
                                referenceVariable.phoneAlt,
                                "",
                                referenceVariable.userId,
                                referenceVariable.authTokenAlt
                            )
                            mSessionUtility.setEmail2(referenceVariable.userEmailAlt)
                            val obj = JSONObject(rawJson)
                            if (obj.has("downloadedCourses")) {
                                mSessionUtility.setDownloadedCoursesInfo(
                                    obj.getJSONArray("downloadedCourses").toString()
                                )
                            }
                        } else {
                            mSessionUtility.setEmail2(referenceVariable.userEmailAlt)
                            if (isAppleFlow || isPhoneLogin) {
                                mSessionUtility.saveGroupLoginData(
                                    referenceVariable.userEmailAlt,
                                    "otp",
                                    referenceVariable.phoneAlt,
                                    "",
                                    referenceVariable.userId,
                                    referenceVariable.authTokenAlt
                                )
                            } else {
                                if (phoneNumber.isNullOrEmpty()) {
                                    mSessionUtility.saveLoginData(
                                        referenceVariable.userEmailAlt,
                                        binding.edtPassword.text.toString(),
                                        referenceVariable.phoneAlt,
                                        "",
                                        referenceVariable.userId,
                                        referenceVariable.authTokenAlt
                                    )
                                } else {
                                    mSessionUtility.saveGroupLoginData(
                                        referenceVariable.userEmailAlt,
                                        "otp",
                                        referenceVariable.phoneAlt,
                                        "",
                                        referenceVariable.userId,
                                        referenceVariable.authTokenAlt
                                    )
                                }
                            }
                        }
                        if (referenceVariable.phoneOTPLoginUnverifiedAlt != null
                            && referenceVariable.phoneOTPLoginUnverifiedAlt == true
                        ) {
                            binding.btnContinue.isEnabled = true
                            showEmailStep()
                            isEmailLogin = true
                            isOtpEnabled = true
                            mSessionUtility.setLoggedIn(false)
                        } else {
                            CoroutineScope(Dispatchers.IO).launch {
                                AppUtils.syncPushToken(mSessionUtility.fcmPushToken)
                            }
                            viewModel.handleViewEvent(OnboardingIntent.Dismiss)
                        }
                    }
                }

                is LoginState.Error -> {
                    binding.btnContinue.isEnabled = true
                    binding.progressLayout.progressBar.visibility = View.GONE
                    val code = it.readError().code
                    val bodyV2 = it.readError().body
                    if (code == 403 && bodyV2 != null) {
                        val body = bodyV2
                        if (body.errorCodeField == 100) {
                            if (it.readError().body?.typeField.equals("emailOtp") || it.readError().body?.typeField.equals("google")) {
                                val intent2 = Intent(this, LoginActivity::class.java)
                                intent2.putExtras(intent.extras ?: Bundle())
                                intent2.putExtra("is_suggest_login", true)
                                intent2.putExtra("suggest_type", it.readError().body?.typeField)
                                startActivity(intent2)
                                showShortToast(it.readError().body?.messageField)
                                finish()
                            }else{
                                handleError(it.readError().message.toString())
                            }
                        } else {
                            handleError(it.readError().message.toString())
                        }
                    }else{
                        handleError(it.readError().message.toString())
                    }
                }
            }
        }
        viewState.resetPasswordResult?.let {
            when (it) {
                is ResetPasswordState.Success -> {
                    binding.progressLayout.progressBar.visibility = View.GONE
                    Log.d(logTag, "renderViewState: " + it.readResult())
                    if (it.readResult()?.message.isNullOrEmpty()) {
                        it.readResult()?.let { password ->
                            password.message = mApp.getLocalizedStringWithArg(
                                R.string.reset_password_success_msg,
                                "reset_password_success_msg",
                                binding.edtEmail.text.toString().trim()
                            )
                        }
                    }
                    if (!isFinishing) {
                        val title = mApp.getLocalizedString(R.string.reset_password, "reset_password")
                        showAlertDialog(this, title, it.readResult()?.message)
                    } else {
                        showToast(it.readResult()?.message)
                    }
                }

                is ResetPasswordState.Loading -> {
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is ResetPasswordState.Error -> {
                    Log.d(logTag, "renderViewState: " + it.readError())
                    binding.progressLayout.progressBar.visibility = View.GONE
                    handleError(it.readError()?.message.toString())
                }
            }
        }
        viewState.updateUserResult?.let {
            when (it) {
                is UpdateUserState.Success -> {
                    binding.progressLayout.progressBar.visibility = View.GONE
                    mSessionUtility.setEmail2(userJson.optString("email"))
                    if (hasFlowExtras && isTriggerRegistration && isSessionPhoneMismatch() && mSessionUtility.userCountryCode == "IN") {
                        binding.btnContinue.isEnabled = true
                        val intent1 = Intent(this, CreateNewAccountActivity::class.java)
                        startActivity(
                            intent1.putExtras(intent.extras ?: Bundle())
                                .putExtra("PHONE_NUMBER", phoneNumber)
                        )
                        return
                    }
                    if (isSessionPhoneMismatch() && hasFlowExtras && isTriggerRegistration) {
                        binding.btnContinue.isEnabled = true
                        userJson.put("phone", phoneNumber)
                        val intent1 = Intent(this, CustomFieldsActivity::class.java)
                        startActivity(
                            intent1.putExtras(intent.extras ?: Bundle()).putExtras(intent)
                                .putExtra("USER_OBJ", userJson.toString())
                                .putExtra("SIGN_UP_FIELD_REQUIRED", signUpFieldRequired)
                        )
                        return
                    }
                    if (signUpFieldRequired && AppUtils.isIndianUser(this, mSessionUtility.userCountryCode)) {
                        mSessionUtility.setSignupFieldRequired(false)
                    }
                    if (dummyEmailDetected || signUpFieldRequired && isGoogleFlow) {
                        viewModel.handleViewEvent(OnboardingIntent.Retry)
                        hideKeyboard(this)
                        return
                    }
                    if (hasFlowExtras && isGoogleFlow) {
                        CoroutineScope(Dispatchers.IO).launch {
                            AppUtils.syncPushToken(mSessionUtility.fcmPushToken)
                        }
                        viewModel.handleViewEvent(OnboardingIntent.Retry)
                        hideKeyboard(this)
                        return
                    }
                    if (hasFlowExtras && (isAppleFlow || isFacebookFlow) && !isTriggerRegistration) {
                        mSessionUtility.setLoggedIn(true)
                        CoroutineScope(Dispatchers.IO).launch {
                            AppUtils.syncPushToken(mSessionUtility.fcmPushToken)
                        }
                        viewModel.handleViewEvent(OnboardingIntent.Dismiss)
                        hideKeyboard(this)
                        return
                    }
                    if (isGoogleSignIn && isOtpEnabled && (!isDeepLink || isProfileUpdate || isGoogleFlow) ||
                        hasFlowExtras && isTriggerRegistration && phoneVerificationStarted
                    ) {
                        mSessionUtility.setLoggedIn(true)
                        CoroutineScope(Dispatchers.IO).launch {
                            AppUtils.syncPushToken(mSessionUtility.fcmPushToken)
                        }
                        viewModel.handleViewEvent(OnboardingIntent.Retry)
                        hideKeyboard(this)
                    } else {
                        binding.btnContinue.isEnabled = true
                        mSessionUtility.setUserBoolean("phoneVerified", true)
                        mSessionUtility.setUserString(
                            "phone",
                            binding.ccp.selectedCountryCodeWithPlus + binding.edtPhoneNumber.text.toString().trim()
                        )
                        showToast(
                            mApp.getLocalizedString(
                                R.string.phone_verified_successfully,
                                "phone_verified_successfully"
                            )
                        )
                        hideKeyboard(this)
                        finish()
                    }
                }

                is UpdateUserState.Error -> {
                    binding.btnContinue.isEnabled = true
                    Log.d(logTag, "renderViewState: " + it.readError())
                    binding.progressLayout.progressBar.visibility = View.GONE
                    handleError(it.readError()?.message.toString())
                }

                else -> {
                    binding.btnContinue.isEnabled = false
                }
            }
        }
        viewState.verifyOtpResult?.let {
            when (it) {
                is OtpVerifyState.Success -> {
                    binding.btnContinue.isEnabled = true
                    var phone = phoneNumber
                    if (phone == null) {
                        phone = binding.ccp.selectedCountryCodeWithPlus + binding.edtPhoneNumber.text
                    }
                    binding.progressLayout.progressBar.visibility = View.GONE
                    if (it.readResult().success == true) {
                        if (hasFlowExtras) {
                            finishLoginFlow()
                        } else {
                            binding.progressLayout.progressBar.visibility = View.GONE
                            binding.phoneLayout.visibility = View.GONE
                            binding.lowerLayout.visibility = View.GONE
                            binding.emailLayout.visibility = View.GONE
                            binding.passwordLayout.visibility = View.GONE
                            binding.extraOptionsLayout.visibility = View.GONE
                            if (!otpPhoneNumber.isNullOrEmpty()) {
                                showPhoneOtp(otpPhoneNumber!!)
                            } else if (!phone.isNullOrEmpty()) {
                                showPhoneOtp(phone)
                            } else {
                                showPhoneOtp(userJson.getString("phone").toString())
                            }
                            userJson.put("otp", it.readResult().otp)
                        }
                    } else {
                        showToast(it.readResult().message)
                    }
                }

                is OtpVerifyState.Loading -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is OtpVerifyState.Error -> {
                    binding.btnContinue.isEnabled = true
                    Log.d(logTag, "renderViewState: " + it.readError())
                    binding.progressLayout.progressBar.visibility = View.GONE
                    if (it.readError().code == 408) {
                        AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.requestTimeout)
                        showToast(it.readError().message)
                        return
                    }
                    handleError(it.readError().message.toString())
                }
            }
        }
        viewState.sendOtpResult?.let {
            when (it) {
                is SendOtpState.Success -> {
                    binding.btnContinue.isEnabled = true
                    binding.progressLayout.progressBar.visibility = View.GONE
                    var phone = phoneNumber
                    if (phone == null) {
                        phone = binding.ccp.selectedCountryCodeWithPlus + binding.edtPhoneNumber.text
                    }
                    if (!phoneNumber.isNullOrEmpty()) {
                        phone = phoneNumber.toString()
                    }
                    if (isFirstOtpRequest && it.readResult().success == true) {
                        showToast(
                            mApp.getLocalizedString(R.string.otp_sent_successfully_to, "otp_sent_successfully_to")
                                    + " " + phone
                        )
                    }
                    if (it.readResult().success == false) {
                        if (!it.readResult().message.isNullOrEmpty()) {
                            showToast(it.readResult().message)
                        }
                        return
                    }
                    AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.phoneOtpSent)
                    startResendTimer()
                    binding.tvOtpMessage.text =
                        mApp.getLocalizedStringWithArg(R.string.otp_sent_to, "otp_sent_to", "\n" + phone.trim())
                    binding.phoneLayout.visibility = View.GONE
                    if (isTriggerRegistration && awaitingOtp) {
                        binding.otpView.setText("")
                        binding.otpView.setItemCount(otpLength)
                        phoneVerificationStarted = true
                    }
                    binding.otpView.visibility = View.VISIBLE
                    hideKeyboardFromView(this, binding.edtPhoneNumber)
                }

                is SendOtpState.Loading -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is SendOtpState.Error -> {
                    binding.btnContinue.isEnabled = true
                    Log.d(logTag, "renderViewState: " + it.readError())
                    binding.progressLayout.progressBar.visibility = View.GONE
                    if (it.readError().code == 408) {
                        AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.requestTimeout)
                        showToast(it.readError().message)
                        return
                    }
                    handleError(it.readError().message.toString())
                }
            }
        }
        viewState.verifyPhoneResult?.let {
            when (it) {
                is VerifyEmailPhoneState.Success -> {
                    binding.progressLayout.progressBar.visibility = View.GONE
                    if (hasFlowExtras && isTriggerRegistration) {
                        handleDataOnPhoneOtpVerification(it.readResult())
                    } else if (isDeepLink && !isGoogleFlow && authType == "phone") {
                        binding.btnContinue.isEnabled = true
                        val intent1 = Intent(this, CreateNewAccountActivity::class.java)
                        startActivity(
                            intent1.putExtras(intent.extras ?: Bundle())
                                .putExtra("PHONE_NUMBER", phoneNumber)
                        )
                    } else if (isDeepLink) {
                        if (AppUtils.isIndianUser(this, mSessionUtility.userCountryCode)) {
                            userJson.put("phone", phoneNumber)
                            val json = UserJsonUtils.mergeIntentExtras(userJson, intent).toString()
                            viewModel.handleViewEvent(OnboardingIntent.RegisterUser(json))
                        } else {
                            binding.btnContinue.isEnabled = true
                            userJson.put("phone", phoneNumber)
                            val intent1 = Intent(this, CustomFieldsActivity::class.java)
                            startActivity(
                                intent1.putExtras(intent.extras ?: Bundle())
                                    .putExtras(intent).putExtra("USER_OBJ", userJson.toString())
                            )
                        }
                    } else {
                        AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.phoneVerificationSuccess)
                        if (isGoogleFlow || phoneVerificationStarted) {
                            userJson.put("phone", phoneNumber)
                            viewModel.handleViewEvent(
                                OnboardingIntent.UpdateUser(mApp.userId, userJson.toString())
                            )
                            return
                        }
                        if (it.readResult().accounts != null && it.readResult().accounts.size > 1 && !isAppleFlow) {
                            binding.btnContinue.isEnabled = true
                            showAccountOptions(it.readResult().accounts)
                            return
                        }
                        if (it.readResult().userExists != null) {
                            if (it.readResult().userExists!!) {
                                if (!isOtpEnabled && !isAppleFlow) {
                                    var phone = phoneNumber
                                    if (phone == null) {
                                        phone = binding.ccp.selectedCountryCodeWithPlus + binding.edtPhoneNumber.text
                                    }
                                    viewModel.handleViewEvent(OnboardingIntent.OtpLogin("otp", phone.trim()))
                                    return
                                }
                                if (!isOtpEnabled && isAppleFlow) {
                                    userJson.put("phone", phoneNumber)
                                    viewModel.handleViewEvent(
                                        OnboardingIntent.UpdateUser(mApp.userId, userJson.toString())
                                    )
                                    return
                                }
                                CoroutineScope(Dispatchers.IO).launch {
                                    AppUtils.syncPushToken(mSessionUtility.fcmPushToken)
                                }
                                viewModel.handleViewEvent(OnboardingIntent.Dismiss)
                                return
                            }
                        }
                    }
                }

                is VerifyEmailPhoneState.Error -> {
                    binding.btnContinue.isEnabled = true
                    Log.d(logTag, "renderViewState: " + it.readError())
                    binding.progressLayout.progressBar.visibility = View.GONE
                    if (it.readError().code == 408) {
                        AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.requestTimeout)
                        showToast(it.readError().message)
                        return
                    }
                    handleError(it.readError().message.toString())
                }

                VerifyEmailPhoneState.Loading -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }
            }
        }
        viewState.checkPhoneResult?.let {
            when (it) {
                is VerifyEmailPhoneState.Success -> {
                    binding.progressLayout.progressBar.visibility = View.GONE
                    AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.phoneVerificationSuccess)
                    if (it.readResult().accounts != null && it.readResult().accounts.size > 1) {
                        showAccountOptions(it.readResult().accounts)
                        return
                    }
                    if (it.readResult().userExists != null) {
                        if (it.readResult().userExists!!) {
                            if (!isOtpEnabled) {
                                var phone = phoneNumber
                                if (phone == null) {
                                    phone = binding.ccp.selectedCountryCodeWithPlus + binding.edtPhoneNumber.text
                                }
                                viewModel.handleViewEvent(OnboardingIntent.OtpLoginV2("otp", phone.trim()))
                                return
                            }
                            CoroutineScope(Dispatchers.IO).launch {
                                AppUtils.syncPushToken(mSessionUtility.fcmPushToken)
                            }
                            viewModel.handleViewEvent(OnboardingIntent.Dismiss)
                            return
                        }
                    }
                    val verifyResult = it.readResult()
                    val userExists = verifyResult?.userExists ?: true
                    if (!userExists) {
                        AmplitudeUtils.logMultipleAccounts()
                        var phone = binding.ccp.selectedCountryCodeWithPlus + binding.edtPhoneNumber.text
                        if (!phoneNumber.isNullOrEmpty()) {
                            phone = phoneNumber.toString()
                        }
                        multipleAccountsShown = true
                        binding.emailLayout.hint = mApp.getLocalizedString(R.string.enter_email, "enter_email")
                        binding.tvOtpMessage.text = mApp.getLocalizedString(
                            R.string.multiple_accounts_associated,
                            "multiple_accounts_associated"
                        ) + " " + phone.trim()
                        binding.otpView.visibility = View.GONE
                        binding.lowerLayout.visibility = View.GONE
                        binding.emailLayout.visibility = View.VISIBLE
                        return
                    }
                    AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.phoneVerificationSuccess)
                    val phone = binding.ccp.selectedCountryCodeWithPlus + binding.edtPhoneNumber.text.toString().trim()
                    viewModel.handleViewEvent(OnboardingIntent.OtpLoginV2("otp", phone))
                }

                is VerifyEmailPhoneState.Loading -> {
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is VerifyEmailPhoneState.Error -> {
                    Log.d(logTag, "renderViewState: " + it.readError())
                    binding.progressLayout.progressBar.visibility = View.GONE
                    if (it.readError().code == 408) {
                        AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.requestTimeout)
                        showToast(it.readError().message)
                        return
                    }
                    handleError(it.readError().message.toString())
                }
            }
        }
        viewState.verifyEmailResult?.let {
            when (it) {
                is EmailVerifyState.Success -> {
                    binding.progressLayout.progressBar.visibility = View.GONE
                    AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.emailVerificationSuccess)
                    mSessionUtility.setUserBoolean("emailVerified", true)
                    mSessionUtility.setVerifiedEmail(binding.edtEmail.text.toString().trim())
                    hideKeyboard(this)
                    showToast(
                        mApp.getLocalizedString(
                            R.string.email_verified_successfully,
                            "email_verified_successfully"
                        )
                    )
                    finish()
                }

                is EmailVerifyState.Loading -> {
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is EmailVerifyState.Error -> {
                    Log.d(logTag, "renderViewState: " + it.readError())
                    binding.progressLayout.progressBar.visibility = View.GONE
                    if (it.readError().code == 408) {
                        AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.requestTimeout)
                        showToast(it.readError().message)
                        return
                    }
                    handleError(it.readError().message.toString())
                }
            }
        }
        viewState.emailOtpResult?.let {
            when (it) {
                is EmailOtpState.Success -> {
                    binding.btnContinue.isEnabled = true
                    binding.progressLayout.progressBar.visibility = View.GONE
                    AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.emailOtpSent)
                    binding.lowerLayout.visibility = View.GONE
                    binding.emailLayout.visibility = View.GONE
                    binding.otpView.visibility = View.VISIBLE
                    binding.otpView.requestFocus()
                    showKeyboard(binding.otpView, this)
                    binding.tvOtpMessage.text = getOtpSentMessage(binding.edtEmail.text.toString().trim())
                }

                is EmailOtpState.Loading -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is EmailOtpState.Error -> {
                    binding.btnContinue.isEnabled = true
                    Log.d(logTag, "renderViewState: " + it.readError())
                    binding.progressLayout.progressBar.visibility = View.GONE
                    if (it.readError().code == 408) {
                        AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.requestTimeout)
                        showToast(it.readError().message)
                        return
                    }
                    handleError(it.readError().message.toString())
                }
            }
        }
        viewState.signUpOtpResult?.let {
            when (it) {
                is SignUpOtpState.Success -> {
                    binding.btnContinue.isEnabled = true
                    binding.progressLayout.progressBar.visibility = View.GONE
                    if (!isFinishing) {
                        val obj = JSONObject(it.readResult())
                        if (obj.optBoolean("response")) {
                            if (isTriggerRegistration && hasFlowExtras && awaitingOtp) {
                                phoneVerificationStarted = true
                            }
                            binding.otpView.setItemCount(5)
                            binding.otpView.setItemWidth(dipToPx(55))
                            binding.otpView.setItemSpacing(dipToPx(12))
                            binding.otpView.visibility = View.VISIBLE
                            binding.otpView.requestFocus()
                            showKeyboard(binding.otpView, this)
                            val otpTarget: String
                            if (!verificationType.isNullOrEmpty() && verificationType == "email") {
                                otpTarget = userJson.getString("email").toString()
                                    .replace(mSessionUtility.orgPrefix + "-", "")
                                binding.phoneLayout.visibility = View.GONE
                            } else {
                                binding.emailLayout.visibility = View.GONE
                                binding.passwordLayout.visibility = View.GONE
                                otpTarget = binding.edtEmail.text.toString().trim()
                            }
                            binding.tvOtpMessage.text = getOtpSentMessage(otpTarget)
                            if (isFirstOtpRequest) {
                                showToast(
                                    mApp.getLocalizedString(
                                        R.string.otp_sent_successfully_to,
                                        "otp_sent_successfully_to"
                                    ) + " " + otpTarget
                                )
                            }
                            startResendTimer()
                        } else {
                            showToast(
                                obj.optString(
                                    "message",
                                    mApp.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong")
                                )
                            )
                        }
                    }
                }

                is SignUpOtpState.Error -> {
                    binding.btnContinue.isEnabled = true
                    binding.progressLayout.progressBar.visibility = View.GONE
                    handleError(it.readError()?.message.toString())
                }

                is SignUpOtpState.Loading -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }
            }
        }
        viewState.emailSignUpResult?.let {
            when (it) {
                is EmailSignUpState.Success -> {
                    binding.progressLayout.progressBar.visibility = View.GONE
                    hideKeyboard(this)
                    if (!isFinishing && it.readResult().success == true) {
                        mSessionUtility.setLoginToken(it.readResult().loginToken)
                        mApp.setUserId(it.readResult().userId)
                        mApp.setAuthToken(it.readResult().authToken)
                        mApp.setMicroToken(it.readResult().microToken)
                        mApp.setCommunityToken(it.readResult().communityToken)
                        val loginEmail: String
                        if (verificationType == "email") {
                            loginEmail = userJson.getString("email").toString()
                        } else {
                            loginEmail = mSessionUtility.orgPrefix + "-" + binding.edtEmail.text.toString().trim()
                        }
                        mSessionUtility.setEmail2(loginEmail)
                        mSessionUtility.setUserRegistrationMode("emailOtp")
                        mSessionUtility.saveGroupLoginData(
                            loginEmail,
                            "email_otp",
                            "",
                            "",
                            it.readResult().userId,
                            it.readResult().authToken
                        )
                        if (hasFlowExtras && isTriggerRegistration && awaitingOtp) {
                            mSessionUtility.setEmail2(it.readResult()?.email)
                            mSessionUtility.setLoggedIn(false)
                            if ((it.readResult().phoneOTPLoginUnverified ?: false)
                                && mSessionUtility.userCountryCode == "IN"
                            ) {
                                isOtpEnabled = false
                                isAppleFlow = true
                                showEmailStep()
                            } else {
                                CoroutineScope(Dispatchers.IO).launch {
                                    AppUtils.syncPushToken(mSessionUtility.fcmPushToken)
                                }
                                viewModel.handleViewEvent(OnboardingIntent.Retry)
                            }
                        } else if (isProfileUpdate) {
                            viewModel.handleViewEvent(
                                OnboardingIntent.UpdateUser(mApp.userId, userJson.toString())
                            )
                        } else {
                            CoroutineScope(Dispatchers.IO).launch {
                                AppUtils.syncPushToken(mSessionUtility.fcmPushToken)
                            }
                            viewModel.handleViewEvent(OnboardingIntent.Dismiss)
                        }
                    } else {
                        binding.btnContinue.isEnabled = true
                        showShortToast(mApp.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong"))
                    }
                }

                is EmailSignUpState.Loading -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is EmailSignUpState.Error -> {
                    binding.btnContinue.isEnabled = true
                    binding.progressLayout.progressBar.visibility = View.GONE
                    handleError(it.readError()?.message.toString())
                }
            }
        }
        viewState.registerResult?.let {
            when (it) {
                is ResponseState.Error -> {
                    binding.btnContinue.isEnabled = true
                    binding.progressLayout.progressBar.visibility = View.GONE
                    val message = it.readError().message
                    showToast(
                        if (!message.isNullOrEmpty()) it.readError().message
                        else mApp.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong")
                    )
                }

                is ResponseState.Loading -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is ResponseState.Success -> {
                    if (isGoogleFlow) {
                        val idToken = userJson.getString("googleIdToken").toString()
                        val authCode = userJson.getString("authCode").toString()
                        viewModel.handleViewEvent(
                            OnboardingIntent.SocialLogin("google", null, null, idToken, authCode)
                        )
                    } else {
                        val userEmail = userJson.getString("email").toString()
                            .replace(mSessionUtility.orgPrefix + "-", "")
                        val phone = phoneNumber
                        if (phone != null) {
                            val otpLogin = OnboardingIntent.OtpLogin("otp", phone, userEmail)
                            viewModel.handleViewEvent(otpLogin)
                        }
                    }
                }
            }
        }
        viewState.registerResultV2?.let {
            when (it) {
                is ResponseState.Success -> {
                    if (isGoogleSignIn && isGoogleFlow) {
                        val idToken = userJson.getString("googleIdToken").toString()
                        val authCode = userJson.getString("authCode").toString()
                        viewModel.handleViewEvent(
                            OnboardingIntent.SocialLoginV2("google", null, null, idToken, authCode)
                        )
                    } else if (isGoogleFlow && isDeepLink) {
                        val idToken = userJson.getString("id_token")
                        val authCode = userJson.getString("auth_code")
                        viewModel.handleViewEvent(
                            OnboardingIntent.SocialLoginV2("google", null, null, idToken, authCode)
                        )
                    } else {
                        if (!it.readResult().isNullOrEmpty()) {
                            val loginEmail = userJson.optString("email", "").toString()
                            val password = userJson.optString("password", "").toString()
                            viewModel.handleViewEvent(OnboardingIntent.EmailLogin(loginEmail, password))
                        }
                    }
                }

                is ResponseState.Loading -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                }

                is ResponseState.Error -> {
                    binding.btnContinue.isEnabled = true
                    binding.progressLayout.progressBar.visibility = View.GONE
                    val message = it.readError().message
                    showToast(
                        if (!message.isNullOrEmpty()) it.readError().message
                        else mApp.getLocalizedString(R.string.somethingwentwrong, "somethingwentwrong")
                    )
                }
            }
        }
        viewState.resendOtpResult?.let {
            when (it) {
                is OtpVerifyState.Success -> {
                    binding.progressLayout.progressBar.visibility = View.GONE
                    binding.btnContinue.isEnabled = true
                    if (it.readResult().success == false) {
                        showToast(it.readResult().message)
                        return
                    }
                    isFirstOtpRequest = false
                    startResendTimer()
                    return
                }

                is OtpVerifyState.Loading -> {
                    binding.btnContinue.isEnabled = false
                    binding.progressLayout.progressBar.visibility = View.VISIBLE
                    return
                }

                is OtpVerifyState.Error -> {
                    binding.btnContinue.isEnabled = true
                    Log.d("CreateNewAccountActivity", "renderViewState: " + it.readError())
                    binding.progressLayout.progressBar.visibility = View.GONE
                    if (it.readError().code != 408) {
                        handleError(it.readError().message.toString())
                        return
                    }
                    AmplitudeUtils.logEvent(AmplitudeUtils.AmplitudeEventName.requestTimeout)
                    showToast(it.readError().message)
                    // A timed-out resend sends the user back one step
                    binding.btnBack.performClick()
                    return
                }
            }
        }
    }

}
