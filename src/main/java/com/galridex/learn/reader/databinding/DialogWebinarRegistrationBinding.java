/*
 * Provides typed fields for a registration dialog under a LinearLayout root: a title, a close
 * icon, a message, an order id text, a supporting text and a confirm button. inflate builds the
 * tree without attaching it and adds it to a parent when asked. bind then looks up each child by
 * id and passes it with the root to the private constructor.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/dialog_webinar_registration.xml (the views its users look up). */
public final class DialogWebinarRegistrationBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * bind sets this to the root view itself, so content and getRoot refer to the same LinearLayout.
   */
  @NonNull
  public final android.widget.LinearLayout content;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.ImageView closeButton;

  @NonNull
  public final android.widget.TextView messageText;

  /**
   * Only exposes the text view. What it shows is set by the code that holds this binding.
   */
  @NonNull
  public final android.widget.TextView orderIdText;

  @NonNull
  public final android.widget.TextView supportingText;

  @NonNull
  public final com.google.android.material.button.MaterialButton confirmButton;

  private DialogWebinarRegistrationBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout content, @NonNull android.widget.TextView titleText, @NonNull android.widget.ImageView closeButton, @NonNull android.widget.TextView messageText, @NonNull android.widget.TextView orderIdText, @NonNull android.widget.TextView supportingText, @NonNull com.google.android.material.button.MaterialButton confirmButton) {
    this.rootView = rootView;
    this.content = content;
    this.titleText = titleText;
    this.closeButton = closeButton;
    this.messageText = messageText;
    this.orderIdText = orderIdText;
    this.supportingText = supportingText;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebinarRegistrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebinarRegistrationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the dialog's own root. That root is added to
    // parent only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_webinar_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebinarRegistrationBinding bind(@NonNull View rootView) {
    // The root is cast directly rather than found by id. This cast and the one in the constructor
    // call below both require rootView to be a LinearLayout; any other type throws
    // ClassCastException.
    android.widget.LinearLayout content = (android.widget.LinearLayout) rootView;
    android.widget.TextView titleText = rootView.findViewById(R.id.title_text);
    android.widget.ImageView closeButton = rootView.findViewById(R.id.close_button);
    android.widget.TextView messageText = rootView.findViewById(R.id.message_text);
    android.widget.TextView orderIdText = rootView.findViewById(R.id.order_id_text);
    android.widget.TextView supportingText = rootView.findViewById(R.id.supporting_text);
    com.google.android.material.button.MaterialButton confirmButton = rootView.findViewById(R.id.confirm_button);
    return new DialogWebinarRegistrationBinding((android.widget.LinearLayout) rootView, content, titleText, closeButton, messageText, orderIdText, supportingText, confirmButton);
  }
}
