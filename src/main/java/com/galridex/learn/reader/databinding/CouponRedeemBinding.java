/*
 * Data binding for the coupon redeem layout: a sheet container, a title, an EditText for the code
 * and an apply button, each found once by id in the constructor. inflate and bind both end in that
 * constructor. The only mutable state is the dirty mask, which invalidateAll fills and
 * executeBindings empties.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.galridex.learn.reader.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds layout/coupon_redeem.xml: the root and the views the code looks up.
 */
public class CouponRedeemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout sheetContainer;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final EditText codeInput;
  @NonNull
  public final MaterialButton applyButton;
  /**
   * Nonzero means a rebind is pending. The value -1 is the all-bits mask used for a fresh or
   * invalidated binding.
   */
  private long mDirtyFlags = -1L;

  public CouponRedeemBinding(@Nullable Object bindingComponent, @NonNull View root) {
    // No observable fields are registered, hence the 0.
    super(bindingComponent, root, 0);
    this.sheetContainer = root.findViewById(R.id.sheetContainer);
    this.titleText = root.findViewById(R.id.titleText);
    this.codeInput = root.findViewById(R.id.codeInput);
    this.applyButton = root.findViewById(R.id.applyButton);
    // Lets the library fetch this binding back from the root view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static CouponRedeemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CouponRedeemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; attachToParent decides below whether the view
    // is added.
    View root = inflater.inflate(R.layout.coupon_redeem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CouponRedeemBinding bind(@NonNull View view) {
    return new CouponRedeemBinding(null, view);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    // Set under the lock so that hasPendingBindings on another thread sees the reset.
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
      mDirtyFlags = 0;
    }
  }
}
