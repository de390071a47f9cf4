/*
 * Wraps a terms bottom sheet: a LinearLayout root, also exposed as consContainer, holding a title,
 * a cross icon, a description, and cancel and apply buttons. bind looks up each child by id, casts
 * the root and passes everything to the private constructor, and both inflate overloads route
 * through bind. A view added to the layout therefore needs a field, a lookup here and a
 * constructor parameter.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/terms_bottom_sheet.xml (the views its users look up). */
public final class TermsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Same object as rootView; bind takes it from the root cast rather than from a lookup.
   */
  @NonNull
  public final android.widget.LinearLayout consContainer;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.ImageView ivCross;

  @NonNull
  public final android.widget.TextView tvDescription;

  @NonNull
  public final com.google.android.material.button.MaterialButton btnCancel;

  @NonNull
  public final com.google.android.material.button.MaterialButton btnApply;

  private TermsBottomSheetBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout consContainer, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.ImageView ivCross, @NonNull android.widget.TextView tvDescription, @NonNull com.google.android.material.button.MaterialButton btnCancel, @NonNull com.google.android.material.button.MaterialButton btnApply) {
    this.rootView = rootView;
    this.consContainer = consContainer;
    this.tvTitle = tvTitle;
    this.ivCross = ivCross;
    this.tvDescription = tvDescription;
    this.btnCancel = btnCancel;
    this.btnApply = btnApply;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TermsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TermsBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params.
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.terms_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TermsBottomSheetBinding bind(@NonNull View rootView) {
    // The outer view must be a LinearLayout, because it is cast both here and again when passed as
    // rootView.
    android.widget.LinearLayout consContainer = (android.widget.LinearLayout) rootView;
    // A missing id gives null here, and the constructor stores it as is.
    android.widget.TextView tvTitle = rootView.findViewById(R.id.tv_title);
    android.widget.ImageView ivCross = rootView.findViewById(R.id.iv_cross);
    android.widget.TextView tvDescription = rootView.findViewById(R.id.tv_description);
    com.google.android.material.button.MaterialButton btnCancel = rootView.findViewById(R.id.btn_cancel);
    com.google.android.material.button.MaterialButton btnApply = rootView.findViewById(R.id.btn_apply);
    return new TermsBottomSheetBinding((android.widget.LinearLayout) rootView, consContainer, tvTitle, ivCross, tvDescription, btnCancel, btnApply);
  }
}
