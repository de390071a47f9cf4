/*
 * Holds a message text and continue and exit buttons for a screen, on the data binding base class
 * with a LinearLayout root. The static factories inflate the layout or take a view, then run the
 * constructor. The constructor finds the three views by id, tags the root and sets every dirty bit
 * before queueing a rebind. The rebind clears the bits and writes nothing, and no variable can be
 * set.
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
import com.google.android.material.button.MaterialButton;

/**
 * Binds layout/fragment_already_enrolled.xml: the root and the views the code looks up.
 */
public class FragmentAlreadyEnrolledBinding extends ViewDataBinding {
  @NonNull
  public final TextView messageText;
  @NonNull
  public final MaterialButton continueButton;
  @NonNull
  public final MaterialButton exitButton;
  /**
   * -1 marks every binding dirty, and zero means nothing is pending.
   */
  private long mDirtyFlags = -1L;

  public FragmentAlreadyEnrolledBinding(@Nullable Object bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.messageText = root.findViewById(R.id.messageText);
    this.continueButton = root.findViewById(R.id.continueButton);
    this.exitButton = root.findViewById(R.id.exitButton);
    setRootTag(root);
    // Queues the first rebind right away, so a new binding shows pending work until the next pass.
    invalidateAll();
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static FragmentAlreadyEnrolledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlreadyEnrolledBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_already_enrolled, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlreadyEnrolledBinding bind(@NonNull View view) {
    return new FragmentAlreadyEnrolledBinding(null, view);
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
      // Zeroing the flags is the whole pass. No view is written, and hasPendingBindings turns
      // false.
      mDirtyFlags = 0;
    }
  }
}
