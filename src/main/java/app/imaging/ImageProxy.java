/*
 * Closeable image contract that exposes size, planes, a crop rectangle and several ways to move
 * pixel data between the image and streams, buffers or byte arrays.
 */
package app.imaging;

import android.graphics.Rect;

import androidx.annotation.RestrictTo;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

import annotations.NonNull;

public interface ImageProxy extends Closeable {

    int getWidth();

    int getHeight();

    int writeTo(@NonNull OutputStream stream) throws IOException;

    @NonNull
    ImagePlane[] getPlanes();

    @NonNull
    ByteBuffer getBuffer();

    void write(@NonNull ByteBuffer buffer);

    /**
     * RestrictTo limits this to library scope, so outside callers should not use it.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY)
    int readPixels(int x, int y, int width, int height);

    @NonNull
    byte[] toByteArray();

    int readInto(@NonNull byte[] byteArray);

    @NonNull
    Rect getCropRect();
}
