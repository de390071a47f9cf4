/*
 * Data-binding class for the webinar bottom sheet. It looks up six option text views (primary,
 * playback, tertiary, pause, resume and release) under a LinearLayout root. The constructor tags
 * the root and calls invalidateAll, which sets every dirty bit and requests a rebind.
 * executeBindings only zeroes those bits, because no data variables exist to push into the views.
 * hasPendingBindings is true from construction or invalidation until that pass runs.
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

/**
 * Binds layout/fragment_webinar_bottom_sheet.xml: the root and the views the code looks up.
 */
public class FragmentWebinarBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final TextView primaryOptionView;
  @NonNull
  public final TextView playbackOptionView;
  @NonNull
  public final TextView tertiaryOptionView;
  @NonNull
  public final TextView pauseOption;
  @NonNull
  public final TextView resumeOption;
  @NonNull
  public final TextView releaseOption;
  /**
   * Pending-change bits, guarded by this object's lock. The initial -1 sets all bits, so a new
   * binding reports pending work.
   */
  private long mDirtyFlags = -1L;

  public FragmentWebinarBottomSheetBinding(@Nullable Object bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.primaryOptionView = root.findViewById(R.id.primaryOptionView);
    this.playbackOptionView = root.findViewById(R.id.playbackOptionView);
    this.tertiaryOptionView = root.findViewById(R.id.tertiaryOptionView);
    this.pauseOption = root.findViewById(R.id.pauseOption);
    this.resumeOption = root.findViewById(R.id.resumeOption);
    this.releaseOption = root.findViewById(R.id.releaseOption);
    // Tags the root with this binding before the first rebind is requested, so the library can map
    // the view back to it.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Assumes the sheet layout's root is a LinearLayout; any other root type throws
    // ClassCastException.
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static FragmentWebinarBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebinarBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_webinar_bottom_sheet, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebinarBottomSheetBinding bind(@NonNull View view) {
    // Passes a null binding component, so no component-supplied binding adapters are available to
    // this instance.
    return new FragmentWebinarBottomSheetBinding(null, view);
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
    // Requests a rebind after releasing the lock, so executeBindings, which takes the same lock,
    // can run later and clear the flags.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Variables are set through their typed setters; no BR id is mapped here.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observables are registered, so there is never a field change to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // The only work in this pass is resetting the flags to zero.
      mDirtyFlags = 0;
    }
  }
}
