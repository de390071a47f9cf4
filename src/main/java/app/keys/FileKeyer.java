/*
 * Keys a file by its path, or by path, a colon and last-modified time when the flag is set, such
 * as "/a/b.png:0" for a missing file.
 */
package app.keys;

import coil.request.Options;

import java.io.File;

import annotations.NonNull;

public final class FileKeyer implements Keyer<File> {

    private final boolean includeLastModified;

    public FileKeyer(boolean includeLastModified) {
        this.includeLastModified = includeLastModified;
    }

    @NonNull
    @Override
    public String key(@NonNull File data, @NonNull Options options) {
        if (includeLastModified) {
            return data.getPath() + ':' + data.lastModified();
        } else {
            return data.getPath();
        }
    }
}
