/*
 * Holds final references to the drawer layout's views, including an ExpandableRecyclerView, and
 * exposes static factories to inflate that layout or bind an existing view of it. Every inflate
 * path ends in ViewDataBinding.inflateInternal and every bind path in ViewDataBinding.bind, both
 * keyed to AppResources.Layout2.fragment_community_drawer. The concrete subclass the library maps
 * to that id supplies the views through the protected constructor.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.community.AppResources;

import pokercc.android.expandablerecyclerview.ExpandableRecyclerView;

public abstract class FragmentCommunityDrawerBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton imageButton;

  @NonNull
  public final LinearLayoutCompat headerLayout;

  @NonNull
  public final LinearLayoutCompat contentLayout;

  @NonNull
  public final LinearLayoutCompat footerLayout;

  @NonNull
  public final ExpandableRecyclerView expandableList;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final AppCompatTextView actionText;

  /**
   * Parameter order is the contract with the subclass. Four neighbouring AppCompatTextView
   * parameters mean swapped arguments would compile and put text into the wrong view.
   */
  protected FragmentCommunityDrawerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageButton imageButton, LinearLayoutCompat headerLayout,
      LinearLayoutCompat contentLayout, LinearLayoutCompat footerLayout,
      ExpandableRecyclerView expandableList, AppCompatTextView titleText,
      AppCompatTextView subtitleText, AppCompatTextView countText, AppCompatTextView actionText) {
    // Runs first so the base class has its component, root and observer storage before the fields
    // are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageButton = imageButton;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.expandableList = expandableList;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.actionText = actionText;
  }

  @NonNull
  public static FragmentCommunityDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with DataBindingUtil.getDefaultComponent(), which is null unless a default
    // component was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCommunityDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCommunityDrawerBinding>inflateInternal(inflater, AppResources.Layout2.fragment_community_drawer, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentCommunityDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller receives a detached root.
    return ViewDataBinding.<FragmentCommunityDrawerBinding>inflateInternal(inflater, AppResources.Layout2.fragment_community_drawer, null, false, component);
  }

  public static FragmentCommunityDrawerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommunityDrawerBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the base type. It expects a view
    // inflated from the drawer layout.
    return (FragmentCommunityDrawerBinding)ViewDataBinding.bind(component, view, AppResources.Layout2.fragment_community_drawer);
  }

  @NonNull
  public static FragmentCommunityDrawerBinding bindView(@NonNull LayoutInflater inflater) {
    // Same as the two-argument inflate with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
