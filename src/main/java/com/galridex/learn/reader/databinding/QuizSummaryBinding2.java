/*
 * Binds a ConstraintLayout root holding a ComposeView, which callers can fill with Compose
 * content. The inflate overloads end in bind and then in the constructor, which looks up both
 * views, tags the root and invalidates. The binding has no variables, so its rebind only resets
 * the dirty flags.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import com.galridex.learn.reader.R;

/**
 * Binds layout/fragment_quiz_summary.xml: the root and the views the code looks up.
 */
public class QuizSummaryBinding2 extends ViewDataBinding {
  /**
   * Looked up by id, so it is not necessarily the root returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout clMain;
  @NonNull
  public final ComposeView composeView;
  /**
   * All bits set until executeBindings clears them to 0.
   */
  private long mDirtyFlags = -1L;

  public QuizSummaryBinding2(@Nullable Object bindingComponent, @NonNull View root) {
    // Zero observed local fields, so onFieldChange has nothing to handle.
    super(bindingComponent, root, 0);
    this.clMain = root.findViewById(R.id.clMain);
    this.composeView = root.findViewById(R.id.composeView);
    // Tags the root so the binding can be recovered from the view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Throws ClassCastException if the layout's root is not a ConstraintLayout.
    return (ConstraintLayout) super.getRoot();
  }

  @NonNull
  public static QuizSummaryBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizSummaryBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attaching is done in the next step so bind still gets the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_quiz_summary, parent, false);
    if (attachToParent) {
      // parent must be non-null on this branch.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizSummaryBinding2 bind(@NonNull View view) {
    return new QuizSummaryBinding2(null, view);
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
    // Schedules executeBindings, which here only sets the flags back to 0.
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
