/*
 * Binds the activity_no_connection layout. bind looks up each required child by ID, reuses the
 * root as container, and wraps the toolbar child in its own ToolbarBinding, so callers reach the
 * toolbar's views through a nested binding. Both inflate overloads inflate the layout and route
 * the root through bind; a missing ID makes bind throw rather than return.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galridex.learn.reader.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNoConnectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checkInternet;

  @NonNull
  public final ImageView icNoConnectionIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView noInternet;

  @NonNull
  public final Button retryLabelButton;

  /**
   * Holds a nested binding over the toolbar child rather than the toolbar view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ActivityNoConnectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView checkInternet, @NonNull ImageView icNoConnectionIcon,
      @NonNull LinearLayout container, @NonNull TextView noInternet,
      @NonNull Button retryLabelButton, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.checkInternet = checkInternet;
    this.icNoConnectionIcon = icNoConnectionIcon;
    this.container = container;
    this.noInternet = noInternet;
    this.retryLabelButton = retryLabelButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so bind always gets the layout's own root; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_no_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoConnectionBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw below with id still set to the ID that was missing.
    missingId: {
      id = R.id.check_internet;
      TextView checkInternet = ViewBindings.findChildViewById(rootView, id);
      if (checkInternet == null) {
        break missingId;
      }

      id = R.id.ic_no_connection_icon;
      ImageView icNoConnectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (icNoConnectionIcon == null) {
        break missingId;
      }

      // The root view itself serves as container, so container and getRoot() return the same
      // object.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.no_internet;
      TextView noInternet = ViewBindings.findChildViewById(rootView, id);
      if (noInternet == null) {
        break missingId;
      }

      id = R.id.retry_label_button;
      Button retryLabelButton = ViewBindings.findChildViewById(rootView, id);
      if (retryLabelButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound only after its view is found, so ToolbarBinding.bind never receives a
      // null view from here.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityNoConnectionBinding((LinearLayout) rootView, checkInternet, icNoConnectionIcon,
          container, noInternet, retryLabelButton, binding_toolbar);
    }
    // Reports the first missing ID in lookup order, so a tree missing both check_internet and
    // toolbar reports check_internet.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
