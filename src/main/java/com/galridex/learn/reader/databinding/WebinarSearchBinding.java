/*
 * Wraps the webinar search layout in a data binding with no variables, holding a nested no-results
 * binding, a progress bar and a RecyclerView. inflate and bind lead to the constructor, which
 * binds the included no-results view, looks up the other two, tags the root and calls
 * invalidateAll. mDirtyFlags is guarded by the instance lock: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reads it.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.galridex.learn.reader.R;

/**
 * Binds layout/fragment_webinar_search.xml: the root and the views the code looks up.
 */
public class WebinarSearchBinding extends ViewDataBinding {
  @NonNull
  public final LayoutNoResultsBinding noResultsLayout;
  @NonNull
  public final ProgressBar progressBar;
  @NonNull
  public final RecyclerView recyclerView;
  private long mDirtyFlags = -1L;

  public WebinarSearchBinding(@Nullable Object bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // LayoutNoResultsBinding.bind receives whatever findViewById returns, which is null if the
    // noResultsLayout id is absent from the layout.
    this.noResultsLayout = LayoutNoResultsBinding.bind(root.findViewById(R.id.noResultsLayout));
    this.progressBar = root.findViewById(R.id.progressBar);
    this.recyclerView = root.findViewById(R.id.recyclerView);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Casts the view given to the constructor, so a root that is not a LinearLayout fails on this
    // call.
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static WebinarSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebinarSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_webinar_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebinarSearchBinding bind(@NonNull View view) {
    return new WebinarSearchBinding(null, view);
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
    // Returning false keeps observed-field changes from marking this binding dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
