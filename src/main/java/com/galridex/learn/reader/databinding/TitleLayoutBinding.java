/*
 * Wraps a feed title row with a LinearLayout root, an icon and a title text. bind looks both
 * children up by id and casts the root, and both inflate overloads go through bind.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/any_feed_title_layout.xml (the views its users look up). */
public final class TitleLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView titleIcon;

  @NonNull
  public final android.widget.TextView titleText;

  private TitleLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView titleIcon, @NonNull android.widget.TextView titleText) {
    this.rootView = rootView;
    this.titleIcon = titleIcon;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitleLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.any_feed_title_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitleLayoutBinding bind(@NonNull View rootView) {
    android.widget.ImageView titleIcon = rootView.findViewById(R.id.title_icon);
    android.widget.TextView titleText = rootView.findViewById(R.id.title_text);
    // A root other than LinearLayout throws ClassCastException here, so the layout's outer element
    // must stay a LinearLayout.
    return new TitleLayoutBinding((android.widget.LinearLayout) rootView, titleIcon, titleText);
  }
}
