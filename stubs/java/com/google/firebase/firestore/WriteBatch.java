// Stand-in for Firebase Firestore (not served on Maven Central): an in-memory document store that runs the
// queries and listeners the app uses (collection/document paths, equality filters, order, limit).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    private final FirebaseFirestore db;
    private final List<Runnable> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore db) {
        this.db = db;
    }

    public WriteBatch update(DocumentReference reference, String field, Object value) {
        Map<String, Object> data = new HashMap<>();
        data.put(field, value);
        writes.add(() -> reference.write(data, true));
        return this;
    }

    public WriteBatch set(DocumentReference reference, Map<String, Object> data) {
        writes.add(() -> reference.write(data, false));
        return this;
    }

    public WriteBatch delete(DocumentReference reference) {
        writes.add(reference::delete);
        return this;
    }

    public Task<Void> commit() {
        for (Runnable write : writes) {
            write.run();
        }
        return Tasks.forResult(null);
    }
}
