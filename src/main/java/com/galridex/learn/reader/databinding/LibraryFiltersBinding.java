/*
 * Data-binding class for the library filter bottom sheet. The constructor looks up the title, the
 * filter list, the loading indicator and two buttons once, and the class tracks whether a binding
 * pass is pending. mDirtyFlags starts fully set, invalidateAll sets it again and requests a
 * rebind, and executeBindings clears it. hasPendingBindings therefore reports true until a binding
 * pass has run. No variables or observable fields are bound, so a binding pass only resets the
 * flags.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.galridex.learn.reader.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds layout/bottomsheet_library_filter.xml: the root and the views the code looks up.
 */
public class LibraryFiltersBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;
  @NonNull
  public final RecyclerView filtersRecycler;
  @NonNull
  public final ProgressBar loadingView;
  @NonNull
  public final MaterialButton clearButton;
  @NonNull
  public final MaterialButton applyButton;
  /**
   * -1L sets all 64 bits, marking every binding dirty, and 0 means nothing is pending; reads and
   * writes happen under the instance lock.
   */
  private long mDirtyFlags = -1L;

  public LibraryFiltersBinding(@Nullable Object bindingComponent, @NonNull View root) {
    // The last argument tells the base class how many observable local fields to track, which is
    // zero here.
    super(bindingComponent, root, 0);
    this.titleText = root.findViewById(R.id.titleText);
    this.filtersRecycler = root.findViewById(R.id.filtersRecycler);
    this.loadingView = root.findViewById(R.id.loadingView);
    this.clearButton = root.findViewById(R.id.clearButton);
    this.applyButton = root.findViewById(R.id.applyButton);
    // Tags the root with this binding so the data-binding library can find the binding from the
    // view; invalidateAll then schedules the first binding pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static LibraryFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryFiltersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottomsheet_library_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryFiltersBinding bind(@NonNull View view) {
    // The root is cast to LinearLayout only in getRoot(), so a root of another type fails there
    // rather than here.
    return new LibraryFiltersBinding(null, view);
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads under the same lock that invalidateAll and executeBindings write under, so a check
    // from another thread sees a consistent value.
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
    // Returning false reports that no observed field change needs a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing to zero marks every binding as applied, so hasPendingBindings turns false until
      // the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
