/*
 * Binds a one-view item layout, exposing its single AppCompatTextView, and offers static inflate
 * and bind factories keyed to AppResources.Layout2.item_channels_onboarding_main. Overloads
 * without a component use DataBindingUtil.getDefaultComponent() and funnel into
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.community.AppResources;

public abstract class ItemChannelsOnboardingMainBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView onboardingText;

  protected ItemChannelsOnboardingMainBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView onboardingText) {
    // super must run before the field is assigned, since it sizes observer storage from
    // _localFieldCount.
    super(_bindingComponent, _root, _localFieldCount);
    this.onboardingText = onboardingText;
  }

  @NonNull
  public static ItemChannelsOnboardingMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the parent with attachToRoot false lets the item's layout params resolve against
    // that parent without adding the view to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChannelsOnboardingMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemChannelsOnboardingMainBinding>inflateInternal(inflater, AppResources.Layout2.item_channels_onboarding_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ItemChannelsOnboardingMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChannelsOnboardingMainBinding>inflateInternal(inflater, AppResources.Layout2.item_channels_onboarding_main, null, false, component);
  }

  public static ItemChannelsOnboardingMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChannelsOnboardingMainBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the base binding that ViewDataBinding.bind returns; the view must come from this item
    // layout.
    return (ItemChannelsOnboardingMainBinding)ViewDataBinding.bind(component, view, AppResources.Layout2.item_channels_onboarding_main);
  }

  @NonNull
  public static ItemChannelsOnboardingMainBinding bindView(@NonNull LayoutInflater inflater) {
    // Detached inflation with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
