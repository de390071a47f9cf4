/*
 * Exposes the delete-account bottom sheet's title, message, cancel button and delete button as
 * typed fields. inflate inflates the layout and passes the result to bind. bind looks up the four
 * views by id and hands them, together with the root, to the private constructor. Unlike the other
 * LinearLayout-rooted bindings in this set, the root is stored only as rootView and not also as a
 * named child field.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/bottom_sheet_delete_account.xml (the views its users look up). */
public final class BottomSheetDeleteAccountBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView messageText;

  @NonNull
  public final com.google.android.material.button.MaterialButton cancelButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton deleteButton;

  private BottomSheetDeleteAccountBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView titleText, @NonNull android.widget.TextView messageText, @NonNull com.google.android.material.button.MaterialButton cancelButton, @NonNull com.google.android.material.button.MaterialButton deleteButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.messageText = messageText;
    this.cancelButton = cancelButton;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDeleteAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDeleteAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached; the branch below performs the attach when requested.
    View root = inflater.inflate(R.layout.bottom_sheet_delete_account, parent, false);
    // A null parent with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDeleteAccountBinding bind(@NonNull View rootView) {
    // Each view is found by id under the root, so the root itself is never exposed except through
    // getRoot.
    android.widget.TextView titleText = rootView.findViewById(R.id.title_text);
    android.widget.TextView messageText = rootView.findViewById(R.id.message_text);
    com.google.android.material.button.MaterialButton cancelButton = rootView.findViewById(R.id.cancel_button);
    com.google.android.material.button.MaterialButton deleteButton = rootView.findViewById(R.id.delete_button);
    // Argument order matters because the two TextViews share a type, as do the two
    // MaterialButtons; swapping cancel and delete would compile but bind each button to the
    // other's field.
    return new BottomSheetDeleteAccountBinding((android.widget.LinearLayout) rootView, titleText, messageText, cancelButton, deleteButton);
  }
}
