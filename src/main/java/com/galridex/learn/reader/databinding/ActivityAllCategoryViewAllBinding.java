/*
 * Wraps the inflated activity_all_category_view_all layout and holds typed references to its back
 * button, scroll view, two recycler views and two nested bindings: one for the title bar and one
 * for the loading placeholder. Callers either call inflate, which builds the view tree and passes
 * its root to bind, or call bind directly on a root that is already inflated. bind does every
 * lookup once and hands the results to the private constructor, so later code reads fields instead
 * of searching the tree again.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/activity_all_category_view_all.xml (the views its users look up). */
public final class ActivityAllCategoryViewAllBinding implements ViewBinding {
  /**
   * Backs getRoot; bind passes the same LinearLayout here and to rootLayout, so both fields point
   * to one object.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView categoryRecycler;

  /**
   * Built by TitleLayoutBinding.bind from the view with id title_layout, giving access to that
   * included layout's own views.
   */
  @NonNull
  public final TitleLayoutBinding titleLayout;

  @NonNull
  public final CoursesShimmerBinding loadingLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView bookRecycler;

  /**
   * Argument order must match the call in bind, because two RecyclerView parameters would compile
   * in either order and silently swap fields.
   */
  private ActivityAllCategoryViewAllBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout rootLayout, @NonNull android.widget.ImageView backButton, @NonNull androidx.core.widget.NestedScrollView scrollView, @NonNull androidx.recyclerview.widget.RecyclerView categoryRecycler, @NonNull TitleLayoutBinding titleLayout, @NonNull CoursesShimmerBinding loadingLayout, @NonNull androidx.recyclerview.widget.RecyclerView bookRecycler) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.scrollView = scrollView;
    this.categoryRecycler = categoryRecycler;
    this.titleLayout = titleLayout;
    this.loadingLayout = loadingLayout;
    this.bookRecycler = bookRecycler;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAllCategoryViewAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAllCategoryViewAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attachToParent false, so the parent only supplies layout params.
    // Attaching is done by addView on the next step, only when requested, and bind then runs on
    // the same root in either case.
    View root = inflater.inflate(R.layout.activity_all_category_view_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAllCategoryViewAllBinding bind(@NonNull View rootView) {
    // The root view itself is the LinearLayout, so this cast throws ClassCastException if the
    // layout's top element is any other type.
    android.widget.LinearLayout rootLayout = (android.widget.LinearLayout) rootView;
    android.widget.ImageView backButton = rootView.findViewById(R.id.back_button);
    androidx.core.widget.NestedScrollView scrollView = rootView.findViewById(R.id.scroll_view);
    androidx.recyclerview.widget.RecyclerView categoryRecycler = rootView.findViewById(R.id.category_recycler);
    // findViewById searches the whole subtree under the root, so the included layout's root is
    // found by its id and handed to the nested bind.
    TitleLayoutBinding titleLayout = TitleLayoutBinding.bind(rootView.findViewById(R.id.title_layout));
    CoursesShimmerBinding loadingLayout = CoursesShimmerBinding.bind(rootView.findViewById(R.id.loading_layout));
    androidx.recyclerview.widget.RecyclerView bookRecycler = rootView.findViewById(R.id.book_recycler);
    return new ActivityAllCategoryViewAllBinding((android.widget.LinearLayout) rootView, rootLayout, backButton, scrollView, categoryRecycler, titleLayout, loadingLayout, bookRecycler);
  }
}
