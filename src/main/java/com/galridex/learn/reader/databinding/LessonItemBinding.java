/*
 * Gives callers direct fields for the views of the lesson_item layout, so each view is found once
 * instead of on every use. inflate builds the view tree and hands its root to bind. bind casts the
 * root, looks up each child by id and passes them all to the private constructor, after which the
 * binding never changes. The root LinearLayout is reachable both through getRoot() and as
 * cardLayout, because bind uses the same object for both.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/lesson_item.xml (the views its users look up). */
public final class LessonItemBinding implements ViewBinding {
  /**
   * Same object as cardLayout; it is kept private and returned by getRoot() to meet the
   * ViewBinding contract.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout cardLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView thumbnailImage;

  @NonNull
  public final android.widget.TextView liveStatusText;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView publisherText;

  @NonNull
  public final android.widget.LinearLayout membershipLayout;

  @NonNull
  public final android.widget.TextView membershipText;

  @NonNull
  public final android.widget.LinearLayout progressLayout;

  @NonNull
  public final android.widget.ProgressBar progressBar;

  @NonNull
  public final android.widget.TextView progressText;

  /**
   * Private, so instances come only from bind, which guarantees every field was taken from one
   * inflated tree.
   */
  private LessonItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout cardLayout, @NonNull androidx.appcompat.widget.AppCompatImageView thumbnailImage, @NonNull android.widget.TextView liveStatusText, @NonNull android.widget.TextView titleText, @NonNull android.widget.TextView publisherText, @NonNull android.widget.LinearLayout membershipLayout, @NonNull android.widget.TextView membershipText, @NonNull android.widget.LinearLayout progressLayout, @NonNull android.widget.ProgressBar progressBar, @NonNull android.widget.TextView progressText) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.thumbnailImage = thumbnailImage;
    this.liveStatusText = liveStatusText;
    this.titleText = titleText;
    this.publisherText = publisherText;
    this.membershipLayout = membershipLayout;
    this.membershipText = membershipText;
    this.progressLayout = progressLayout;
    this.progressBar = progressBar;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LessonItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LessonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from the parent and still return the root itself. Inflating with attach set to true would
    // return the parent, which bind could not cast. When attachToParent is true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.lesson_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LessonItemBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout; any other type throws ClassCastException before any child
    // lookup runs.
    android.widget.LinearLayout cardLayout = (android.widget.LinearLayout) rootView;
    // findViewById searches the root and all its descendants, so each id must exist inside this
    // layout tree.
    androidx.appcompat.widget.AppCompatImageView thumbnailImage = rootView.findViewById(R.id.thumbnail_image);
    android.widget.TextView liveStatusText = rootView.findViewById(R.id.live_status_text);
    android.widget.TextView titleText = rootView.findViewById(R.id.title_text);
    android.widget.TextView publisherText = rootView.findViewById(R.id.publisher_text);
    android.widget.LinearLayout membershipLayout = rootView.findViewById(R.id.membership_layout);
    android.widget.TextView membershipText = rootView.findViewById(R.id.membership_text);
    android.widget.LinearLayout progressLayout = rootView.findViewById(R.id.progress_layout);
    android.widget.ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
    android.widget.TextView progressText = rootView.findViewById(R.id.progress_text);
    return new LessonItemBinding((android.widget.LinearLayout) rootView, cardLayout, thumbnailImage, liveStatusText, titleText, publisherText, membershipLayout, membershipText, progressLayout, progressBar, progressText);
  }
}
