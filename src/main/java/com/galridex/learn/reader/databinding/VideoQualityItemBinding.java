/*
 * Inflates or binds a video quality row whose LinearLayout root contains a check icon and a
 * quality label. inflate hands the new tree to bind, which requires both children and constructs
 * the instance only once they are found.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.galridex.learn.reader.R2;

import androidx.viewbinding.ViewBindings;

public final class VideoQualityItemBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout root;

  @androidx.annotation.NonNull
  public final AppCompatImageView checkedIcon;

  @androidx.annotation.NonNull
  public final AppCompatTextView qualityLabel;

  private VideoQualityItemBinding(@androidx.annotation.NonNull LinearLayout root,
      @androidx.annotation.NonNull AppCompatImageView checkedIcon,
      @androidx.annotation.NonNull AppCompatTextView qualityLabel) {
    this.root = root;
    this.checkedIcon = checkedIcon;
    this.qualityLabel = qualityLabel;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @androidx.annotation.NonNull
  public static VideoQualityItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static VideoQualityItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created unattached, then added with addView only if requested, so a null parent
    // with attachToParent true fails there.
    View root = inflater.inflate(R2.Layout2.video_quality_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static VideoQualityItemBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // checked_icon is searched first; if it is missing, the block exits with id holding its
      // value and quality_label is never looked up.
      id = R2.Id2.checked_icon;
      AppCompatImageView checkedIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkedIcon == null) {
        break missingId;
      }

      id = R2.Id2.quality_label;
      AppCompatTextView qualityLabel = ViewBindings.findChildViewById(rootView, id);
      if (qualityLabel == null) {
        break missingId;
      }

      // The root cast happens last, so a root that is not a LinearLayout is reported by
      // ClassCastException only after both children were found.
      return new VideoQualityItemBinding((LinearLayout) rootView, checkedIcon, qualityLabel);
    }
    // The ID is mapped to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
