package app.keys;

import coil.request.Options;

import annotations.NonNull;
import annotations.Nullable;

/**
 * Converts data of type T to a string key.
 */
public interface Keyer<T> {

    /**
     * May return null; callers must handle a data value that yields no key.
     */
    @Nullable
    String key(@NonNull T data, @NonNull Options options);
}
