package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/secondary_chip.xml (the views its users look up). */
public final class SecondaryChipBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.widget.FrameLayout chipBackground;

  @NonNull
  public final android.widget.TextView chipText;

  private SecondaryChipBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout chipBackground, @NonNull android.widget.TextView chipText) {
    this.rootView = rootView;
    this.chipBackground = chipBackground;
    this.chipText = chipText;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecondaryChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecondaryChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.secondary_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecondaryChipBinding bind(@NonNull View rootView) {
    android.widget.FrameLayout chipBackground = (android.widget.FrameLayout) rootView;
    android.widget.TextView chipText = rootView.findViewById(R.id.chip_text);
    return new SecondaryChipBinding((android.widget.FrameLayout) rootView, chipBackground, chipText);
  }
}
