/*
 * Declares the data-binding class for the quiz question dialog layout, holding thirteen view
 * references and a bindable QuizViewModel. It extends ViewDataBinding and is abstract, so the
 * setViewModel body comes from a concrete subclass while this class stores the model in a
 * protected field. Every inflate and bind overload resolves a binding component, using
 * DataBindingUtil's default when none is given, and passes the layout ID to ViewDataBinding, which
 * performs the inflation and binding.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.galridex.learn.reader.R2;

public abstract class QuestionViewDialogFragmentBinding extends androidx.databinding.ViewDataBinding {
  @androidx.databinding.Bindable
  protected com.galridex.reader.viewmodels.QuizViewModel viewModel;

  @androidx.annotation.NonNull
  public final Barrier barrier;

  @androidx.annotation.NonNull
  public final View bottomDivider;

  @androidx.annotation.NonNull
  public final TextView bodyText;

  @androidx.annotation.NonNull
  public final ConstraintLayout contentLayout;

  @androidx.annotation.NonNull
  public final Guideline guideline;

  @androidx.annotation.NonNull
  public final ConstraintLayout optionsLayout;

  @androidx.annotation.NonNull
  public final ConstraintLayout questionLayout;

  @androidx.annotation.NonNull
  public final TextView questionText;

  @androidx.annotation.NonNull
  public final TextView titleText;

  @androidx.annotation.NonNull
  public final View topDivider;

  @androidx.annotation.NonNull
  public final android.widget.LinearLayout marksInfoLayout;

  @androidx.annotation.NonNull
  public final android.widget.ImageView closeButton;

  @androidx.annotation.NonNull
  public final WebView webView;

  /**
   * _bindingComponent and _localFieldCount go unchanged to ViewDataBinding; the view arguments
   * arrive in a different order from the field declarations, so callers must match this parameter
   * list rather than the field order.
   */
  protected QuestionViewDialogFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView questionText, ConstraintLayout questionLayout,
      ConstraintLayout optionsLayout, ConstraintLayout contentLayout, Guideline guideline,
      WebView webView, TextView titleText, TextView bodyText, View topDivider, View bottomDivider,
      Barrier barrier, android.widget.LinearLayout marksInfoLayout, android.widget.ImageView closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.questionText = questionText;
    this.questionLayout = questionLayout;
    this.optionsLayout = optionsLayout;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
    this.webView = webView;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.barrier = barrier;
    this.marksInfoLayout = marksInfoLayout;
    this.closeButton = closeButton;
  }

  public abstract void setViewModel(
      @androidx.annotation.Nullable com.galridex.reader.viewmodels.QuizViewModel viewModel);

  @androidx.annotation.Nullable
  public com.galridex.reader.viewmodels.QuizViewModel getViewModel() {
    return viewModel;
  }

  @androidx.annotation.NonNull
  public static QuestionViewDialogFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // Uses the default component from DataBindingUtil, with no parent and no attachment.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @androidx.annotation.NonNull
  public static QuestionViewDialogFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static QuestionViewDialogFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent,
      @androidx.annotation.Nullable Object component) {
    // Here attachToParent is forwarded as is, so attaching is left to inflateInternal rather than
    // done with a separate addView.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R2.Layout2.question_view_dialog_fragment, parent, attachToParent, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static QuestionViewDialogFragmentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, R2.Layout2.question_view_dialog_fragment, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static QuestionViewDialogFragmentBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static QuestionViewDialogFragmentBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // ViewDataBinding.bind takes the layout ID so the right binding is selected for the view; its
    // result is cast to this type.
    return (QuestionViewDialogFragmentBinding)bind(component, view, R2.Layout2.question_view_dialog_fragment);
  }
}
