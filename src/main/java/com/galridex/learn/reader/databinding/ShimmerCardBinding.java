/*
 * Wraps a placeholder card with a LinearLayout root and one plain View looked up as thumbnail.
 * inflate inflates the layout and defers to bind, which looks the view up and casts the root.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/shimmer_card.xml (the views its users look up). */
public final class ShimmerCardBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View thumbnail;

  private ShimmerCardBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View thumbnail) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.shimmer_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerCardBinding bind(@NonNull View rootView) {
    android.view.View thumbnail = rootView.findViewById(R.id.thumbnail);
    // The root must be a LinearLayout or this cast throws ClassCastException.
    return new ShimmerCardBinding((android.widget.LinearLayout) rootView, thumbnail);
  }
}
