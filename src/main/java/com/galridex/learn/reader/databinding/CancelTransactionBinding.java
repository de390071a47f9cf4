/*
 * Data binding for the cancel-transaction layout, holding its title text plus the resume and
 * cancel buttons, each found once by id. Construction tags the root and calls invalidateAll, so
 * hasPendingBindings is true until the library runs executeBindings. That method resets the dirty
 * mask to zero and writes no view.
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
 * Binds layout/cancel_transaction.xml: the root and the views the code looks up.
 */
public class CancelTransactionBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;
  @NonNull
  public final MaterialButton resumeButton;
  @NonNull
  public final MaterialButton cancelButton;
  /**
   * All 64 bits set (-1) means every binding is pending, and zero means up to date.
   */
  private long mDirtyFlags = -1L;

  public CancelTransactionBinding(@Nullable Object bindingComponent, @NonNull View root) {
    // Passes 0 local fields because nothing observable is tracked.
    super(bindingComponent, root, 0);
    this.titleText = root.findViewById(R.id.titleText);
    this.resumeButton = root.findViewById(R.id.resumeButton);
    this.cancelButton = root.findViewById(R.id.cancelButton);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static CancelTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CancelTransactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here and the view is added by hand below, so the returned binding
    // always wraps the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.cancel_transaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CancelTransactionBinding bind(@NonNull View view) {
    return new CancelTransactionBinding(null, view);
  }

  @Override
  public boolean hasPendingBindings() {
    // Read under the same lock the writers use, so a flag set on another thread is seen.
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
      mDirtyFlags = 0;
    }
  }
}
