// Stand-in for Firebase Firestore (not served on Maven Central): an in-memory document store that runs the
// queries and listeners the app uses (collection/document paths, equality filters, order, limit).
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {

    private static FirebaseFirestore instance;

    /** Documents by path ("chats/x/messages/y"), in insertion order. */
    final Map<String, Map<String, Object>> documents = new LinkedHashMap<>();
    final List<Runnable> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private long autoId = 0;

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) {
            instance = new FirebaseFirestore();
        }
        return instance;
    }

    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    public WriteBatch batch() {
        return new WriteBatch(this);
    }

    synchronized String newId() {
        autoId++;
        return "doc" + System.currentTimeMillis() + "_" + autoId;
    }

    /** Tells every listener to re-read its data, on the main thread. */
    void changed() {
        for (Runnable listener : new ArrayList<>(listeners)) {
            main.post(listener);
        }
    }

    ListenerRegistration register(Runnable listener) {
        listeners.add(listener);
        main.post(listener);
        return () -> listeners.remove(listener);
    }
}
