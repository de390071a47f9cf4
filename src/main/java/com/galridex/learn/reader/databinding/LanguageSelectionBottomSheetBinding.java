/*
 * Data-binding class for the language selection sheet. It looks up a close icon and the
 * RecyclerView of languages under a LinearLayout root. The constructor tags the root and calls
 * invalidateAll, which sets all dirty bits and requests a rebind. executeBindings then only zeroes
 * the bits, since the sheet carries no data variables. Both inflate overloads build the layout and
 * hand it to bind, which supplies a null binding component.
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
import androidx.recyclerview.widget.RecyclerView;
import com.galridex.learn.reader.R;

/**
 * Binds layout/language_selection_bottom_sheet.xml: the root and the views the code looks up.
 */
public class LanguageSelectionBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;
  @NonNull
  public final RecyclerView rvLanguages;
  /**
   * Pending-change bits, guarded by this object's lock. The initial value of -1 marks the sheet as
   * needing its first pass.
   */
  private long mDirtyFlags = -1L;

  public LanguageSelectionBottomSheetBinding(@Nullable Object bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Both views are found by id under the sheet's root; the list's adapter and the close icon's
    // click handling are set elsewhere.
    this.ivClose = root.findViewById(R.id.ivClose);
    this.rvLanguages = root.findViewById(R.id.rvLanguages);
    // Tags the root with this binding before the first rebind is requested.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Assumes the sheet's root is a LinearLayout; any other root type throws ClassCastException.
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static LanguageSelectionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageSelectionBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.language_selection_bottom_sheet, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageSelectionBottomSheetBinding bind(@NonNull View view) {
    return new LanguageSelectionBottomSheetBinding(null, view);
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true from construction or invalidateAll until executeBindings has cleared the bits.
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = -1L;
    }
    // Requests the rebind after the lock is released; executeBindings takes the same lock when it
    // runs.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Variables are set through their typed setters; no BR id is mapped here.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so field changes never cause a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The pass only resets the pending bits.
      mDirtyFlags = 0;
    }
  }
}
