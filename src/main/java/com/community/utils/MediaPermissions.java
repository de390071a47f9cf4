/*
 * Picks, once at class initialization and by Android API level, the permission string for reading
 * audio, video and image media. The three getters return those precomputed strings from the
 * singleton instance.
 */
package com.community.utils;

import android.os.Build;

import androidx.compose.runtime.internal.StabilityInferred;

import androidx.annotation.NonNull;

@StabilityInferred(parameters = 1)
public final class MediaPermissions {
    public static final int stableFlag = 0;

    @NonNull
    public static final MediaPermissions instance = new MediaPermissions();

    /**
     * From API 33 each media type has its own permission. Below that, all three fields hold
     * READ_EXTERNAL_STORAGE, so requesting all three there names one permission three times.
     */
    @NonNull
    private static final String readAudioPermission = Build.VERSION.SDK_INT >= 33 ? android.Manifest.permission.READ_MEDIA_AUDIO : android.Manifest.permission.READ_EXTERNAL_STORAGE;

    @NonNull
    private static final String readVideoPermission = Build.VERSION.SDK_INT >= 33 ? android.Manifest.permission.READ_MEDIA_VIDEO : android.Manifest.permission.READ_EXTERNAL_STORAGE;

    @NonNull
    private static final String readImagesPermission = Build.VERSION.SDK_INT >= 33 ? android.Manifest.permission.READ_MEDIA_IMAGES : android.Manifest.permission.READ_EXTERNAL_STORAGE;

    private MediaPermissions() {
    }

    @NonNull
    public final String getReadAudioPermission() {
        return readAudioPermission;
    }

    @NonNull
    public final String getReadImagesPermission() {
        return readImagesPermission;
    }

    @NonNull
    public final String getReadVideoPermission() {
        return readVideoPermission;
    }
}
