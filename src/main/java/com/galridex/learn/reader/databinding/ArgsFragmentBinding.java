/*
 * Wraps the args fragment layout, whose only referenced view is its FrameLayout root, so inflate
 * and bind just produce and cast that root. No children are looked up, and getRoot returns the
 * same FrameLayout given to the constructor.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/args_fragment.xml (the views its users look up). */
public final class ArgsFragmentBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  private ArgsFragmentBinding(@NonNull android.widget.FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArgsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArgsFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so that attaching stays under this method's control;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.args_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArgsFragmentBinding bind(@NonNull View rootView) {
    // bind requires a FrameLayout root; any other view type throws ClassCastException here.
    return new ArgsFragmentBinding((android.widget.FrameLayout) rootView);
  }
}
