// Stand-in for Firebase Firestore (not served on Maven Central): an in-memory document store that runs the
// queries and listeners the app uses (collection/document paths, equality filters, order, limit).
package com.google.firebase.firestore;

public class FirebaseFirestoreException extends Exception {
    public FirebaseFirestoreException(String message) {
        super(message);
    }
}
