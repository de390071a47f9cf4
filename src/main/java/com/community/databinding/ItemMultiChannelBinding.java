/*
 * Gives typed access to four views of the item_multi_channel layout: a RelativeLayout, two text
 * views and a FrameLayout container. It provides static factories that inflate the layout or
 * attach to an already inflated one. Inflation goes through inflateInternal with
 * R.layout.item_multi_channel, and binding goes through ViewDataBinding.bind with the same layout
 * id. The caller's component is used where one is given, and DataBindingUtil's default component
 * is used otherwise. A subclass fills the fields by calling the protected constructor.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.community.R;

public abstract class ItemMultiChannelBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final RelativeLayout rootLayout;

  @androidx.annotation.NonNull
  public final AppCompatTextView txtFirst;

  @androidx.annotation.NonNull
  public final AppCompatTextView txtSecond;

  @androidx.annotation.NonNull
  public final FrameLayout flContainer;

  /**
   * txtFirst and txtSecond share a type, so their argument order decides which text view each
   * field holds.
   */
  protected ItemMultiChannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, AppCompatTextView txtFirst, AppCompatTextView txtSecond,
      FrameLayout flContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.txtFirst = txtFirst;
    this.txtSecond = txtSecond;
    this.flContainer = flContainer;
  }

  @androidx.annotation.NonNull
  public static ItemMultiChannelBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and keeps the caller's parent and attach choice.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ItemMultiChannelBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // A non-null root with attachToRoot false still supplies layout params from the parent without
    // adding the view to it.
    return inflateInternal(inflater, R.layout.item_multi_channel, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ItemMultiChannelBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // With no parent, the root view's layout params from the XML are not applied.
    return inflateInternal(inflater, R.layout.item_multi_channel, null, false, component);
  }

  public static ItemMultiChannelBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMultiChannelBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The cast expects view to be the root of an item_multi_channel layout.
    return (ItemMultiChannelBinding)ViewDataBinding.bind(component, view, R.layout.item_multi_channel);
  }

  @androidx.annotation.NonNull
  public static ItemMultiChannelBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Reaches inflateInternal through the deprecated two-argument overload, so the result has no
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
