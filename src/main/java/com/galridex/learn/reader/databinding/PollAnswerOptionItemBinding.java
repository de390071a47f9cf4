/*
 * Binds one poll answer row: a text view inside a clickable LinearLayout, fed by up to four
 * variables. Each typed setter stores its value, ORs its own bit into mDirtyFlags and requests a
 * rebind. executeBindings then clears the flags and rewrites the row from the current variables:
 * it picks the option to show, applies its text and selected state, and installs a click handler
 * that reports that option and its position to the dispatcher.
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
import com.galridex.reader.adapters.PollOptionClickDispatcher;
import com.galridex.reader.models.PollAnswerOption;

/**
 * Binds layout/poll_answer_option_item.xml: the root and the views the code looks up, plus its data variables.
 */
public class PollAnswerOptionItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView optionText;
  @Nullable
  protected PollAnswerOption mItem;
  /**
   * Preferred over mItem when both are set; executeBindings falls back to mItem only while this is
   * null.
   */
  @Nullable
  protected PollAnswerOption mOption;
  @Nullable
  protected Integer mPosition;
  /**
   * Receives the clicked option and its row position from the handler that executeBindings
   * installs on the root.
   */
  @Nullable
  protected PollOptionClickDispatcher mClickListener;
  /**
   * Holds one bit per variable; -1L marks all of them dirty at once.
   */
  private long mDirtyFlags = -1L;

  public PollAnswerOptionItemBinding(@Nullable Object bindingComponent, @NonNull View root) {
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
  public static PollAnswerOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PollAnswerOptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.poll_answer_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PollAnswerOptionItemBinding bind(@NonNull View view) {
    return new PollAnswerOptionItemBinding(null, view);
  }

  @Nullable
  public PollAnswerOption getItem() {
    return mItem;
  }

  public void setItem(@Nullable PollAnswerOption item) {
    this.mItem = item;
    synchronized (this) {
      // Bit 0x1; the other setters use 0x2, 0x4 and 0x8, so calling setItem and then setPosition
      // on a fully bound row leaves the flags at 0x5.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public PollAnswerOption getOption() {
    return mOption;
  }

  public void setOption(@Nullable PollAnswerOption option) {
    this.mOption = option;
    synchronized (this) {
      // Bit 0x2, the option variable's own flag.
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
      // Bit 0x4, the position variable's own flag.
      mDirtyFlags |= 0x4L;
    }
    requestRebind();
  }

  @Nullable
  public PollOptionClickDispatcher getClickListener() {
    return mClickListener;
  }

  public void setClickListener(@Nullable PollOptionClickDispatcher clickListener) {
    this.mClickListener = clickListener;
    synchronized (this) {
      // Bit 0x8, the click listener variable's own flag.
      mDirtyFlags |= 0x8L;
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
    // Ignores which bits were set and always recomputes from all four fields. If both option
    // fields are null, nothing is written and the row keeps its last text, selection and click
    // handler.
    final PollAnswerOption shown = mOption != null ? mOption : mItem;
    if (shown != null) {
      optionText.setText(shown.getOption());
      // Reapplied on every pass so a reused row does not keep the previous option's selected
      // state.
      optionText.setSelected(shown.getSelected());
      // A null position is reported to the listener as 0.
      final int rowPosition = mPosition != null ? mPosition : 0;
      // Copied into locals so the lambda keeps the values of this pass; a later setClickListener
      // or setPosition only takes effect after the next executeBindings.
      final PollOptionClickDispatcher listener = mClickListener;
      getRoot().setOnClickListener(v -> {
        // With no dispatcher set, clicks on the row do nothing.
        if (listener != null) listener.onOptionClick(shown, rowPosition);
      });
    }
  }
}
