package com.galridex.reader.onboarding.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.galridex.applicationlevel.OrganisationLoader
import com.galridex.learn.reader.R
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.utility.AppConstants
import com.galridex.reader.utility.SessionUtility

/**
 * The launcher and the login page: it loads the organisation record, then a signed-in user goes on to HomeActivity;
 * anyone else picks the way in (email and password, a phone code, an email code, or sign-up), which opens the login
 * screen with that way's extra and the extras this page was given (source, sourceId, GO_TO_TAB, COURSE_WEB_URL,
 * IS_CART_READY). A refused password login comes back here with is_suggest_login and suggest_type: the suggested way shows.
 */
class LoginActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The start loads the organisation record before it routes (again after a logout or a switch).
        OrganisationLoader.load(this) { route() }
    }

    private fun route() {
        if (SessionUtility.getInstance(this).isLoggedIn) {
            startActivity(Intent(this, HomeActivity::class.java).putExtras(intent?.extras ?: Bundle()))
            finish()
            return
        }
        setContentView(R.layout.activity_login)
        wayIn(R.id.loginWithPassword, AppConstants.IS_EMAIL_LOGIN)
        wayIn(R.id.loginWithPhoneCode, AppConstants.IS_LOGIN_PHONE)
        // The email-code screen asks a new learner's name too (SHOW_NAME_FIELD): signing up is the email-code way with it.
        wayIn(R.id.loginWithEmailCode, AppConstants.IS_LOGIN_WITH_EMAIL_OTP_KEY, newLearner = false)
        wayIn(R.id.loginSignUp, AppConstants.IS_LOGIN_WITH_EMAIL_OTP_KEY)
        // Google sign-in has no stand-in here: a "google" suggestion leaves the other ways.
        if (intent.getBooleanExtra(AppConstants.IS_SUGGEST_LOGIN_KEY, false) &&
            intent.getStringExtra(AppConstants.SUGGEST_TYPE_KEY) == "emailOtp") {
            findViewById<View>(R.id.loginSuggestion).visibility = View.VISIBLE
            for (id in intArrayOf(R.id.loginWithPassword, R.id.loginWithPhoneCode, R.id.loginSignUp)) findViewById<View>(id).visibility = View.GONE
        }
    }

    private fun wayIn(button: Int, extra: String, newLearner: Boolean = true) = findViewById<View>(button).setOnClickListener {
        val extras = Bundle(intent?.extras ?: Bundle()).apply {
            remove(AppConstants.IS_SUGGEST_LOGIN_KEY)
            remove(AppConstants.SUGGEST_TYPE_KEY)
        }
        startActivity(Intent(this, EmailPhoneLoginActivity::class.java).putExtras(extras)
            .putExtra(extra, true).putExtra(AppConstants.IS_FROM_LOGIN_PAGE_KEY, true).putExtra("SHOW_NAME_FIELD", newLearner))
    }
}
