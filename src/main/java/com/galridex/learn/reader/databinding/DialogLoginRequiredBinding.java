/*
 * Exposes a login prompt dialog's title, message and two buttons, continue and later, as typed
 * fields over a LinearLayout root. Callers either inflate the layout, optionally attaching it to a
 * parent, or hand an existing view to bind. In both cases bind finds the four children by id and
 * passes them with the root to the private constructor. An instance therefore only comes from
 * these factories.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/dialog_login_required.xml (the views its users look up). */
public final class DialogLoginRequiredBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvMessage;

  @NonNull
  public final com.google.android.material.button.MaterialButton btnContinue;

  @NonNull
  public final com.google.android.material.button.MaterialButton btnLater;

  private DialogLoginRequiredBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvMessage, @NonNull com.google.android.material.button.MaterialButton btnContinue, @NonNull com.google.android.material.button.MaterialButton btnLater) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvMessage = tvMessage;
    this.btnContinue = btnContinue;
    this.btnLater = btnLater;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginRequiredBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not turn the root's layout_ attributes into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginRequiredBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. Adding the view to parent happens in the next step,
    // and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_login_required, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginRequiredBinding bind(@NonNull View rootView) {
    android.widget.TextView tvTitle = rootView.findViewById(R.id.tv_title);
    android.widget.TextView tvMessage = rootView.findViewById(R.id.tv_message);
    com.google.android.material.button.MaterialButton btnContinue = rootView.findViewById(R.id.btn_continue);
    com.google.android.material.button.MaterialButton btnLater = rootView.findViewById(R.id.btn_later);
    return new DialogLoginRequiredBinding((android.widget.LinearLayout) rootView, tvTitle, tvMessage, btnContinue, btnLater);
  }
}
