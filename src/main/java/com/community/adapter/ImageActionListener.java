/*
 * Callback pair reporting either a selected image's saved URI string or a cancellation.
 */
package com.community.adapter;

import androidx.annotation.NonNull;

public interface ImageActionListener {
    void onSelect(@NonNull String savedUri);
    void onCancel();
}
