/*
 * Inflates or binds the course-item discussion layout and exposes its root LinearLayout, the
 * discussion frame and a nested toolbar binding. Both inflate overloads funnel into bind, which
 * looks up each required child and throws if any is absent, so a returned instance always holds
 * every reference.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.galridex.learn.reader.R2;

import androidx.viewbinding.ViewBindings;

public final class ActivityCourseItemDiscussionBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final LinearLayout root;

  @androidx.annotation.NonNull
  public final FrameLayout discussionFrame;

  /**
   * Same object as root: bind casts the root view once for each field.
   */
  @androidx.annotation.NonNull
  public final LinearLayout card;

  @androidx.annotation.NonNull
  public final ToolbarBinding toolbar;

  private ActivityCourseItemDiscussionBinding(@androidx.annotation.NonNull LinearLayout root,
      @androidx.annotation.NonNull FrameLayout discussionFrame,
      @androidx.annotation.NonNull LinearLayout card, @androidx.annotation.NonNull ToolbarBinding toolbar) {
    this.root = root;
    this.discussionFrame = discussionFrame;
    this.card = card;
    this.toolbar = toolbar;
  }

  @Override
  @androidx.annotation.NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @androidx.annotation.NonNull
  public static ActivityCourseItemDiscussionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ActivityCourseItemDiscussionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the inflater give the root layout params
    // from parent; attaching happens next, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R2.Layout2.activity_course_item_discussion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ActivityCourseItemDiscussionBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the view that was not found.
    missingId: {
      id = R2.Id2.discussion_frame;
      FrameLayout discussionFrame = ViewBindings.findChildViewById(rootView, id);
      if (discussionFrame == null) {
        break missingId;
      }

      LinearLayout card = (LinearLayout) rootView;

      id = R2.Id2.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ActivityCourseItemDiscussionBinding((LinearLayout) rootView, discussionFrame, card, binding_toolbar);
    }
    // Converts the ID to its package:id/name resource name, so a missing toolbar gives a message
    // ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
