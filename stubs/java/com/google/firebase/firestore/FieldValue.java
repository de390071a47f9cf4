// Stand-in for Firebase Firestore (not served on Maven Central): an in-memory document store that runs the
// queries and listeners the app uses (collection/document paths, equality filters, order, limit).
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

/** Values computed when the write is applied: the server time, an increment, a deletion. */
public abstract class FieldValue {

    abstract Object apply(Object previous);

    public static FieldValue serverTimestamp() {
        return new FieldValue() {
            @Override
            Object apply(Object previous) {
                return Timestamp.now();
            }
        };
    }

    public static FieldValue increment(long by) {
        return new FieldValue() {
            @Override
            Object apply(Object previous) {
                long base = previous instanceof Number ? ((Number) previous).longValue() : 0L;
                return base + by;
            }
        };
    }

    public static FieldValue delete() {
        return new FieldValue() {
            @Override
            Object apply(Object previous) {
                return null;
            }
        };
    }
}
