/*
 * Concrete binding for the question view dialog: it resolves thirteen views by id and hands them,
 * in a fixed order, to the parent binding's constructor. The parent also holds the viewModel field
 * that setViewModel writes. This class adds the dirty-flag cycle and routes setVariable to
 * setViewModel.
 */
package com.galridex.learn.reader.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import com.galridex.learn.reader.R;

/**
 * The concrete binding of layout/question_view_dialog_fragment.xml that DataBinderMapperImpl
 * builds: it looks the views up by id and keeps the view model.
 */
public class QuestionViewDialogFragmentBinding2 extends QuestionViewDialogFragmentBinding {
  /**
   * All bits set, so a new binding reports pending bindings until executeBindings sets it to 0.
   */
  private long mDirtyFlags = -1L;

  public QuestionViewDialogFragmentBinding2(@Nullable Object bindingComponent, @NonNull View root) {
    // Arguments are matched by position, so their order must follow the parent constructor's
    // parameter list; the two dividers are passed as plain View without a cast.
    super(bindingComponent, root, 0,
        (TextView) root.findViewById(R.id.questionText),
        (ConstraintLayout) root.findViewById(R.id.questionLayout),
        (ConstraintLayout) root.findViewById(R.id.optionsLayout),
        (ConstraintLayout) root.findViewById(R.id.contentLayout),
        (Guideline) root.findViewById(R.id.guideline),
        (WebView) root.findViewById(R.id.webView),
        (TextView) root.findViewById(R.id.titleText),
        (TextView) root.findViewById(R.id.bodyText),
        root.findViewById(R.id.topDivider),
        root.findViewById(R.id.bottomDivider),
        (Barrier) root.findViewById(R.id.barrier),
        (LinearLayout) root.findViewById(R.id.marksInfoLayout),
        (ImageView) root.findViewById(R.id.closeButton));
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Stores the model in the inherited field only; it sets no dirty bit and requests no rebind.
   */
  @Override
  public void setViewModel(@Nullable com.galridex.reader.viewmodels.QuizViewModel viewModel) {
    this.viewModel = viewModel;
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
    // Accepts any variable id: null or a QuizViewModel is stored and reported as handled, while a
    // String, for example, returns false and leaves the model unchanged.
    if (variable == null || variable instanceof com.galridex.reader.viewmodels.QuizViewModel) {
      setViewModel((com.galridex.reader.viewmodels.QuizViewModel) variable);
      return true;
    }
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
