/*
 * View binding for the course item layout: a LinearLayout root holding an included title section
 * and a RecyclerView. bind resolves the included view by id and wraps it with
 * TitleLayoutBinding.bind. It then finds the list and hands both to the private constructor.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/course_item.xml (the views its users look up). */
public final class CourseItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Binding of the included title section, built from the view whose id is title_layout.
   */
  @NonNull
  public final TitleLayoutBinding titleLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  private CourseItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull TitleLayoutBinding titleLayout, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleLayout = titleLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. If attachToParent is true, addView below attaches the view, and parent
    // must be non-null.
    View root = inflater.inflate(R.layout.course_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseItemBinding bind(@NonNull View rootView) {
    TitleLayoutBinding titleLayout = TitleLayoutBinding.bind(rootView.findViewById(R.id.title_layout));
    androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
    // Throws ClassCastException here if the course item root is not a LinearLayout.
    return new CourseItemBinding((android.widget.LinearLayout) rootView, titleLayout, recyclerView);
  }
}
