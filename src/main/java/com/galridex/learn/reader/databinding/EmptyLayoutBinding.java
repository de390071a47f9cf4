/*
 * Holds the icon and text of an empty-state layout under a LinearLayout root. Each inflate
 * overload ends in bind, which finds both children by id and builds the holder through the private
 * constructor.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/empty_layout.xml (the views its users look up). */
public final class EmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView emptyIcon;

  @NonNull
  public final android.widget.TextView emptyText;

  private EmptyLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView emptyIcon, @NonNull android.widget.TextView emptyText) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the returned root is the layout's own. If attachToParent
    // is true, it is then added to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLayoutBinding bind(@NonNull View rootView) {
    // Both ids are searched only within this root's subtree.
    android.widget.ImageView emptyIcon = rootView.findViewById(R.id.empty_icon);
    android.widget.TextView emptyText = rootView.findViewById(R.id.empty_text);
    return new EmptyLayoutBinding((android.widget.LinearLayout) rootView, emptyIcon, emptyText);
  }
}
