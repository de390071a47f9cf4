/*
 * Wraps an expiry notice sheet in a data binding with no variables, holding its content container,
 * title and message texts, a web button and a close icon. inflate and bind end in the constructor,
 * which finds each view once, tags the root with this binding and calls invalidateAll. mDirtyFlags
 * is read and written under the instance lock: invalidateAll sets it, executeBindings clears it
 * and hasPendingBindings tests it.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.galridex.learn.reader.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds layout/validity_expired_bottom_sheet.xml: the root and the views the code looks up.
 */
public class ValidityExpiredBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout content;
  @NonNull
  public final TextView title;
  @NonNull
  public final TextView message;
  @NonNull
  public final MaterialButton webButton;
  @NonNull
  public final ImageView closeButton;
  /**
   * Every bit is set at start, so the binding reports pending work until executeBindings first
   * runs.
   */
  private long mDirtyFlags = -1L;

  public ValidityExpiredBottomSheetBinding(@Nullable Object bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.content = root.findViewById(R.id.content);
    this.title = root.findViewById(R.id.title);
    this.message = root.findViewById(R.id.message);
    this.webButton = root.findViewById(R.id.webButton);
    this.closeButton = root.findViewById(R.id.closeButton);
    setRootTag(root);
    // Marks the binding dirty and requests a rebind, so hasPendingBindings returns true right
    // after construction.
    invalidateAll();
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static ValidityExpiredBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidityExpiredBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.validity_expired_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidityExpiredBottomSheetBinding bind(@NonNull View view) {
    return new ValidityExpiredBottomSheetBinding(null, view);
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
      mDirtyFlags = 0;
    }
  }
}
