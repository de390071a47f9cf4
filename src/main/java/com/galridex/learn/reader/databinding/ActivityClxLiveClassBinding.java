/*
 * Binds the live class screen through the data binding runtime rather than plain view binding: the
 * constructor finds each view by id, tags the root with this binding and marks everything dirty.
 * No variables or observable fields are declared, so the dirty flags are the only state.
 * invalidateAll sets them and asks for a rebind, executeBindings clears them, and
 * hasPendingBindings reports whether a rebind is still owed. Both inflate and bind end in the
 * public constructor.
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
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.galridex.learn.reader.R;

/**
 * Binds layout/activity_clx_live_class.xml: the root and the views the code looks up.
 */
public class ActivityClxLiveClassBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMain;
  @NonNull
  public final ImageView closeButton;
  @NonNull
  public final LinearLayout timerContainer;
  @NonNull
  public final TextView statusText;
  @NonNull
  public final TextView countdownText;
  @NonNull
  public final TextView messageText;
  @NonNull
  public final ImageView btnClose;
  @NonNull
  public final LinearLayout messageContainer;
  @NonNull
  public final TextView tvStatus;
  @NonNull
  public final TextView tvTimer;
  @NonNull
  public final TextView tvMessage;
  @NonNull
  public final ComposeView askAiComposeView;
  /**
   * Bit set of pending changes: -1 marks every bit dirty and 0 means nothing is left to bind.
   * Every method that touches it does so under this object's lock.
   */
  private long mDirtyFlags = -1L;

  public ActivityClxLiveClassBinding(@Nullable Object bindingComponent, @NonNull View root) {
    // The third argument is the number of observable local fields this binding listens to; zero
    // matches onFieldChange never reporting a change.
    super(bindingComponent, root, 0);
    this.clMain = root.findViewById(R.id.clMain);
    this.closeButton = root.findViewById(R.id.closeButton);
    this.timerContainer = root.findViewById(R.id.timerContainer);
    this.statusText = root.findViewById(R.id.statusText);
    this.countdownText = root.findViewById(R.id.countdownText);
    this.messageText = root.findViewById(R.id.messageText);
    this.btnClose = root.findViewById(R.id.btnClose);
    this.messageContainer = root.findViewById(R.id.messageContainer);
    this.tvStatus = root.findViewById(R.id.tvStatus);
    this.tvTimer = root.findViewById(R.id.tvTimer);
    this.tvMessage = root.findViewById(R.id.tvMessage);
    this.askAiComposeView = root.findViewById(R.id.askAiComposeView);
    // Stores this binding as the root's tag so the data binding library can find the binding again
    // from the view.
    setRootTag(root);
    // Runs after every field is assigned, so the first rebind request sees a fully built binding
    // with all flags set.
    invalidateAll();
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return (ConstraintLayout) super.getRoot();
  }

  @NonNull
  public static ActivityClxLiveClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClxLiveClassBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_clx_live_class, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClxLiveClassBinding bind(@NonNull View view) {
    return new ActivityClxLiveClassBinding(null, view);
  }

  @Override
  public boolean hasPendingBindings() {
    // Returns true from construction until executeBindings first runs, since the flags start at
    // -1.
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = -1L;
    }
    // requestRebind is called after the lock is released, so scheduling the rebind does not happen
    // while holding this object's monitor.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Variables are set through their typed setters; no BR id is mapped here.
    return false;
  }

  /**
   * Returning false tells the runtime that no change needs a rebind, whatever field changed.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Nothing is copied into views, so the only work is clearing the flags; hasPendingBindings
      // then returns false until invalidateAll runs again.
      mDirtyFlags = 0;
    }
  }
}
