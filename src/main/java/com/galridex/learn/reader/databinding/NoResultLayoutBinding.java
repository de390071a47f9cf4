/*
 * Binds no_result_layout: a LinearLayout root holding a title text and a message text. bind
 * exposes the root both through getRoot() and as noResultsLyt, and looks up the two texts by id.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/no_result_layout.xml (the views its users look up). */
public final class NoResultLayoutBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout noResultsLyt;

  @NonNull
  public final android.widget.TextView txtNoResultTitle;

  @NonNull
  public final android.widget.TextView txtNoResultMessage;

  /**
   * Private, so instances come only from bind with fields from one tree.
   */
  private NoResultLayoutBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout noResultsLyt, @NonNull android.widget.TextView txtNoResultTitle, @NonNull android.widget.TextView txtNoResultMessage) {
    this.rootView = rootView;
    this.noResultsLyt = noResultsLyt;
    this.txtNoResultTitle = txtNoResultTitle;
    this.txtNoResultMessage = txtNoResultMessage;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoResultLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens separately so bind gets the root,
    // and attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.no_result_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoResultLayoutBinding bind(@NonNull View rootView) {
    // noResultsLyt is the root itself, not a lookup, so a root that is not a LinearLayout throws
    // ClassCastException here.
    android.widget.LinearLayout noResultsLyt = (android.widget.LinearLayout) rootView;
    android.widget.TextView txtNoResultTitle = rootView.findViewById(R.id.txt_no_result_title);
    android.widget.TextView txtNoResultMessage = rootView.findViewById(R.id.txt_no_result_message);
    return new NoResultLayoutBinding((android.widget.LinearLayout) rootView, noResultsLyt, txtNoResultTitle, txtNoResultMessage);
  }
}
