/*
 * Wraps the grid section layout: a LinearLayout root that doubles as containerLayout, a title
 * block, a loading placeholder, a RecyclerView and a view-all label. The title and loading blocks
 * are included layouts. bind turns each into its own nested binding by passing the included view's
 * root to that binding class's bind method, so their inner views are reached through those
 * objects. Both inflate overloads end in bind, and bind does each lookup once.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/grid_item.xml (the views its users look up). */
public final class GridItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout containerLayout;

  /**
   * Nested binding for the included title block; its inner views are reached through this object.
   */
  @NonNull
  public final TitleLayoutBinding titleLayout;

  /**
   * Nested binding for the included loading block.
   */
  @NonNull
  public final CoursesShimmerBinding loadingLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.TextView viewAllText;

  private GridItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout containerLayout, @NonNull TitleLayoutBinding titleLayout, @NonNull CoursesShimmerBinding loadingLayout, @NonNull androidx.recyclerview.widget.RecyclerView recyclerView, @NonNull android.widget.TextView viewAllText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.titleLayout = titleLayout;
    this.loadingLayout = loadingLayout;
    this.recyclerView = recyclerView;
    this.viewAllText = viewAllText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the section with no parent and no attachment; the caller must add it to a parent
    // later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false keeps the returned view the layout's
    // own root, so bind receives that root and not the parent.
    View root = inflater.inflate(R.layout.grid_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemBinding bind(@NonNull View rootView) {
    // The root itself is the container, so containerLayout and rootView hold the same
    // LinearLayout.
    android.widget.LinearLayout containerLayout = (android.widget.LinearLayout) rootView;
    // Looks up the root view of the included layout by its include id and hands it to the nested
    // binding's bind.
    TitleLayoutBinding titleLayout = TitleLayoutBinding.bind(rootView.findViewById(R.id.title_layout));
    CoursesShimmerBinding loadingLayout = CoursesShimmerBinding.bind(rootView.findViewById(R.id.loading_layout));
    androidx.recyclerview.widget.RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
    android.widget.TextView viewAllText = rootView.findViewById(R.id.view_all_text);
    // The cast assumes the layout's root is a LinearLayout.
    return new GridItemBinding((android.widget.LinearLayout) rootView, containerLayout, titleLayout, loadingLayout, recyclerView, viewAllText);
  }
}
