/*
 * Gives typed access to a consent dialog's title, consent checkbox and continue button under a
 * LinearLayout root. The factory methods share one path. inflate builds the view tree without
 * attaching it and adds it to the parent on request. bind then looks up the three children by id
 * and constructs the holder.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/dialog_marketing_consent.xml (the views its users look up). */
public final class DialogMarketingConsentBinding2 implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Holds the checkbox view itself. Its checked state has to be read from the view, since this
   * class keeps no copy of it.
   */
  @NonNull
  public final android.widget.CheckBox cbConsent;

  @NonNull
  public final com.google.android.material.button.MaterialButton btnContinue;

  private DialogMarketingConsentBinding2(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.CheckBox cbConsent, @NonNull com.google.android.material.button.MaterialButton btnContinue) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.cbConsent = cbConsent;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMarketingConsentBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMarketingConsentBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_marketing_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMarketingConsentBinding2 bind(@NonNull View rootView) {
    android.widget.TextView tvTitle = rootView.findViewById(R.id.tv_title);
    // Ids are resolved only within this root, so the same ids in other layouts on screen do not
    // clash.
    android.widget.CheckBox cbConsent = rootView.findViewById(R.id.cb_consent);
    com.google.android.material.button.MaterialButton btnContinue = rootView.findViewById(R.id.btn_continue);
    return new DialogMarketingConsentBinding2((android.widget.LinearLayout) rootView, tvTitle, cbConsent, btnContinue);
  }
}
