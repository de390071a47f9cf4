/*
 * Wraps a footer item layout: a LinearLayout root holding one footer text view. inflate builds it
 * unattached and adds it to a parent when asked. bind then finds the text by id and creates the
 * holder.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/footer_item.xml (the views its users look up). */
public final class FooterItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView footerText;

  private FooterItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView footerText) {
    this.rootView = rootView;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the footer's root even when a parent is given. Attaching is
    // done next, and only when attachToParent is true.
    View root = inflater.inflate(R.layout.footer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterItemBinding bind(@NonNull View rootView) {
    android.widget.TextView footerText = rootView.findViewById(R.id.footer_text);
    // The cast requires the footer's root to be a LinearLayout.
    return new FooterItemBinding((android.widget.LinearLayout) rootView, footerText);
  }
}
