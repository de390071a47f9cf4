/*
 * Wraps one drawer section label layout: a LinearLayout root with a single label text view.
 * inflate builds the view unattached and adds it to a parent only when asked. bind then finds the
 * label by id.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/drawer_section_label.xml (the views its users look up). */
public final class DrawerSectionLabelBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView label;

  private DrawerSectionLabelBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerSectionLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerSectionLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the label layout's root rather than parent. The next
    // step attaches it only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.drawer_section_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerSectionLabelBinding bind(@NonNull View rootView) {
    android.widget.TextView label = rootView.findViewById(R.id.label);
    return new DrawerSectionLabelBinding((android.widget.LinearLayout) rootView, label);
  }
}
