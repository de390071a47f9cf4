/*
 * Exposes the report screen's views through the data binding base class but declares no data
 * variables, so its dirty-flag cycle runs with nothing to write. The constructor looks up each
 * view by id, tags the root and marks everything dirty. After that, invalidateAll and
 * executeBindings switch mDirtyFlags between all bits set and zero while holding the instance
 * lock. getRoot casts the base root to LinearLayout, so the layout's top view must be one, and
 * rlMain is looked up by id rather than being the root.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.galridex.learn.reader.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds layout/activity_report_block.xml: the root and the views the code looks up.
 */
public class ActivityReportBlockBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlMain;
  @NonNull
  public final ImageView ivBack;
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final TextView tvDescription;
  @NonNull
  public final RecyclerView rvReasons;
  @NonNull
  public final MaterialButton btnReport;
  /**
   * -1L sets all 64 bits, meaning every binding is stale; zero means nothing is pending.
   */
  private long mDirtyFlags = -1L;

  public ActivityReportBlockBinding(@Nullable Object bindingComponent, @NonNull View root) {
    // The final 0 tells the base class that there are no observable fields to watch, which matches
    // onFieldChange returning false.
    super(bindingComponent, root, 0);
    this.rlMain = root.findViewById(R.id.rlMain);
    this.ivBack = root.findViewById(R.id.ivBack);
    this.tvTitle = root.findViewById(R.id.tvTitle);
    this.tvDescription = root.findViewById(R.id.tvDescription);
    this.rvReasons = root.findViewById(R.id.rvReasons);
    this.btnReport = root.findViewById(R.id.btnReport);
    // Tags the root with this binding so the binding can later be retrieved from the view.
    setRootTag(root);
    // Leaves the binding pending, so the next rebind pass runs executeBindings once.
    invalidateAll();
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static ActivityReportBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportBlockBinding bind(@NonNull View view) {
    return new ActivityReportBlockBinding(null, view);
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
      // The flag is written under the lock, and requestRebind is called only after the lock is
      // released, so scheduling never holds this monitor.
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
      // Clears every flag without touching any view because the layout has no bound expressions;
      // hasPendingBindings then returns false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
}
