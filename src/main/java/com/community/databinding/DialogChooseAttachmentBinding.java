/*
 * Gives typed access to the views of the attachment-choice dialog layout and creates bindings for
 * it. Every inflate overload ends in inflateInternal with the dialog_choose_attachment layout id,
 * and every bind overload ends in ViewDataBinding.bind with the same id. The overloads without a
 * component argument pass the library's default component. Each result is cast to this abstract
 * type, and the layout id decides which binding class the library builds.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.community.AppResources;
import com.google.android.material.button.MaterialButton;

public abstract class DialogChooseAttachmentBinding extends androidx.databinding.ViewDataBinding {

  @NonNull
  public final LinearLayoutCompat attachmentLayout;

  @NonNull
  public final LinearLayoutCompat chooseCameraLayout;

  @NonNull
  public final MaterialButton chooseCancelButton;

  @NonNull
  public final LinearLayoutCompat chooseFgalleryLayout;

  @NonNull
  public final LinearLayoutCompat chooseGalleryLayout;

  @NonNull
  public final LinearLayoutCompat chooseLgalleryLayout;

  @NonNull
  public final RecyclerView attachmentList;

  @NonNull
  public final AppCompatTextView attachmentTitle;

  /**
   * Views arrive in parameter order, which callers must follow. _localFieldCount goes to the
   * superclass as the number of observed local fields.
   */
  protected DialogChooseAttachmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayoutCompat attachmentLayout, LinearLayoutCompat chooseCameraLayout,
      MaterialButton chooseCancelButton, LinearLayoutCompat chooseFgalleryLayout,
      LinearLayoutCompat chooseGalleryLayout, LinearLayoutCompat chooseLgalleryLayout,
      RecyclerView attachmentList, AppCompatTextView attachmentTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentLayout = attachmentLayout;
    this.chooseCameraLayout = chooseCameraLayout;
    this.chooseCancelButton = chooseCancelButton;
    this.chooseFgalleryLayout = chooseFgalleryLayout;
    this.chooseGalleryLayout = chooseGalleryLayout;
    this.chooseLgalleryLayout = chooseLgalleryLayout;
    this.attachmentList = attachmentList;
    this.attachmentTitle = attachmentTitle;
  }

  @NonNull
  public static DialogChooseAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component set through DataBindingUtil, which is null unless one
    // has been set.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChooseAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters, and the inflated view is not
    // added to it, as with LayoutInflater.
    return (DialogChooseAttachmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, AppResources.Layout.dialog_choose_attachment, root, attachToRoot, component);
  }

  @NonNull
  public static DialogChooseAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogChooseAttachmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root is detached and gets no parent layout
    // parameters.
    return (DialogChooseAttachmentBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, AppResources.Layout.dialog_choose_attachment, null, false, component);
  }

  public static DialogChooseAttachmentBinding bind(@NonNull View view) {
    // Delegates with the default component, as the inflate overloads do.
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogChooseAttachmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast holds only if the layout id chooses a
    // binding class that extends this one.
    return (DialogChooseAttachmentBinding)androidx.databinding.ViewDataBinding.bind(component, view, AppResources.Layout.dialog_choose_attachment);
  }
}
