/*
 * Abstract data binding for the item_channel layout that exposes its four text views (description,
 * channel title, emoji and unread count) as final fields. The static inflate and bind factories
 * pass the item_channel id to ViewDataBinding and cast the binding it returns. ChannelItemBinding
 * in this package is a concrete subclass that maps the views and feeds them to this constructor.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemChannelBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView channelTitle;

  @NonNull
  public final AppCompatTextView emoji;

  @NonNull
  public final AppCompatTextView unreadCount;

  /**
   * Subclasses must pass the views in this order. ChannelItemBinding does so with its mapped slots
   * 3, 2, 1 and 4, so reordering these parameters would silently assign the wrong text views.
   */
  protected ItemChannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView description, AppCompatTextView channelTitle, AppCompatTextView emoji,
      AppCompatTextView unreadCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.channelTitle = channelTitle;
    this.emoji = emoji;
    this.unreadCount = unreadCount;
  }

  /**
   * When root is given it supplies layout parameters, and attachToRoot decides whether the
   * inflated view is also added to it.
   */
  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChannelBinding>inflateInternal(inflater, com.community.AppResources.Layout2.item_channel, root, attachToRoot, component);
  }

  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemChannelBinding>inflateInternal(inflater, com.community.AppResources.Layout2.item_channel, null, false, component);
  }

  /**
   * Wraps an existing item_channel root view instead of inflating a new one; the view must come
   * from that layout for the cast in the overload below to hold.
   */
  public static ItemChannelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemChannelBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemChannelBinding)bind(component, view, com.community.AppResources.Layout2.item_channel);
  }
}
