package app.imaging;

import android.graphics.Bitmap;

import annotations.NonNull;

/**
 * Interface representing a source that can provide a [Bitmap].
 */
public interface BitmapSource {

    /**
     * Provides the [Bitmap] instance.
     * @return The [Bitmap] instance.
     */
    @NonNull
    Bitmap getBitmap();
}
