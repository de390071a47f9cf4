/*
 * View binding for a course package page: a FrameLayout root with one cover image. inflate creates
 * the view from course_package_page, and bind looks up the image by id before calling the private
 * constructor.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/course_package_page.xml (the views its users look up). */
public final class CoursePackagePageBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView coverImage;

  private CoursePackagePageBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView coverImage) {
    this.rootView = rootView;
    this.coverImage = coverImage;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoursePackagePageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoursePackagePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent only contributes layout params. Attaching needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.course_package_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoursePackagePageBinding bind(@NonNull View rootView) {
    // Searched by id in the root's subtree. The root itself is cast on the next line.
    androidx.appcompat.widget.AppCompatImageView coverImage = rootView.findViewById(R.id.cover_image);
    // Throws ClassCastException if the view is not a FrameLayout.
    return new CoursePackagePageBinding((android.widget.FrameLayout) rootView, coverImage);
  }
}
