// Stand-in for Firebase Auth (not served on Maven Central): a custom-token sign-in that always succeeds
// and makes the token the signed-in user's uid.
package com.google.firebase.auth;

public class AuthResult {
    private final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }

    public FirebaseUser getUser() {
        return user;
    }
}
