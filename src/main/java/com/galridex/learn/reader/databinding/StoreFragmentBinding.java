/*
 * Wraps the older store fragment layout. Its LinearLayout root holds menu, search and notification
 * icons, a notification count, a banner pager with its dots row, and a frame container. Both
 * inflate overloads end in bind, which looks each view up by id and hands them, with the root, to
 * the private constructor. llMain is not looked up but is the root itself, so llMain and getRoot
 * return the same object.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/fragment_store_old.xml (the views its users look up). */
public final class StoreFragmentBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final android.widget.LinearLayout llMain;

  @NonNull
  public final android.widget.ImageView ivMenu;

  @NonNull
  public final android.widget.ImageView ivSearch;

  @NonNull
  public final android.widget.ImageView ivNotification;

  @NonNull
  public final android.widget.TextView tvNotificationCount;

  @NonNull
  public final android.widget.FrameLayout bannerContainer;

  /**
   * A ViewPager from the androidx viewpager library, looked up directly by banner_view_pager.
   */
  @NonNull
  public final androidx.viewpager.widget.ViewPager bannerViewPager;

  @NonNull
  public final android.widget.LinearLayout llDots;

  @NonNull
  public final android.widget.FrameLayout frameContainer;

  private StoreFragmentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout llMain, @NonNull android.widget.ImageView ivMenu, @NonNull android.widget.ImageView ivSearch, @NonNull android.widget.ImageView ivNotification, @NonNull android.widget.TextView tvNotificationCount, @NonNull android.widget.FrameLayout bannerContainer, @NonNull androidx.viewpager.widget.ViewPager bannerViewPager, @NonNull android.widget.LinearLayout llDots, @NonNull android.widget.FrameLayout frameContainer) {
    this.rootView = rootView;
    this.llMain = llMain;
    this.ivMenu = ivMenu;
    this.ivSearch = ivSearch;
    this.ivNotification = ivNotification;
    this.tvNotificationCount = tvNotificationCount;
    this.bannerContainer = bannerContainer;
    this.bannerViewPager = bannerViewPager;
    this.llDots = llDots;
    this.frameContainer = frameContainer;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching gives the root the parent's layout params.
    // With attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_store_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreFragmentBinding bind(@NonNull View rootView) {
    // The root doubles as llMain, so the outer LinearLayout needs no separate lookup. A root of
    // another type throws ClassCastException here.
    android.widget.LinearLayout llMain = (android.widget.LinearLayout) rootView;
    // Each lookup searches the whole tree under the root. An id absent from the layout leaves null
    // in the matching field.
    android.widget.ImageView ivMenu = rootView.findViewById(R.id.iv_menu);
    android.widget.ImageView ivSearch = rootView.findViewById(R.id.iv_search);
    android.widget.ImageView ivNotification = rootView.findViewById(R.id.iv_notification);
    android.widget.TextView tvNotificationCount = rootView.findViewById(R.id.tv_notification_count);
    android.widget.FrameLayout bannerContainer = rootView.findViewById(R.id.banner_container);
    androidx.viewpager.widget.ViewPager bannerViewPager = rootView.findViewById(R.id.banner_view_pager);
    android.widget.LinearLayout llDots = rootView.findViewById(R.id.ll_dots);
    android.widget.FrameLayout frameContainer = rootView.findViewById(R.id.frame_container);
    // Passes the root twice, once as rootView and once as llMain.
    return new StoreFragmentBinding((android.widget.LinearLayout) rootView, llMain, ivMenu, ivSearch, ivNotification, tvNotificationCount, bannerContainer, bannerViewPager, llDots, frameContainer);
  }
}
