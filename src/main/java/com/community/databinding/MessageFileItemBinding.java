/*
 * Gives typed access to the thirteen views of one file item in a message: a seek bar, play, pause,
 * download and delete cards, a play button, three icons and four text views. It also builds
 * bindings for the item_message_file layout. Inflation goes through inflateInternal, and binding
 * an existing view goes through ViewDataBinding.bind, both keyed by that layout id. Overloads
 * without a component use the library default and delegate to the ones that take a component.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.community.AppResources;
import com.google.android.material.card.MaterialCardView;

public abstract class MessageFileItemBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final MaterialCardView playCard;

  @NonNull
  public final MaterialCardView pauseCard;

  @NonNull
  public final MaterialCardView downloadCard;

  @NonNull
  public final MaterialCardView deleteCard;

  @NonNull
  public final AppCompatImageButton playButton;

  @NonNull
  public final AppCompatImageView fileIcon;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final AppCompatImageView moreIcon;

  @NonNull
  public final AppCompatTextView fileName;

  @NonNull
  public final AppCompatTextView fileSize;

  @NonNull
  public final AppCompatTextView fileTime;

  @NonNull
  public final AppCompatTextView fileStatus;

  /**
   * All thirteen views must be passed in this parameter order, which matches the field declaration
   * order. _localFieldCount goes to the superclass as the observed field count.
   */
  protected MessageFileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatSeekBar seekBar, MaterialCardView playCard, MaterialCardView pauseCard,
      MaterialCardView downloadCard, MaterialCardView deleteCard, AppCompatImageButton playButton,
      AppCompatImageView fileIcon, AppCompatImageView shareIcon, AppCompatImageView moreIcon,
      AppCompatTextView fileName, AppCompatTextView fileSize, AppCompatTextView fileTime,
      AppCompatTextView fileStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seekBar = seekBar;
    this.playCard = playCard;
    this.pauseCard = pauseCard;
    this.downloadCard = downloadCard;
    this.deleteCard = deleteCard;
    this.playButton = playButton;
    this.fileIcon = fileIcon;
    this.shareIcon = shareIcon;
    this.moreIcon = moreIcon;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.fileTime = fileTime;
    this.fileStatus = fileStatus;
  }

  @NonNull
  public static MessageFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only supplies layout parameters unless attachToRoot is true, in which case the item is
    // added to root.
    return (MessageFileItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, AppResources.Layout.item_message_file, root, attachToRoot, component);
  }

  @NonNull
  public static MessageFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the detached variant below.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MessageFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false give a detached view with no parent layout parameters.
    return (MessageFileItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, AppResources.Layout.item_message_file, null, false, component);
  }

  public static MessageFileItemBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageFileItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view; the cast succeeds only when the binding built for item_message_file
    // extends this class.
    return (MessageFileItemBinding)androidx.databinding.ViewDataBinding.bind(component, view, AppResources.Layout.item_message_file);
  }
}
