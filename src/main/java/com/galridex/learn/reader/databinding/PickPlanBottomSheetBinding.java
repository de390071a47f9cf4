/*
 * Binds the plan picker bottom sheet: a header, a close icon, a plan list and an enroll button
 * inside a LinearLayout root. Both inflate overloads funnel into bind, which hands the view to the
 * constructor for the id lookups, the root tag and an initial invalidateAll. Nothing is written to
 * the views during binding; the header text, the list's adapter and the click handlers are left to
 * callers.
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
import androidx.recyclerview.widget.RecyclerView;
import com.galridex.learn.reader.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds layout/pick_plan_bottom_sheet.xml: the root and the views the code looks up.
 */
public class PickPlanBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentLayout;
  @NonNull
  public final TextView tvHeader;
  @NonNull
  public final ImageView ivClose;
  @NonNull
  public final RecyclerView rvPlans;
  @NonNull
  public final MaterialButton btnEnroll;
  /**
   * Starts with every bit set, so hasPendingBindings is true from construction until the first
   * executeBindings.
   */
  private long mDirtyFlags = -1L;

  public PickPlanBottomSheetBinding(@Nullable Object bindingComponent, @NonNull View root) {
    // Zero observed local fields, so onFieldChange returns false for every call.
    super(bindingComponent, root, 0);
    this.contentLayout = root.findViewById(R.id.contentLayout);
    this.tvHeader = root.findViewById(R.id.tvHeader);
    this.ivClose = root.findViewById(R.id.ivClose);
    this.rvPlans = root.findViewById(R.id.rvPlans);
    this.btnEnroll = root.findViewById(R.id.btnEnroll);
    // Tags the root so the binding can be retrieved from the view afterwards.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Throws ClassCastException if the inflated root is not a LinearLayout.
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static PickPlanBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickPlanBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching, when asked, happens in the next step so bind still receives
    // the sheet's own root.
    View root = inflater.inflate(R.layout.pick_plan_bottom_sheet, parent, false);
    // parent must be non-null on this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickPlanBottomSheetBinding bind(@NonNull View view) {
    return new PickPlanBottomSheetBinding(null, view);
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
    // Asks the base class to schedule executeBindings, which here only resets the flags to 0.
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
