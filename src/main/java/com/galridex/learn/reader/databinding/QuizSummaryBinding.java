/*
 * Binds the quiz summary layout: a title, text views for answered, unanswered, marked for review,
 * answered-and-marked and not-visited questions, a remaining-time label and value, a submit
 * threshold text and a submit button. Creation runs from inflate to bind to the constructor, which
 * looks each view up once, tags the root and invalidates. No variables exist, so the rebind only
 * clears the dirty flags and callers fill every view themselves.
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
 * Binds layout/quiz_summary.xml: the root and the views the code looks up.
 */
public class QuizSummaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;
  @NonNull
  public final TextView tvAnswered;
  @NonNull
  public final TextView tvUnanswered;
  @NonNull
  public final TextView tvMarkedForReview;
  @NonNull
  public final TextView tvAnsweredAndMarked;
  @NonNull
  public final TextView tvNotVisited;
  @NonNull
  public final TextView remainingTimeLabel;
  @NonNull
  public final TextView tvRemainingTime;
  @NonNull
  public final TextView tvSubmitThreshold;
  @NonNull
  public final MaterialButton btnSubmit;
  /**
   * Starts at -1L, with all bits set, and drops to 0 only in executeBindings.
   */
  private long mDirtyFlags = -1L;

  public QuizSummaryBinding(@Nullable Object bindingComponent, @NonNull View root) {
    // Zero observed local fields; onFieldChange therefore always returns false.
    super(bindingComponent, root, 0);
    this.tvTitle = root.findViewById(R.id.tvTitle);
    this.tvAnswered = root.findViewById(R.id.tvAnswered);
    this.tvUnanswered = root.findViewById(R.id.tvUnanswered);
    this.tvMarkedForReview = root.findViewById(R.id.tvMarkedForReview);
    this.tvAnsweredAndMarked = root.findViewById(R.id.tvAnsweredAndMarked);
    this.tvNotVisited = root.findViewById(R.id.tvNotVisited);
    this.remainingTimeLabel = root.findViewById(R.id.remainingTimeLabel);
    this.tvRemainingTime = root.findViewById(R.id.tvRemainingTime);
    this.tvSubmitThreshold = root.findViewById(R.id.tvSubmitThreshold);
    this.btnSubmit = root.findViewById(R.id.btnSubmit);
    // Tags the root so the binding can be fetched from the view later.
    setRootTag(root);
    // Marks everything dirty and schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Throws ClassCastException unless the layout's root is a LinearLayout.
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static QuizSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are ignored and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuizSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always unattached here; attaching is a separate step so bind gets the summary root itself.
    View root = inflater.inflate(R.layout.quiz_summary, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attaching.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuizSummaryBinding bind(@NonNull View view) {
    return new QuizSummaryBinding(null, view);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Reads the flags under the same lock the writers use.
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
      // Only the flags change; no view is written.
      mDirtyFlags = 0;
    }
  }
}
