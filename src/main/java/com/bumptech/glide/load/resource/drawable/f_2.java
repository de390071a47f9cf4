/*
 * Decoder that returns the source drawable as its own resource, ignoring the requested width,
 * height and options.
 */
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;

/**
 * Passes a drawable through unchanged.
 */
public class f_2 implements ResourceDecoder<Drawable, Drawable> {

  @Override
  @Nullable
  public Resource<Drawable> decode(@NonNull Drawable source, int width, int height, @NonNull Options options) {
    return d_2.c(source);
  }

  @Override
  public boolean handles(@NonNull Drawable source, @NonNull Options options) {
    // Claims every source, whatever the options.
    return true;
  }
}
