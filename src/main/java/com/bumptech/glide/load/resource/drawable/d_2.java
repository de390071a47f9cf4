/*
 * Wraps any drawable as a resource, reporting its runtime class and an estimated byte size, and
 * doing nothing on recycle.
 */
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

final class d_2 extends b_2<Drawable> {

  private d_2(Drawable drawable) {
    super(drawable);
  }

  @Nullable
  static Resource<Drawable> c(@Nullable Drawable drawable) {
    if (drawable != null) {
      return new d_2(drawable);
    } else {
      return null;
    }
  }

  @NonNull
  @Override
  public Class<Drawable> getResourceClass() {
    return (Class<Drawable>) p.getClass();
  }

  /**
   * Without an intrinsic size, Android reports -1. Two -1 sides give 4, and -1 by 10 gives -40,
   * which the floor lifts to 1.
   */
  @Override
  public int getSize() {
    // Rough estimate of four bytes per pixel, never less than one.
    return Math.max(1, p.getIntrinsicWidth() * p.getIntrinsicHeight() * 4);
  }

  @Override
  public void recycle() { }
}
