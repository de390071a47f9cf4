/*
 * View binding for the category chip layout, whose root is a FrameLayout holding a title text.
 * inflate builds the view and hands it to bind, which looks up the title and calls the private
 * constructor. There is no rebind state.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/category_chip.xml (the views its users look up). */
public final class CategoryChipBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself rather than looking up a child.
   */
  @NonNull
  public final android.widget.FrameLayout chipContainer;

  @NonNull
  public final android.widget.TextView titleText;

  private CategoryChipBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.widget.FrameLayout chipContainer, @NonNull android.widget.TextView titleText) {
    this.rootView = rootView;
    this.chipContainer = chipContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryChipBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent only shapes the layout params. A null parent with
    // attachToParent true throws on addView.
    View root = inflater.inflate(R.layout.category_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryChipBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the view passed in is not a FrameLayout.
    android.widget.FrameLayout chipContainer = (android.widget.FrameLayout) rootView;
    android.widget.TextView titleText = rootView.findViewById(R.id.title_text);
    return new CategoryChipBinding((android.widget.FrameLayout) rootView, chipContainer, titleText);
  }
}
