/*
 * Data binding for the bottom-sheet message layout that finds the close image, the message text
 * and the dismiss button once and exposes them as final fields. Each inflate path ends in bind and
 * then the constructor, which tags the root and marks every binding dirty. executeBindings later
 * only clears that mask, so no view is written here.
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
 * Binds layout/bottom_sheet_message.xml: the root and the views the code looks up.
 */
public class BottomSheetMessageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView closeButton;
  @NonNull
  public final TextView messageText;
  @NonNull
  public final MaterialButton dismissButton;
  /**
   * Bit mask of pending bindings. The value -1 sets every bit, so a new binding reports pending
   * work until its first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public BottomSheetMessageBinding(@Nullable Object bindingComponent, @NonNull View root) {
    // The 0 is the count of observed local fields, which matches onFieldChange returning false for
    // any id.
    super(bindingComponent, root, 0);
    this.closeButton = root.findViewById(R.id.closeButton);
    this.messageText = root.findViewById(R.id.messageText);
    this.dismissButton = root.findViewById(R.id.dismissButton);
    // Tags the root with this binding so DataBindingUtil.getBinding can recover it from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static BottomSheetMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. With attachToParent
    // true, a null parent fails on addView.
    View root = inflater.inflate(R.layout.bottom_sheet_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetMessageBinding bind(@NonNull View view) {
    return new BottomSheetMessageBinding(null, view);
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
