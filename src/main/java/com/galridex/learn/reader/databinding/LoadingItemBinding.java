/*
 * Binds loading_item, a FrameLayout root holding one ProgressBar. bind looks up the bar by id and
 * passes it with the cast root to the private constructor.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/loading_item.xml (the views its users look up). */
public final class LoadingItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.ProgressBar loadingView;

  /**
   * Private, so instances come only from bind.
   */
  private LoadingItemBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.ProgressBar loadingView) {
    this.rootView = rootView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params without attaching the view, so bind receives the root;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.loading_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingItemBinding bind(@NonNull View rootView) {
    android.widget.ProgressBar loadingView = rootView.findViewById(R.id.loading_view);
    // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
    return new LoadingItemBinding((android.widget.FrameLayout) rootView, loadingView);
  }
}
