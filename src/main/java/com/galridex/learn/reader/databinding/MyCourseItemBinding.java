/*
 * Inflates or binds a course list card whose root is a MaterialCardView and exposes fifteen public
 * view fields, one of which, card, is the root itself. inflate builds the tree from my_course_item
 * and passes it to bind, which casts the root, looks up fourteen children by ID in a fixed order,
 * and stops at the first one that is absent. The constructor runs only after every lookup
 * succeeds, so callers never receive an instance with a null field; a layout lacking any one child
 * fails binding with a NullPointerException naming that child.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;
import com.galridex.learn.reader.R2;

import androidx.viewbinding.ViewBindings;

public final class MyCourseItemBinding implements androidx.viewbinding.ViewBinding {
  /**
   * Returned by getRoot; holds the same MaterialCardView as card.
   */
  @androidx.annotation.NonNull
  private final MaterialCardView root;

  @androidx.annotation.NonNull
  public final ImageView archiveCourseIcon;

  @androidx.annotation.NonNull
  public final MaterialCardView card;

  @androidx.annotation.NonNull
  public final TextView courseItemAuthor;

  @androidx.annotation.NonNull
  public final TextView courseItemSubject;

  @androidx.annotation.NonNull
  public final ImageView courseItemThumbnail;

  @androidx.annotation.NonNull
  public final TextView courseItemTitle;

  @androidx.annotation.NonNull
  public final TextView courseLabel;

  @androidx.annotation.NonNull
  public final ProgressBar courseProgressBar;

  @androidx.annotation.NonNull
  public final TextView discussionCount;

  @androidx.annotation.NonNull
  public final TextView expiredLabel;

  @androidx.annotation.NonNull
  public final TextView liveStatus;

  @androidx.annotation.NonNull
  public final TextView packageLabel;

  @androidx.annotation.NonNull
  public final ImageView sdCardCourseStatus;

  @androidx.annotation.NonNull
  public final TextView userCount;

  @androidx.annotation.NonNull
  public final LinearLayout userCountContainer;

  private MyCourseItemBinding(@androidx.annotation.NonNull MaterialCardView root,
      @androidx.annotation.NonNull ImageView archiveCourseIcon,
      @androidx.annotation.NonNull MaterialCardView card,
      @androidx.annotation.NonNull TextView courseItemAuthor,
      @androidx.annotation.NonNull TextView courseItemSubject,
      @androidx.annotation.NonNull ImageView courseItemThumbnail,
      @androidx.annotation.NonNull TextView courseItemTitle, @androidx.annotation.NonNull TextView courseLabel,
      @androidx.annotation.NonNull ProgressBar courseProgressBar,
      @androidx.annotation.NonNull TextView discussionCount, @androidx.annotation.NonNull TextView expiredLabel,
      @androidx.annotation.NonNull TextView liveStatus, @androidx.annotation.NonNull TextView packageLabel,
      @androidx.annotation.NonNull ImageView sdCardCourseStatus, @androidx.annotation.NonNull TextView userCount,
      @androidx.annotation.NonNull LinearLayout userCountContainer) {
    this.root = root;
    this.archiveCourseIcon = archiveCourseIcon;
    this.card = card;
    this.courseItemAuthor = courseItemAuthor;
    this.courseItemSubject = courseItemSubject;
    this.courseItemThumbnail = courseItemThumbnail;
    this.courseItemTitle = courseItemTitle;
    this.courseLabel = courseLabel;
    this.courseProgressBar = courseProgressBar;
    this.discussionCount = discussionCount;
    this.expiredLabel = expiredLabel;
    this.liveStatus = liveStatus;
    this.packageLabel = packageLabel;
    this.sdCardCourseStatus = sdCardCourseStatus;
    this.userCount = userCount;
    this.userCountContainer = userCountContainer;
  }

  @Override
  @androidx.annotation.NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @androidx.annotation.NonNull
  public static MyCourseItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static MyCourseItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView lets the root receive layout
    // params from parent; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R2.Layout2.my_course_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static MyCourseItemBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Every lookup first stores its ID in id, so when a check breaks out of this block id
    // identifies exactly the child that was missing and the code after the block can report it.
    missingId: {
      id = R2.Id2.archive_course_icon;
      // findChildViewById is generic, so the cast to ImageView happens on assignment; a view with
      // this ID but another class throws ClassCastException instead of breaking.
      ImageView archiveCourseIcon = ViewBindings.findChildViewById(rootView, id);
      if (archiveCourseIcon == null) {
        break missingId;
      }

      // The cast happens after archive_course_icon is found, so a root of another type is only
      // detected once that first child exists, and it raises ClassCastException rather than the
      // missing-view error.
      MaterialCardView card = (MaterialCardView) rootView;

      // Remaining lookups follow a fixed order; for example if author and subject exist but the
      // thumbnail does not, the break leaves id set to course_item_thumnail and the later children
      // are never searched.
      id = R2.Id2.course_item_author;
      TextView courseItemAuthor = ViewBindings.findChildViewById(rootView, id);
      if (courseItemAuthor == null) {
        break missingId;
      }

      id = R2.Id2.course_item_subject;
      TextView courseItemSubject = ViewBindings.findChildViewById(rootView, id);
      if (courseItemSubject == null) {
        break missingId;
      }

      id = R2.Id2.course_item_thumnail;
      ImageView courseItemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (courseItemThumbnail == null) {
        break missingId;
      }

      id = R2.Id2.course_item_title;
      TextView courseItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (courseItemTitle == null) {
        break missingId;
      }

      id = R2.Id2.course_label;
      TextView courseLabel = ViewBindings.findChildViewById(rootView, id);
      if (courseLabel == null) {
        break missingId;
      }

      id = R2.Id2.course_progress_bar;
      ProgressBar courseProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (courseProgressBar == null) {
        break missingId;
      }

      id = R2.Id2.discussion_count;
      TextView discussionCount = ViewBindings.findChildViewById(rootView, id);
      if (discussionCount == null) {
        break missingId;
      }

      id = R2.Id2.expired_label;
      TextView expiredLabel = ViewBindings.findChildViewById(rootView, id);
      if (expiredLabel == null) {
        break missingId;
      }

      id = R2.Id2.live_status;
      TextView liveStatus = ViewBindings.findChildViewById(rootView, id);
      if (liveStatus == null) {
        break missingId;
      }

      id = R2.Id2.package_label;
      TextView packageLabel = ViewBindings.findChildViewById(rootView, id);
      if (packageLabel == null) {
        break missingId;
      }

      id = R2.Id2.sd_card_course_status;
      ImageView sdCardCourseStatus = ViewBindings.findChildViewById(rootView, id);
      if (sdCardCourseStatus == null) {
        break missingId;
      }

      id = R2.Id2.user_count;
      TextView userCount = ViewBindings.findChildViewById(rootView, id);
      if (userCount == null) {
        break missingId;
      }

      // The last required child; only after it is found does control reach the constructor below.
      id = R2.Id2.user_count_container;
      LinearLayout userCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (userCountContainer == null) {
        break missingId;
      }

      // The root is cast again for the root field, so root and card end up referencing the same
      // view.
      return new MyCourseItemBinding((MaterialCardView) rootView, archiveCourseIcon, card,
          courseItemAuthor, courseItemSubject, courseItemThumbnail, courseItemTitle, courseLabel,
          courseProgressBar, discussionCount, expiredLabel, liveStatus, packageLabel,
          sdCardCourseStatus, userCount, userCountContainer);
    }
    // Reached only through a break; getResourceName turns the remembered ID into a readable name,
    // such as one ending in id/live_status, which is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
