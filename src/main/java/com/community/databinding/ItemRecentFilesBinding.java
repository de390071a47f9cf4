/*
 * Gives typed access to a list item layout with one icon and two text views, plus static factories
 * that inflate AppResources.Layout2.item_recent_files or bind an existing view of it. Overloads
 * without a component use DataBindingUtil.getDefaultComponent(), and every path ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.community.AppResources;

public abstract class ItemRecentFilesBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageIcon;

  @NonNull
  public final AppCompatTextView textPrimary;

  @NonNull
  public final AppCompatTextView textSecondary;

  /**
   * textPrimary and textSecondary share a type, so swapping them at the call site would compile.
   * The subclass must pass them in the declared order.
   */
  protected ItemRecentFilesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageIcon, AppCompatTextView textPrimary,
      AppCompatTextView textSecondary) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageIcon = imageIcon;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
  }

  @NonNull
  public static ItemRecentFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a root and attachToRoot false, layout params come from root but the view stays
    // detached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemRecentFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRecentFilesBinding>inflateInternal(inflater, AppResources.Layout2.item_recent_files, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemRecentFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRecentFilesBinding>inflateInternal(inflater, AppResources.Layout2.item_recent_files, null, false, component);
  }

  public static ItemRecentFilesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRecentFilesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_recent_files.
    return (ItemRecentFilesBinding)ViewDataBinding.bind(component, view, AppResources.Layout2.item_recent_files);
  }

  @NonNull
  public static ItemRecentFilesBinding bindView(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
