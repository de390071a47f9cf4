// Stand-in for Firebase Firestore (not served on Maven Central): an in-memory document store that runs the
// queries and listeners the app uses (collection/document paths, equality filters, order, limit).
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;

/** Documents directly under one collection path, filtered, ordered and limited. */
public class Query {
    public enum Direction { ASCENDING, DESCENDING }

    final FirebaseFirestore db;
    final String path;
    private final List<Predicate<Map<String, Object>>> filters;
    private final String orderField;
    private final Direction direction;
    private final long limit;

    Query(FirebaseFirestore db, String path) {
        this(db, path, new ArrayList<>(), null, Direction.ASCENDING, -1);
    }

    private Query(FirebaseFirestore db, String path, List<Predicate<Map<String, Object>>> filters,
                  String orderField, Direction direction, long limit) {
        this.db = db;
        this.path = path;
        this.filters = filters;
        this.orderField = orderField;
        this.direction = direction;
        this.limit = limit;
    }

    private Query with(Predicate<Map<String, Object>> filter) {
        List<Predicate<Map<String, Object>>> next = new ArrayList<>(filters);
        next.add(filter);
        return new Query(db, path, next, orderField, direction, limit);
    }

    public Query whereEqualTo(String field, Object value) {
        // Missing fields read as null here, so whereEqualTo(field, null) also matches documents
        // without the field, and 1 never equals 1.0; Firestore matches only a stored null and
        // compares numbers by value.
        return with(data -> Objects.equals(data.get(field), value));
    }

    public Query whereNotEqualTo(String field, Object value) {
        return with(data -> data.containsKey(field) && !Objects.equals(data.get(field), value));
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    public Query orderBy(String field, Direction direction) {
        return new Query(db, path, filters, field, direction, limit);
    }

    public Query limit(long limit) {
        return new Query(db, path, filters, orderField, direction, limit);
    }

    public Task<QuerySnapshot> get() {
        return Tasks.forResult(QuerySnapshot.of(run(), new ArrayList<>()));
    }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        final Map<String, Map<String, Object>> last = new HashMap<>();
        return db.register(() -> {
            List<QueryDocumentSnapshot> docs = run();
            List<DocumentChange> changes = new ArrayList<>();
            Map<String, Map<String, Object>> now = new LinkedHashMap<>();
            for (QueryDocumentSnapshot doc : docs) {
                now.put(doc.getId(), doc.getData());
                Map<String, Object> before = last.get(doc.getId());
                if (before == null) {
                    changes.add(new DocumentChange(DocumentChange.Type.ADDED, doc));
                } else if (!before.equals(doc.getData())) {
                    changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, doc));
                }
            }
            // Documents that drop out of the result are never reported, so a listener gets no
            // REMOVED change, unlike Firestore.
            last.clear();
            last.putAll(now);
            listener.onEvent(QuerySnapshot.of(docs, changes), null);
        });
    }

    @SuppressWarnings("unchecked")
    List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        String prefix = path + "/";
        synchronized (db) {
            for (Map.Entry<String, Map<String, Object>> entry : db.documents.entrySet()) {
                String key = entry.getKey();
                if (!key.startsWith(prefix) || key.substring(prefix.length()).contains("/")) {
                    continue;
                }
                boolean matches = true;
                for (Predicate<Map<String, Object>> filter : filters) {
                    matches &= filter.test(entry.getValue());
                }
                if (matches) {
                    result.add(new QueryDocumentSnapshot(new DocumentReference(db, key), new LinkedHashMap<>(entry.getValue())));
                }
            }
        }
        if (orderField != null) {
            // Documents lacking the order field are kept and sorted first in this stub, while
            // Firestore leaves them out of an ordered query.
            Comparator<QueryDocumentSnapshot> byField = (a, b) -> {
                Object x = a.get(orderField);
                Object y = b.get(orderField);
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : -1) : 1;
                }
                return ((Comparable<Object>) x).compareTo(y);
            };
            result.sort(direction == Direction.DESCENDING ? byField.reversed() : byField);
        }
        if (limit >= 0 && result.size() > limit) {
            return new ArrayList<>(result.subList(0, (int) limit));
        }
        return result;
    }
}
