package com.galridex.reader.onboarding.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.galridex.applicationlevel.OrganisationLoader
import com.galridex.reader.home.activities.HomeActivity
import com.galridex.reader.utility.SessionUtility

/**
 * The launcher and the login entry: it loads the organisation record, then a signed-in user goes on to HomeActivity, anyone else to the
 * login / sign-up screen.
 */
class LoginActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The start loads the organisation record before it routes (again after a logout or a switch).
        OrganisationLoader.load(this) { route() }
    }

    private fun route() {
        val next = if (SessionUtility.getInstance(this).isLoggedIn) {
            HomeActivity::class.java
        } else {
            EmailPhoneLoginActivity::class.java
        }
        startActivity(Intent(this, next).putExtras(intent?.extras ?: Bundle()))
        finish()
    }
}
