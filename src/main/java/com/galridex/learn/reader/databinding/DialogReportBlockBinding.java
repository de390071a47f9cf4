/*
 * Keeps an icon, a title, a message and confirm and cancel buttons of a dialog as typed fields,
 * built on the data binding base class. Inflating or binding a view runs the constructor, which
 * finds each view by id, tags the root with this binding and sets every dirty bit. A rebind then
 * clears the bits. No variable or observed field feeds it, so a rebind changes no view.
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
import com.galridex.learn.reader.R;
import com.google.android.material.button.MaterialButton;

/**
 * Binds layout/dialog_report_block.xml: the root and the views the code looks up.
 */
public class DialogReportBlockBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;
  @NonNull
  public final TextView titleText;
  @NonNull
  public final TextView messageText;
  @NonNull
  public final MaterialButton confirmButton;
  @NonNull
  public final MaterialButton cancelButton;
  /**
   * Starts at -1, with every bit set, so a new instance reports pending bindings until
   * executeBindings runs.
   */
  private long mDirtyFlags = -1L;

  public DialogReportBlockBinding(@Nullable Object bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.ivIcon = root.findViewById(R.id.ivIcon);
    this.titleText = root.findViewById(R.id.titleText);
    this.messageText = root.findViewById(R.id.messageText);
    this.confirmButton = root.findViewById(R.id.confirmButton);
    this.cancelButton = root.findViewById(R.id.cancelButton);
    // Tags the root view with this binding so that the base class can find it again from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static DialogReportBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportBlockBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_report_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportBlockBinding bind(@NonNull View view) {
    return new DialogReportBlockBinding(null, view);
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
    // The flags are set before the rebind is requested, so the pass that runs sees them set.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Variables are set through their typed setters; no BR id is mapped here.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returning false tells the base class that no change in an observed object calls for a
    // rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
