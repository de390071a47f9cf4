/*
 * Exposes the three controls of the dialog_play_audio layout (a seek bar, a play/pause image
 * button and a duration text view) as final fields. It also offers static factories that either
 * inflate that layout or attach to an existing view of it. Every inflate overload ends in
 * inflateInternal with R.layout.dialog_play_audio, and both bind overloads end in
 * ViewDataBinding.bind. The default DataBindingUtil component is filled in wherever the caller
 * passes none. Subclasses such as DialogPlayAudioBindingImpl supply the views through the
 * protected constructor.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.community.R;

public abstract class DialogPlayAudioBinding extends ViewDataBinding {
  @androidx.annotation.NonNull
  public final AppCompatSeekBar audioSeekbar;

  @androidx.annotation.NonNull
  public final AppCompatImageButton ibPlayPause;

  @androidx.annotation.NonNull
  public final AppCompatTextView txtAudioDuration;

  /**
   * Stores the views exactly as given and passes _localFieldCount to the base class;
   * DialogPlayAudioBindingImpl passes 0.
   */
  protected DialogPlayAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatSeekBar audioSeekbar, AppCompatImageButton ibPlayPause,
      AppCompatTextView txtAudioDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioSeekbar = audioSeekbar;
    this.ibPlayPause = ibPlayPause;
    this.txtAudioDuration = txtAudioDuration;
  }

  @androidx.annotation.NonNull
  public static DialogPlayAudioBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component, so this behaves like the deprecated four-argument overload
    // called with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static DialogPlayAudioBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot,
      @androidx.annotation.Nullable Object component) {
    return inflateInternal(inflater, R.layout.dialog_play_audio, root, attachToRoot, component);
  }

  @Deprecated
  @androidx.annotation.NonNull
  public static DialogPlayAudioBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable Object component) {
    // Passes a null parent and false for attachToRoot, so the inflated view comes back detached
    // and without parent layout params.
    return inflateInternal(inflater, R.layout.dialog_play_audio, null, false, component);
  }

  public static DialogPlayAudioBinding bind(@androidx.annotation.NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogPlayAudioBinding bind(@androidx.annotation.NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The cast expects view to be the root of a dialog_play_audio layout.
    return (DialogPlayAudioBinding)ViewDataBinding.bind(component, view, R.layout.dialog_play_audio);
  }

  @androidx.annotation.NonNull
  public static DialogPlayAudioBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Goes through the deprecated two-argument overload, so the view is inflated without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
