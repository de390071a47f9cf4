/*
 * Holds typed references for the course list screen. These are a back button and title, a scroll
 * view, category, subcategory and course recycler views, a subcategory header, and a nested
 * shimmer binding for the loading state. inflate builds the tree from activity_course_view_all and
 * hands it to bind, which does each id lookup once and stores the results through the private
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

/** View binding of layout/activity_course_view_all.xml (the views its users look up). */
public final class ActivityCourseViewAllBinding implements ViewBinding {
  /**
   * Returned by getRoot and set from the same cast root as rootLayout.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.TextView toolbarTitle;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView categoriesRecyclerView;

  @NonNull
  public final android.widget.LinearLayout subCategoriesHeader;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView subCategoriesRecyclerView;

  /**
   * Produced by CoursesShimmerBinding.bind on the view with id loading_layout; the all-category
   * screen's binding uses the same class for its loading placeholder.
   */
  @NonNull
  public final CoursesShimmerBinding loadingLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView coursesRecyclerView;

  /**
   * Takes the root twice, as rootView and as rootLayout, then each looked-up view in bind's order.
   * With three RecyclerView parameters, a reordering still compiles and silently swaps which list
   * each field points at.
   */
  private ActivityCourseViewAllBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout rootLayout, @NonNull android.widget.ImageView backButton, @NonNull android.widget.TextView toolbarTitle, @NonNull androidx.core.widget.NestedScrollView scrollView, @NonNull androidx.recyclerview.widget.RecyclerView categoriesRecyclerView, @NonNull android.widget.LinearLayout subCategoriesHeader, @NonNull androidx.recyclerview.widget.RecyclerView subCategoriesRecyclerView, @NonNull CoursesShimmerBinding loadingLayout, @NonNull androidx.recyclerview.widget.RecyclerView coursesRecyclerView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.toolbarTitle = toolbarTitle;
    this.scrollView = scrollView;
    this.categoriesRecyclerView = categoriesRecyclerView;
    this.subCategoriesHeader = subCategoriesHeader;
    this.subCategoriesRecyclerView = subCategoriesRecyclerView;
    this.loadingLayout = loadingLayout;
    this.coursesRecyclerView = coursesRecyclerView;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCourseViewAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCourseViewAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own; with attachToParent true the root is added to parent
    // next, and in both cases bind receives the same root.
    View root = inflater.inflate(R.layout.activity_course_view_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCourseViewAllBinding bind(@NonNull View rootView) {
    // Casting the root to LinearLayout is the only type check on it; a different top-level element
    // throws ClassCastException here.
    android.widget.LinearLayout rootLayout = (android.widget.LinearLayout) rootView;
    android.widget.ImageView backButton = rootView.findViewById(R.id.back_button);
    android.widget.TextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);
    androidx.core.widget.NestedScrollView scrollView = rootView.findViewById(R.id.scroll_view);
    androidx.recyclerview.widget.RecyclerView categoriesRecyclerView = rootView.findViewById(R.id.categories_recycler_view);
    android.widget.LinearLayout subCategoriesHeader = rootView.findViewById(R.id.sub_categories_header);
    androidx.recyclerview.widget.RecyclerView subCategoriesRecyclerView = rootView.findViewById(R.id.sub_categories_recycler_view);
    // The loading_layout view is passed straight to the nested bind, which does its own lookups
    // inside that subtree.
    CoursesShimmerBinding loadingLayout = CoursesShimmerBinding.bind(rootView.findViewById(R.id.loading_layout));
    androidx.recyclerview.widget.RecyclerView coursesRecyclerView = rootView.findViewById(R.id.courses_recycler_view);
    return new ActivityCourseViewAllBinding((android.widget.LinearLayout) rootView, rootLayout, backButton, toolbarTitle, scrollView, categoriesRecyclerView, subCategoriesHeader, subCategoriesRecyclerView, loadingLayout, coursesRecyclerView);
  }
}
