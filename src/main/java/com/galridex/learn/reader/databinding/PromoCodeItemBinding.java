/*
 * Binds one promo code row with its code, recommended tag, savings text, description and apply
 * button. Creation runs from inflate to bind to the constructor, which looks up each view once,
 * tags the root and marks the binding dirty. No variables exist, so executeBindings only resets
 * the dirty flags and all view contents are set by callers.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.galridex.learn.reader.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds layout/promo_code_item.xml: the root and the views the code looks up.
 */
public class PromoCodeItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView txtCode;
  @NonNull
  public final TextView txtRecommended;
  @NonNull
  public final TextView txtSave;
  /**
   * Typed as AppCompatTextView, unlike the other text fields.
   */
  @NonNull
  public final androidx.appcompat.widget.AppCompatTextView txtDescription;
  @NonNull
  public final MaterialButton btnApply;
  /**
   * All bits set until the first executeBindings clears them.
   */
  private long mDirtyFlags = -1L;

  public PromoCodeItemBinding(@Nullable Object bindingComponent, @NonNull View root) {
    // The 0 means no observed local fields, so onFieldChange always returns false.
    super(bindingComponent, root, 0);
    this.txtCode = root.findViewById(R.id.txtCode);
    this.txtRecommended = root.findViewById(R.id.txtRecommended);
    this.txtSave = root.findViewById(R.id.txtSave);
    this.txtDescription = root.findViewById(R.id.txtDescription);
    this.btnApply = root.findViewById(R.id.btnApply);
    // Tags the root with this binding so it can be recovered from the row's view later, for
    // example through DataBindingUtil.getBinding.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException is
    // thrown.
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static PromoCodeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromoCodeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind runs on the row itself, not on a parent that LayoutInflater
    // would return if it attached.
    View root = inflater.inflate(R.layout.promo_code_item, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null when attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromoCodeItemBinding bind(@NonNull View view) {
    return new PromoCodeItemBinding(null, view);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = -1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Variables are set through their typed setters; no BR id is mapped here.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The flags are the only state changed; no view is written here.
      mDirtyFlags = 0;
    }
  }
}
