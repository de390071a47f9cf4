/*
 * Data-binding class for one language choice row. It exposes the language TextView and four data
 * variables: the option model, the row position, a quiz view model and a click listener. Each
 * setter stores its value, sets its own dirty bit under the lock, and requests a rebind. When the
 * rebind runs, executeBindings clears all bits and pushes the option's name and selection state
 * into the text view. It also installs a root click handler that reports the option and position
 * to the listener. The constructor tags the root and calls invalidateAll so a new row counts as
 * dirty.
 */
package com.galridex.learn.reader.databinding;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.galridex.learn.reader.R;
import com.galridex.reader.adapters.LanguageClickListener;
import com.galridex.reader.models.LanguageOptionModel;
import com.galridex.reader.viewmodels.QuizViewModel;

/**
 * Binds layout/language_option_item.xml: the root and the views the code looks up, plus its data variables.
 */
public class LanguageOptionItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView languageText;
  /**
   * Option shown in this row; executeBindings leaves the views untouched while this is null.
   */
  @Nullable
  protected LanguageOptionModel mItem;
  /**
   * Row position reported on click; when null, executeBindings uses 0.
   */
  @Nullable
  protected Integer mPosition;
  @Nullable
  protected QuizViewModel mViewModel;
  @Nullable
  protected LanguageClickListener mClickListener;
  /**
   * Pending-change bits, guarded by this object's lock. Bit 0x1 is the item, 0x2 the position, 0x4
   * the view model and 0x8 the listener. The initial value of -1 sets all of them.
   */
  private long mDirtyFlags = -1L;

  public LanguageOptionItemBinding(@Nullable Object bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.languageText = root.findViewById(R.id.languageText);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return (LinearLayout) super.getRoot();
  }

  @NonNull
  public static LanguageOptionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageOptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.language_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageOptionItemBinding bind(@NonNull View view) {
    return new LanguageOptionItemBinding(null, view);
  }

  @Nullable
  public LanguageOptionModel getItem() {
    return mItem;
  }

  /**
   * Stores the option first, then marks bit 0x1 and requests a rebind, so the later pass reads the
   * new value.
   */
  public void setItem(@Nullable LanguageOptionModel item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public Integer getPosition() {
    return mPosition;
  }

  /**
   * Marks bit 0x2; the new position reaches the click handler only after the next executeBindings.
   */
  public void setPosition(@Nullable Integer position) {
    this.mPosition = position;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Nullable
  public QuizViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Marks bit 0x4 and requests a rebind.
   */
  public void setViewModel(@Nullable QuizViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    requestRebind();
  }

  @Nullable
  public LanguageClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Marks bit 0x8. A listener set here is used only after the next executeBindings captures it
   * into a fresh click handler.
   */
  public void setClickListener(@Nullable LanguageClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized (this) {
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
    // Clears every bit at once, whatever set them, so each pass rebinds all the row's views.
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // Copied to a local so the click handler keeps the option as bound, even if setItem runs again
    // before the click.
    final LanguageOptionModel shown = mItem;
    if (shown != null) {
      languageText.setText(shown.getName());
      // Example: setItem with a selected option, then setPosition(3), gives bold text; an
      // unselected option gives normal text.
      languageText.setTypeface(null, shown.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
      // Unboxes the position at bind time. A null position becomes 0, so a click then reports row
      // 0.
      final int rowPosition = mPosition != null ? mPosition : 0;
      final LanguageClickListener listener = mClickListener;
      // Replaces the previous click handler on every pass. With the example above, a click calls
      // onItemClick(option, 3); with no listener set, the click does nothing.
      getRoot().setOnClickListener(v -> {
        if (listener != null) listener.onItemClick(shown, rowPosition);
      });
    }
  }
}
