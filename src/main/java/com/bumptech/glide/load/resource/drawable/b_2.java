/*
 * Base resource that holds a non-null drawable. get hands out a fresh copy from the drawable's
 * constant state, and initialize warms up the backing bitmap. Size, class and recycling are left
 * abstract for subclasses.
 */
package com.bumptech.glide.load.resource.drawable;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.util.Preconditions;

/**
 * @param <T> The type of wrapped {@link android.graphics.drawable.Drawable}.
 */
public abstract class b_2<T extends Drawable> implements Resource<T>, Initializable {
  protected final T p;

  public b_2(T drawable) {
    // checkNotNull rejects null here, so p is non-null for the whole life of the resource.
    this.p = Preconditions.checkNotNull(drawable);
  }

  /**
   * Returns a new instance from the drawable's constant state when it has one.
   */
  @NonNull
  @Override
  @SuppressWarnings("unchecked")
  public final T get() {
    Drawable.ConstantState constantState = p.getConstantState();
    // With no constant state, the held instance itself is returned, so all callers share its
    // mutable state such as bounds and alpha.
    if (constantState == null) {
      return p;
    } else {
      return (T) constantState.newDrawable();
    }
  }

  @Override
  public void initialize() {
    T toPrepare = p;
    // Only bitmap and GIF drawables are prepared, and for a GIF only its first frame. Any other
    // type skips this step.
    if (toPrepare instanceof BitmapDrawable) {
      ((BitmapDrawable) toPrepare).getBitmap().prepareToDraw();
    } else if (toPrepare instanceof GifDrawable) {
      GifDrawable gifDrawable = (GifDrawable) toPrepare;
      gifDrawable.getFirstFrame().prepareToDraw();
    }
  }
}
