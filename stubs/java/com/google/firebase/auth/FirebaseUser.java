// Stand-in for Firebase Auth (not served on Maven Central): a custom-token sign-in that always succeeds
// and makes the token the signed-in user's uid.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
