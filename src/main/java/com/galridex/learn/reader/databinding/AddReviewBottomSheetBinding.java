/*
 * Declares typed view fields for the add_review_bottom_sheet layout on top of the data binding
 * base class. The class is abstract, so the concrete instance comes from
 * ViewDataBinding.inflateInternal or bind, which pick the implementation for this layout ID. Each
 * non-deprecated overload fills in DataBindingUtil's default component and delegates to its
 * deprecated twin, which takes the component as a plain Object. Callers therefore need no
 * component of their own, and each path ends in the data binding library rather than in lookups
 * written here.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.idlestar.ratingstar.RatingStarView;
import com.galridex.learn.reader.R;

public abstract class AddReviewBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayoutCompat ratingContainer;

  @NonNull
  public final LinearLayoutCompat reviewContainer;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RatingStarView ratingStarView;

  @NonNull
  public final AppCompatEditText reviewEditText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * Parameters arrive in a different order from the field declarations, so a subclass must pass
   * them in this signature's order; assignment is by name, so each field still gets its matching
   * argument.
   */
  protected AddReviewBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatEditText reviewEditText, RatingStarView ratingStarView,
      MaterialButton submitButton, LinearLayoutCompat ratingContainer,
      LinearLayoutCompat reviewContainer, MaterialButton cancelButton, ProgressBar progressBar,
      AppCompatTextView titleText) {
    // _localFieldCount tells the base class how many observable fields it tracks for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.ratingContainer = ratingContainer;
    this.reviewContainer = reviewContainer;
    this.cancelButton = cancelButton;
    this.progressBar = progressBar;
    this.reviewEditText = reviewEditText;
    this.ratingStarView = ratingStarView;
    this.titleText = titleText;
    this.submitButton = submitButton;
  }

  @NonNull
  public static AddReviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AddReviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the returned binding sits on a detached tree; a non-null root
    // argument still supplies layout params.
    return ViewDataBinding.<AddReviewBottomSheetBinding>inflateInternal(inflater, R.layout.add_review_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static AddReviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static AddReviewBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AddReviewBottomSheetBinding>inflateInternal(inflater, R.layout.add_review_bottom_sheet, null, false, component);
  }

  public static AddReviewBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static AddReviewBottomSheetBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes this layout's ID so the library builds the binding registered for
    // add_review_bottom_sheet, which the cast then narrows to this abstract type.
    return (AddReviewBottomSheetBinding)bind(component, view, R.layout.add_review_bottom_sheet);
  }
}
