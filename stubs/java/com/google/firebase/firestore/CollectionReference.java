// Stand-in for Firebase Firestore (not served on Maven Central): an in-memory document store that runs the
// queries and listeners the app uses (collection/document paths, equality filters, order, limit).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore db, String path) {
        super(db, path);
    }

    public String getId() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public DocumentReference document(String id) {
        return new DocumentReference(db, path + "/" + id);
    }

    public DocumentReference document() {
        return document(db.newId());
    }

    public Task<DocumentReference> add(Map<String, Object> data) {
        DocumentReference reference = document();
        reference.write(data, false);
        return Tasks.forResult(reference);
    }
}
