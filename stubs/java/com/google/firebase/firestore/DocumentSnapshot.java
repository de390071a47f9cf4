// Stand-in for Firebase Firestore (not served on Maven Central): an in-memory document store that runs the
// queries and listeners the app uses (collection/document paths, equality filters, order, limit).
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

public class DocumentSnapshot {
    private static final Gson GSON = new GsonBuilder()
            .setFieldNamingStrategy(new PropertyNames())
            .registerTypeAdapter(Timestamp.class, (JsonSerializer<Timestamp>) (src, type, ctx) -> {
                JsonObject json = new JsonObject();
                json.add("seconds", new JsonPrimitive(src.getSeconds()));
                json.add("nanoseconds", new JsonPrimitive(src.getNanoseconds()));
                return json;
            })
            .registerTypeAdapter(Timestamp.class, (JsonDeserializer<Timestamp>) (json, type, ctx) -> {
                JsonObject obj = json.getAsJsonObject();
                return new Timestamp(obj.get("seconds").getAsLong(), obj.get("nanoseconds").getAsInt());
            })
            .create();

    private final DocumentReference reference;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference reference, Map<String, Object> data) {
        this.reference = reference;
        this.data = data;
    }

    public boolean exists() {
        return data != null;
    }

    public String getId() {
        return reference.getId();
    }

    public DocumentReference getReference() {
        return reference;
    }

    public Map<String, Object> getData() {
        return data;
    }

    /**
     * Firestore's get reads a dotted name as a path into nested maps; here the whole string is
     * looked up as one top-level key.
     */
    public Object get(String field) {
        return data == null ? null : data.get(field);
    }

    public SnapshotMetadata getMetadata() {
        return new SnapshotMetadata();
    }

    /** The document as an object of the class (fields by name, or by their @PropertyName). */
    public <T> T toObject(Class<T> type) {
        if (data == null) {
            return null;
        }
        // Mapping goes through Gson, so a @DocumentId field is not filled with the document id and
        // a stored Timestamp cannot fill a Date field, both of which Firestore's own mapper does.
        return GSON.fromJson(GSON.toJsonTree(data), type);
    }

    /** Field names as Firestore stores them: @PropertyName on the field or its getter, else the name. */
    private static class PropertyNames implements FieldNamingStrategy {
        @Override
        public String translateName(Field field) {
            PropertyName name = field.getAnnotation(PropertyName.class);
            if (name != null) {
                return name.value();
            }
            String cap = Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1);
            for (String getter : new String[]{"get" + cap, field.getName()}) {
                try {
                    Method method = field.getDeclaringClass().getDeclaredMethod(getter);
                    PropertyName onGetter = method.getAnnotation(PropertyName.class);
                    if (onGetter != null) {
                        return onGetter.value();
                    }
                } catch (NoSuchMethodException ignored) {
                }
            }
            return field.getName();
        }
    }
}
