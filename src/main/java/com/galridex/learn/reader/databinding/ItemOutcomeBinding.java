/*
 * Holds an outcome row's three text views (icon, title and description) under a LinearLayout root.
 * inflate builds the row and then calls bind, and bind can also wrap a row that already exists.
 * Because the lookups happen once in bind, adapters can refill a recycled row through these fields
 * without searching the view tree again.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/item_outcome.xml (the views its users look up). */
public final class ItemOutcomeBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * The icon is shown through a TextView.
   */
  @NonNull
  public final android.widget.TextView iconText;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView descriptionText;

  private ItemOutcomeBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView iconText, @NonNull android.widget.TextView titleText, @NonNull android.widget.TextView descriptionText) {
    this.rootView = rootView;
    this.iconText = iconText;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOutcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row without a parent, so it has no layout params from a container until one is
    // added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOutcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens separately below so that bind
    // gets the row's root.
    View root = inflater.inflate(R.layout.item_outcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOutcomeBinding bind(@NonNull View rootView) {
    // Each id is looked up within this row only, so several inflated rows never share views.
    android.widget.TextView iconText = rootView.findViewById(R.id.icon_text);
    android.widget.TextView titleText = rootView.findViewById(R.id.title_text);
    android.widget.TextView descriptionText = rootView.findViewById(R.id.description_text);
    // Requires the row's root to be a LinearLayout; any other root type throws ClassCastException.
    return new ItemOutcomeBinding((android.widget.LinearLayout) rootView, iconText, titleText, descriptionText);
  }
}
