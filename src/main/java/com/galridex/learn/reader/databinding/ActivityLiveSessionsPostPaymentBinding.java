/*
 * Holds direct references to the post-payment screen's root LinearLayout, its terms text and its
 * two action buttons, so callers reach them without repeated lookups. Callers either use inflate,
 * which inflates the layout resource and hands the new view to bind, or call bind on a view that
 * is already inflated. bind looks up each child by id once and passes everything to the private
 * constructor. Because the root is cast to LinearLayout twice, llMain and getRoot return the same
 * view object.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/activity_live_sessions_post_payment.xml (the views its users look up). */
public final class ActivityLiveSessionsPostPaymentBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout llMain;

  @NonNull
  public final android.widget.TextView tvTerms;

  @NonNull
  public final com.google.android.material.button.MaterialButton btnPrimaryAction;

  @NonNull
  public final com.google.android.material.button.MaterialButton btnSecondaryAction;

  /**
   * Arguments are stored as given, so bind's argument order decides which view each field names;
   * btnPrimaryAction and btnSecondaryAction share a type, so swapping them would still compile.
   */
  private ActivityLiveSessionsPostPaymentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout llMain, @NonNull android.widget.TextView tvTerms, @NonNull com.google.android.material.button.MaterialButton btnPrimaryAction, @NonNull com.google.android.material.button.MaterialButton btnSecondaryAction) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.tvTerms = tvTerms;
    this.btnPrimaryAction = btnPrimaryAction;
    this.btnSecondaryAction = btnSecondaryAction;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveSessionsPostPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveSessionsPostPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false so that this method, not the inflater, decides whether to
    // attach; a non-null parent still supplies layout params for the new root.
    View root = inflater.inflate(R.layout.activity_live_sessions_post_payment, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; the one-argument inflate passes null and false, so it never takes this
    // branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveSessionsPostPaymentBinding bind(@NonNull View rootView) {
    // The root itself serves as llMain, so this cast throws ClassCastException if the layout's top
    // view is not a LinearLayout.
    android.widget.LinearLayout llMain = (android.widget.LinearLayout) rootView;
    android.widget.TextView tvTerms = rootView.findViewById(R.id.tv_terms);
    com.google.android.material.button.MaterialButton btnPrimaryAction = rootView.findViewById(R.id.btn_primary_action);
    com.google.android.material.button.MaterialButton btnSecondaryAction = rootView.findViewById(R.id.btn_secondary_action);
    return new ActivityLiveSessionsPostPaymentBinding((android.widget.LinearLayout) rootView, llMain, tvTerms, btnPrimaryAction, btnSecondaryAction);
  }
}
