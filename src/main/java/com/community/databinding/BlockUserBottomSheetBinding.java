/*
 * Gives typed access to the five views of the fragment_block_user_bottom_sheet layout: a material
 * button, an image view, a linear layout and two text views. Callers get instances through the
 * static inflate and bind factories, which pass that layout id to ViewDataBinding. The overloads
 * without a component forward to the others with DataBindingUtil's default component.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class BlockUserBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton button;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayoutCompat layout;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  /**
   * The views are stored positionally, so a subclass must pass them in the order button,
   * imageView, layout, textView1, textView2.
   */
  protected BlockUserBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton button, AppCompatImageView imageView, LinearLayoutCompat layout,
      AppCompatTextView textView1, AppCompatTextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.imageView = imageView;
    this.layout = layout;
    this.textView1 = textView1;
    this.textView2 = textView2;
  }

  /**
   * If root is given it only provides layout parameters, unless attachToRoot is true, in which
   * case the inflated view is also added to it.
   */
  @NonNull
  public static BlockUserBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlockUserBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<BlockUserBottomSheetBinding>inflateInternal(inflater, com.community.AppResources.Layout2.fragment_block_user_bottom_sheet, root, attachToRoot, component);
  }

  /**
   * Inflates detached with no parent; the caller owns the returned root view and must place it in
   * a hierarchy.
   */
  @NonNull
  public static BlockUserBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BlockUserBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BlockUserBottomSheetBinding>inflateInternal(inflater, com.community.AppResources.Layout2.fragment_block_user_bottom_sheet, null, false, component);
  }

  /**
   * Binds a view that already holds this layout rather than inflating a fresh copy; the view must
   * be the root of fragment_block_user_bottom_sheet.
   */
  public static BlockUserBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BlockUserBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (BlockUserBottomSheetBinding)bind(component, view, com.community.AppResources.Layout2.fragment_block_user_bottom_sheet);
  }
}
