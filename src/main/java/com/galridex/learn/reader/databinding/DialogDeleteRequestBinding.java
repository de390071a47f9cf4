/*
 * Wraps a dialog layout whose LinearLayout root holds a message text and an OK button, and exposes
 * them as final fields. Both inflate overloads end in bind, which finds each child by id and casts
 * the root.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/dialog_delete_request.xml (the views its users look up). */
public final class DialogDeleteRequestBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView messageText;

  @NonNull
  public final com.google.android.material.button.MaterialButton okButton;

  private DialogDeleteRequestBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView messageText, @NonNull com.google.android.material.button.MaterialButton okButton) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDeleteRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDeleteRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false attach flag keeps the returned view as the layout root. When attachToParent is
    // true, the root is added afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_delete_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDeleteRequestBinding bind(@NonNull View rootView) {
    android.widget.TextView messageText = rootView.findViewById(R.id.message_text);
    com.google.android.material.button.MaterialButton okButton = rootView.findViewById(R.id.ok_button);
    // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
    return new DialogDeleteRequestBinding((android.widget.LinearLayout) rootView, messageText, okButton);
  }
}
