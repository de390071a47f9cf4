// Stand-in for Firebase Firestore (not served on Maven Central): an in-memory document store that runs the
// queries and listeners the app uses (collection/document paths, equality filters, order, limit).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DocumentReference {
    final FirebaseFirestore db;
    final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public String getPath() {
        return path;
    }

    public CollectionReference collection(String name) {
        return new CollectionReference(db, path + "/" + name);
    }

    public Task<Void> set(Map<String, Object> data) {
        write(data, false);
        return Tasks.forResult(null);
    }

    public Task<Void> set(Map<String, Object> data, SetOptions options) {
        write(data, options != null && options.merge);
        return Tasks.forResult(null);
    }

    /**
     * Firestore's update fails on a missing document and reads dotted keys as nested field paths;
     * this stub creates the document and stores each key as one top-level field.
     */
    public Task<Void> update(Map<String, Object> data) {
        write(data, true);
        return Tasks.forResult(null);
    }

    public Task<Void> update(String field, Object value) {
        Map<String, Object> data = new HashMap<>();
        data.put(field, value);
        return update(data);
    }

    public Task<Void> delete() {
        synchronized (db) {
            db.documents.remove(path);
        }
        db.changed();
        return Tasks.forResult(null);
    }

    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        // The listener runs again after any write in the store, even one to another document;
        // Firestore calls it only when this document changes.
        return db.register(() -> listener.onEvent(snapshot(), null));
    }

    public ListenerRegistration addSnapshotListener(MetadataChanges changes, EventListener<DocumentSnapshot> listener) {
        return addSnapshotListener(listener);
    }

    DocumentSnapshot snapshot() {
        Map<String, Object> data;
        synchronized (db) {
            Map<String, Object> stored = db.documents.get(path);
            data = stored == null ? null : new LinkedHashMap<>(stored);
        }
        return new DocumentSnapshot(this, data);
    }

    void write(Map<String, Object> data, boolean merge) {
        synchronized (db) {
            Map<String, Object> previous = db.documents.get(path);
            Map<String, Object> next = merge && previous != null ? new LinkedHashMap<>(previous) : new LinkedHashMap<>();
            for (Map.Entry<String, Object> entry : data.entrySet()) {
                Object value = entry.getValue();
                if (value instanceof FieldValue) {
                    value = ((FieldValue) value).apply(previous == null ? null : previous.get(entry.getKey()));
                    if (value == null) {
                        next.remove(entry.getKey());
                        continue;
                    }
                }
                next.put(entry.getKey(), value);
            }
            db.documents.put(path, next);
        }
        db.changed();
    }
}
