package com.galridex.reader.utility

import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.galridex.applicationlevel.ApplicationLevel

/**
 * Utility functions for social authentication sign-out.
 */

/**
 * Logs out from Facebook SDK.
 */
fun logoutFacebook() {
    LoginManager.getInstance().logOut()
}

/**
 * Signs out from Google Sign-In.
 * 
 * @param clientID The client ID passed to requestServerAuthCode
 */
fun signOutGoogle(clientID: String) {
    // A new client is built on every call from the application instance, so no Activity is
    // required.
    val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestServerAuthCode(clientID)
        .requestEmail()
        .build()
    
    val googleSignInClient: GoogleSignInClient = GoogleSignIn.getClient(ApplicationLevel.getInstance(), gso)
    // signOut returns a Task that is not awaited, so this function returns before sign-out
    // completes.
    googleSignInClient.signOut()
}
