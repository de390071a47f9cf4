/*
 * Binds a live class screen with a ConstraintLayout root. It holds the main container, a live info
 * row with status, timer and message texts, a ComposeView for Compose content, and a view model
 * variable. The constructor finds each view by id, tags the root and marks everything dirty.
 * setViewModel stores the model, sets its dirty bit and requests a rebind. executeBindings only
 * clears the bits, so setting a view model writes nothing into the views by itself.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.galridex.learn.reader.R;
import com.galridex.reader.viewmodels.LiveClassViewModel2;

/**
 * Binds layout/activity_dyte_live_class.xml: the root and the views the code looks up, plus its data variables.
 */
public class DyteLiveClassBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMain;
  @NonNull
  public final LinearLayout liveInfoLayout;
  @NonNull
  public final TextView tvLiveStatus;
  @NonNull
  public final TextView tvTimer;
  @NonNull
  public final TextView tvMessage;
  @NonNull
  public final ComposeView composeView;
  /**
   * Null until setViewModel is called. getViewModel returns it unchanged.
   */
  @Nullable
  protected LiveClassViewModel2 mViewModel;
  private long mDirtyFlags = -1L;

  public DyteLiveClassBinding(@Nullable Object bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.clMain = root.findViewById(R.id.clMain);
    this.liveInfoLayout = root.findViewById(R.id.liveInfoLayout);
    this.tvLiveStatus = root.findViewById(R.id.tvLiveStatus);
    this.tvTimer = root.findViewById(R.id.tvTimer);
    this.tvMessage = root.findViewById(R.id.tvMessage);
    this.composeView = root.findViewById(R.id.composeView);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The cast requires the layout's root to be a ConstraintLayout.
    return (ConstraintLayout) super.getRoot();
  }

  @NonNull
  public static DyteLiveClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DyteLiveClassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dyte_live_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DyteLiveClassBinding bind(@NonNull View view) {
    return new DyteLiveClassBinding(null, view);
  }

  @Nullable
  public LiveClassViewModel2 getViewModel() {
    return mViewModel;
  }

  public void setViewModel(@Nullable LiveClassViewModel2 viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // Bit 0x1 is the view model's flag. ORing keeps any bits already set, such as the all-ones
      // value from invalidateAll.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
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
