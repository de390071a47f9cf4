// Stand-in for the Facebook Login SDK's LoginManager (com.facebook.android:facebook-login, not served here; a
// sign-in service): nobody is ever logged in to Facebook here, so logging out only records that it was asked.
package com.facebook.login

class LoginManager private constructor() {
    var loggedOutCount = 0
        private set

    fun logOut() {
        loggedOutCount++
    }

    companion object {
        private val instance = LoginManager()

        @JvmStatic
        fun getInstance(): LoginManager = instance
    }
}
