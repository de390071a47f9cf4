/*
 * Gives the library screen direct fields for the views it uses in fragment_library: the header
 * title, four image buttons, the tab row, the pager and a container frame. inflate creates the
 * tree and calls bind. bind casts the root to LinearLayout, finds each child once by id and passes
 * them all to the private constructor. The root is exposed both as getRoot() and as llMain.
 * Nothing changes after construction, so each binding stays tied to the single tree it was built
 * from.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/fragment_library.xml (the views its users look up). */
public final class LibraryFragmentBinding implements ViewBinding {
  /**
   * Same object as llMain; it is returned by getRoot() to meet the ViewBinding contract.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout llMain;

  @NonNull
  public final android.widget.LinearLayout llPrimaryHeader;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton ibRedeem;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton ibArchive;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton ibBookmark;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageButton ibSearch;

  @NonNull
  public final android.widget.LinearLayout llSecondaryHeader;

  @NonNull
  public final android.widget.LinearLayout llTabs;

  @NonNull
  public final com.google.android.material.tabs.TabLayout tabLayout;

  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @NonNull
  public final android.widget.FrameLayout flContainer;

  /**
   * Private, so every instance comes from bind and all its fields belong to one tree.
   */
  private LibraryFragmentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout llMain, @NonNull android.widget.LinearLayout llPrimaryHeader, @NonNull android.widget.TextView tvTitle, @NonNull androidx.appcompat.widget.AppCompatImageButton ibRedeem, @NonNull androidx.appcompat.widget.AppCompatImageButton ibArchive, @NonNull androidx.appcompat.widget.AppCompatImageButton ibBookmark, @NonNull androidx.appcompat.widget.AppCompatImageButton ibSearch, @NonNull android.widget.LinearLayout llSecondaryHeader, @NonNull android.widget.LinearLayout llTabs, @NonNull com.google.android.material.tabs.TabLayout tabLayout, @NonNull androidx.viewpager.widget.ViewPager viewPager, @NonNull android.widget.FrameLayout flContainer) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.llPrimaryHeader = llPrimaryHeader;
    this.tvTitle = tvTitle;
    this.ibRedeem = ibRedeem;
    this.ibArchive = ibArchive;
    this.ibBookmark = ibBookmark;
    this.ibSearch = ibSearch;
    this.llSecondaryHeader = llSecondaryHeader;
    this.llTabs = llTabs;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.flContainer = flContainer;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LibraryFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take the parent's layout params
    // while inflate still returns the root; addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LibraryFragmentBinding bind(@NonNull View rootView) {
    // llMain is the root itself rather than a lookup, so getRoot() and llMain return the same
    // LinearLayout; a root of another type throws ClassCastException here.
    android.widget.LinearLayout llMain = (android.widget.LinearLayout) rootView;
    android.widget.LinearLayout llPrimaryHeader = rootView.findViewById(R.id.ll_primary_header);
    android.widget.TextView tvTitle = rootView.findViewById(R.id.tv_title);
    // All four buttons share one type, so swapping ids between these lines would still compile but
    // would wire the wrong buttons.
    androidx.appcompat.widget.AppCompatImageButton ibRedeem = rootView.findViewById(R.id.ib_redeem);
    androidx.appcompat.widget.AppCompatImageButton ibArchive = rootView.findViewById(R.id.ib_archive);
    androidx.appcompat.widget.AppCompatImageButton ibBookmark = rootView.findViewById(R.id.ib_bookmark);
    androidx.appcompat.widget.AppCompatImageButton ibSearch = rootView.findViewById(R.id.ib_search);
    android.widget.LinearLayout llSecondaryHeader = rootView.findViewById(R.id.ll_secondary_header);
    android.widget.LinearLayout llTabs = rootView.findViewById(R.id.ll_tabs);
    // The TabLayout and ViewPager are only found here; this class does not connect them to each
    // other.
    com.google.android.material.tabs.TabLayout tabLayout = rootView.findViewById(R.id.tab_layout);
    androidx.viewpager.widget.ViewPager viewPager = rootView.findViewById(R.id.view_pager);
    android.widget.FrameLayout flContainer = rootView.findViewById(R.id.fl_container);
    return new LibraryFragmentBinding((android.widget.LinearLayout) rootView, llMain, llPrimaryHeader, tvTitle, ibRedeem, ibArchive, ibBookmark, ibSearch, llSecondaryHeader, llTabs, tabLayout, viewPager, flContainer);
  }
}
