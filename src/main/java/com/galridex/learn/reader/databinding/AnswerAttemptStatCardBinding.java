/*
 * Holds the option text of an answer-statistics card along with three data variables: the stat
 * item, the webinar view model and the position. Each typed setter stores its value, sets its own
 * bit in mDirtyFlags under the instance lock and asks the base class to rebind. executeBindings
 * then clears the flags without writing to any view, so the stored values are only read back
 * through the getters. The constructor calls invalidateAll, which starts every bit dirty.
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
import com.galridex.reader.models.AnswerAttemptStat;
import com.galridex.reader.viewmodels.LLHLSWebinarViewModel;

/**
 * Binds layout/answer_attempt_stat_card.xml: the root and the views the code looks up, plus its data variables.
 */
public class AnswerAttemptStatCardBinding extends ViewDataBinding {
  @NonNull
  public final TextView optionText;
  @Nullable
  protected AnswerAttemptStat mItem;
  @Nullable
  protected LLHLSWebinarViewModel mViewModel;
  @Nullable
  protected Integer mPosition;
  /**
   * Bit 0x1 tracks item, 0x2 the view model and 0x4 position; the initial -1L marks all of them,
   * and every other bit, as dirty.
   */
  private long mDirtyFlags = -1L;

  public AnswerAttemptStatCardBinding(@Nullable Object bindingComponent, @NonNull View root) {
    // The 0 declares no observable fields, so changes inside the item or view model never reach
    // onFieldChange; only the setters mark the binding dirty.
    super(bindingComponent, root, 0);
    this.optionText = root.findViewById(R.id.optionText);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static AnswerAttemptStatCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnswerAttemptStatCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.answer_attempt_stat_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnswerAttemptStatCardBinding bind(@NonNull View view) {
    return new AnswerAttemptStatCardBinding(null, view);
  }

  @Nullable
  public AnswerAttemptStat getItem() {
    return mItem;
  }

  public void setItem(@Nullable AnswerAttemptStat item) {
    // There is no equality check, so setting the same item again still sets bit 0x1 and schedules
    // a rebind.
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public LLHLSWebinarViewModel getViewModel() {
    return mViewModel;
  }

  public void setViewModel(@Nullable LLHLSWebinarViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      // ORing keeps earlier bits, so, for example, setItem followed by setViewModel on a clean
      // binding leaves 0x1 | 0x2 = 0x3.
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  public void setPosition(@Nullable Integer position) {
    this.mPosition = position;
    synchronized (this) {
      // Position is a nullable Integer, so null is stored as given and still marks bit 0x4.
      mDirtyFlags |= 0x4L;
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
      // Resets the flags to zero, for example from 0x5 after setItem and setPosition, so
      // hasPendingBindings turns false; optionText is never written here.
      mDirtyFlags = 0;
    }
  }
}
