/*
 * Collects the search screen's back and clear icons, search field, progress bar, example label,
 * result list, no-result section and tabbed results pager behind typed fields. inflate inflates
 * the layout and passes the root to bind. bind looks up each child by id, wraps the included
 * no-result section in its own NoResultLayoutBinding and passes every result, in order, to the
 * private constructor. rootView and rootLayout both point to the inflated root, so getRoot and
 * rootLayout return the same LinearLayout.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/activity_search.xml (the views its users look up). */
public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout rootLayout;

  @NonNull
  public final android.widget.ImageView imgBack;

  @NonNull
  public final androidx.appcompat.widget.AppCompatEditText edtSearch;

  @NonNull
  public final android.widget.ImageView imgCross;

  @NonNull
  public final android.widget.ProgressBar searchProgress;

  @NonNull
  public final android.widget.TextView defaultExamplesLabel;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView searchResultList;

  /**
   * A nested binding for the included no-result section; its inner views are reached through this
   * object, not through fields on this class.
   */
  @NonNull
  public final NoResultLayoutBinding layoutNoresult;

  @NonNull
  public final android.widget.LinearLayout searchResultsContainer;

  @NonNull
  public final com.google.android.material.tabs.TabLayout slidingTabs;

  @NonNull
  public final androidx.viewpager.widget.ViewPager searchResultsViewPager;

  /**
   * Twelve arguments are stored in the order received, and several share a type (two ImageViews,
   * two LinearLayouts), so bind must pass them in exactly this order for each field to name the
   * right view.
   */
  private ActivitySearchBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout rootLayout, @NonNull android.widget.ImageView imgBack, @NonNull androidx.appcompat.widget.AppCompatEditText edtSearch, @NonNull android.widget.ImageView imgCross, @NonNull android.widget.ProgressBar searchProgress, @NonNull android.widget.TextView defaultExamplesLabel, @NonNull androidx.recyclerview.widget.RecyclerView searchResultList, @NonNull NoResultLayoutBinding layoutNoresult, @NonNull android.widget.LinearLayout searchResultsContainer, @NonNull com.google.android.material.tabs.TabLayout slidingTabs, @NonNull androidx.viewpager.widget.ViewPager searchResultsViewPager) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.imgBack = imgBack;
    this.edtSearch = edtSearch;
    this.imgCross = imgCross;
    this.searchProgress = searchProgress;
    this.defaultExamplesLabel = defaultExamplesLabel;
    this.searchResultList = searchResultList;
    this.layoutNoresult = layoutNoresult;
    this.searchResultsContainer = searchResultsContainer;
    this.slidingTabs = slidingTabs;
    this.searchResultsViewPager = searchResultsViewPager;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The root doubles as rootLayout; this cast fails with ClassCastException if the layout's top
    // view is not a LinearLayout.
    android.widget.LinearLayout rootLayout = (android.widget.LinearLayout) rootView;
    android.widget.ImageView imgBack = rootView.findViewById(R.id.img_back);
    androidx.appcompat.widget.AppCompatEditText edtSearch = rootView.findViewById(R.id.edt_search);
    android.widget.ImageView imgCross = rootView.findViewById(R.id.img_cross);
    android.widget.ProgressBar searchProgress = rootView.findViewById(R.id.search_progress);
    android.widget.TextView defaultExamplesLabel = rootView.findViewById(R.id.default_examples_label);
    androidx.recyclerview.widget.RecyclerView searchResultList = rootView.findViewById(R.id.search_result_list);
    // The include is found by its own id and handed to NoResultLayoutBinding.bind, so that id must
    // resolve to the included layout's root for the nested lookups to succeed.
    NoResultLayoutBinding layoutNoresult = NoResultLayoutBinding.bind(rootView.findViewById(R.id.layout_noresult));
    android.widget.LinearLayout searchResultsContainer = rootView.findViewById(R.id.search_results_container);
    com.google.android.material.tabs.TabLayout slidingTabs = rootView.findViewById(R.id.sliding_tabs);
    androidx.viewpager.widget.ViewPager searchResultsViewPager = rootView.findViewById(R.id.search_results_view_pager);
    // The root is passed twice, once as rootView for getRoot and once as rootLayout, so both
    // fields refer to one view.
    return new ActivitySearchBinding((android.widget.LinearLayout) rootView, rootLayout, imgBack, edtSearch, imgCross, searchProgress, defaultExamplesLabel, searchResultList, layoutNoresult, searchResultsContainer, slidingTabs, searchResultsViewPager);
  }
}
