/*
 * Exposes six views of the item_audio_room_user layout as final fields: a user image, an initials
 * text, a mic card with its icon, a Lottie animation and a name text. It also supplies static
 * inflate and bind factories for that layout. Each inflate overload ends in inflateInternal with
 * R.layout.item_audio_room_user, and each bind overload ends in ViewDataBinding.bind. Overloads
 * called without a component use DataBindingUtil.getDefaultComponent(). The views arrive only
 * through the protected constructor, which subclasses call.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.community.R;

public abstract class ItemAudioRoomUserBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final FrameLayout cardMic;

  @androidx.annotation.NonNull
  public final AppCompatImageView ivMic;

  @androidx.annotation.NonNull
  public final AppCompatImageView ivUser;

  @androidx.annotation.NonNull
  public final LottieAnimationView micAnim;

  @androidx.annotation.NonNull
  public final AppCompatTextView txtInitials;

  @androidx.annotation.NonNull
  public final AppCompatTextView txtName;

  /**
   * Assigns views by parameter position. Two parameters are AppCompatImageView and two are
   * AppCompatTextView, so swapped arguments still compile but put the wrong view in a field.
   */
  protected ItemAudioRoomUserBinding(Object _bindingComponent, android.view.View _root,
      int _localFieldCount, FrameLayout cardMic, AppCompatImageView ivMic, AppCompatImageView ivUser,
      LottieAnimationView micAnim, AppCompatTextView txtInitials, AppCompatTextView txtName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardMic = cardMic;
    this.ivMic = ivMic;
    this.ivUser = ivUser;
    this.micAnim = micAnim;
    this.txtInitials = txtInitials;
    this.txtName = txtName;
  }

  @androidx.annotation.NonNull
  public static ItemAudioRoomUserBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach flag and adds the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ItemAudioRoomUserBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    // All inflation for this layout passes through here, including the two overloads that take no
    // component.
    return inflateInternal(inflater, R.layout.item_audio_room_user, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static ItemAudioRoomUserBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // A null parent and a false attach flag return the view unattached, so the caller must add it
    // to a parent itself.
    return inflateInternal(inflater, R.layout.item_audio_room_user, null, false, component);
  }

  public static ItemAudioRoomUserBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemAudioRoomUserBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // Casts the result of ViewDataBinding.bind, so view must be the root of an
    // item_audio_room_user layout.
    return (ItemAudioRoomUserBinding)ViewDataBinding.bind(component, view, R.layout.item_audio_room_user);
  }

  @androidx.annotation.NonNull
  public static ItemAudioRoomUserBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Routes through the deprecated two-argument overload, so the view is inflated without a
    // parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
