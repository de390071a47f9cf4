/*
 * Wraps the vertical shimmer layout, a LinearLayout root holding the ImageView back2, in a data
 * binding with no variables. inflate and bind lead to the constructor, which looks up back2, tags
 * the root and calls invalidateAll. mDirtyFlags is guarded by the instance lock: invalidateAll
 * sets it, executeBindings clears it and hasPendingBindings tests it for nonzero.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.galridex.learn.reader.R;

/**
 * Binds layout/shimmer_layout_vertical.xml: the root and the views the code looks up.
 */
public class ShimmerLayoutVerticalBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back2;
  private long mDirtyFlags = -1L;

  public ShimmerLayoutVerticalBinding(@Nullable Object bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.back2 = root.findViewById(R.id.back2);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static ShimmerLayoutVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerLayoutVerticalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shimmer_layout_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerLayoutVerticalBinding bind(@NonNull View view) {
    return new ShimmerLayoutVerticalBinding(null, view);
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
    // The flags are set before the rebind is requested, so the rebind finds pending work.
    // executeBindings then clears them without touching any view.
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
      // Only the flags are reset, because there is no bound expression to push into the views.
      mDirtyFlags = 0;
    }
  }
}
