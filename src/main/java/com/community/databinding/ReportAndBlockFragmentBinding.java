/*
 * Gives typed access to the six views of the report-and-block screen layout: a list, a progress
 * bar, a submit button, two text views and a container. Every inflate and bind overload resolves
 * through the library using the fragment_report_and_block layout id. Overloads without a component
 * pass DataBindingUtil's default component, and each result is cast to this abstract type.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.community.AppResources;
import com.google.android.material.button.MaterialButton;

public abstract class ReportAndBlockFragmentBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final RelativeLayout container;

  /**
   * Parameter order differs from field order: submitButton, progressBar, container, list, then
   * titleText and messageText. Only titleText and messageText share a type, so swapping those two
   * would still compile but would put each view in the other's field.
   */
  protected ReportAndBlockFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialButton submitButton, ProgressBar progressBar,
      RelativeLayout container, RecyclerView list, AppCompatTextView titleText,
      AppCompatTextView messageText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.progressBar = progressBar;
    this.submitButton = submitButton;
    this.titleText = titleText;
    this.messageText = messageText;
    this.container = container;
  }

  @NonNull
  public static ReportAndBlockFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportAndBlockFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the inflated view.
    return (ReportAndBlockFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, AppResources.Layout.fragment_report_and_block, root, attachToRoot, component);
  }

  @NonNull
  public static ReportAndBlockFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the detached variant.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ReportAndBlockFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is detached.
    return (ReportAndBlockFragmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, AppResources.Layout.fragment_report_and_block, null, false, component);
  }

  public static ReportAndBlockFragmentBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ReportAndBlockFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view; the layout id decides the binding class, and the cast requires it to
    // extend this one.
    return (ReportAndBlockFragmentBinding)androidx.databinding.ViewDataBinding.bind(component, view, AppResources.Layout.fragment_report_and_block);
  }
}
