/*
 * Holds typed references to the live sessions screen, whose root is a SwipeRefreshLayout that is
 * also exposed as swipeRefresh. Under it are a scroll view, a list of sessions happening now with
 * its empty-state views, two chips with their texts, and a shimmer placeholder wrapped in its own
 * LiveSessionsShimmerBinding. It also has the main sessions list with its empty state, and a
 * progress bar. bind gathers them by id and hands them to the private constructor in one fixed
 * order, and nothing changes afterwards.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/fragment_my_live_sessions.xml (the views its users look up). */
public final class FragmentMyLiveSessionsBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot; the same object is stored in swipeRefresh.
   */
  @NonNull
  private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView;

  /**
   * Not looked up by id: bind casts the root into this field.
   */
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final androidx.core.widget.NestedScrollView scrollView;

  @NonNull
  public final android.widget.TextView happeningSoonTitle;

  /**
   * One of two RecyclerViews here. This binding sets no adapter or layout manager on either, so
   * the code that uses it has to attach them before rows appear.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView happeningNowRecyclerView;

  @NonNull
  public final android.widget.LinearLayout happeningNowEmptyLayout;

  @NonNull
  public final android.widget.TextView happeningNowEmptyText;

  @NonNull
  public final android.widget.FrameLayout upcomingChip;

  @NonNull
  public final android.widget.TextView upcomingText;

  @NonNull
  public final android.widget.FrameLayout pastChip;

  @NonNull
  public final android.widget.TextView pastText;

  /**
   * Nested binding built from the view under shimmer_layout. Its inner views are reached through
   * this object rather than through fields of this class.
   */
  @NonNull
  public final LiveSessionsShimmerBinding shimmerLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView sessionsRecyclerView;

  @NonNull
  public final android.widget.LinearLayout emptySessionsLayout;

  @NonNull
  public final android.widget.TextView emptySessionsText;

  @NonNull
  public final android.widget.ProgressBar loadMoreProgress;

  /**
   * Stores 16 views. bind must pass them in this same order, since several parameters share a type
   * and a swap would still compile.
   */
  private FragmentMyLiveSessionsBinding(@NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh, @NonNull androidx.core.widget.NestedScrollView scrollView, @NonNull android.widget.TextView happeningSoonTitle, @NonNull androidx.recyclerview.widget.RecyclerView happeningNowRecyclerView, @NonNull android.widget.LinearLayout happeningNowEmptyLayout, @NonNull android.widget.TextView happeningNowEmptyText, @NonNull android.widget.FrameLayout upcomingChip, @NonNull android.widget.TextView upcomingText, @NonNull android.widget.FrameLayout pastChip, @NonNull android.widget.TextView pastText, @NonNull LiveSessionsShimmerBinding shimmerLayout, @NonNull androidx.recyclerview.widget.RecyclerView sessionsRecyclerView, @NonNull android.widget.LinearLayout emptySessionsLayout, @NonNull android.widget.TextView emptySessionsText, @NonNull android.widget.ProgressBar loadMoreProgress) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.scrollView = scrollView;
    this.happeningSoonTitle = happeningSoonTitle;
    this.happeningNowRecyclerView = happeningNowRecyclerView;
    this.happeningNowEmptyLayout = happeningNowEmptyLayout;
    this.happeningNowEmptyText = happeningNowEmptyText;
    this.upcomingChip = upcomingChip;
    this.upcomingText = upcomingText;
    this.pastChip = pastChip;
    this.pastText = pastText;
    this.shimmerLayout = shimmerLayout;
    this.sessionsRecyclerView = sessionsRecyclerView;
    this.emptySessionsLayout = emptySessionsLayout;
    this.emptySessionsText = emptySessionsText;
    this.loadMoreProgress = loadMoreProgress;
  }

  @Override
  @NonNull
  public androidx.swiperefreshlayout.widget.SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyLiveSessionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLiveSessionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given with attach false so layout params fit the parent's type. The view is
    // added to the parent below only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_live_sessions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyLiveSessionsBinding bind(@NonNull View rootView) {
    // The root is cast into swipeRefresh rather than found by id. A root of any other type throws
    // ClassCastException here, before any lookup.
    androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView;
    androidx.core.widget.NestedScrollView scrollView = rootView.findViewById(R.id.scroll_view);
    // Lookups search the whole tree under the root, so views inside the scroll view are found
    // directly.
    android.widget.TextView happeningSoonTitle = rootView.findViewById(R.id.happening_soon_title);
    androidx.recyclerview.widget.RecyclerView happeningNowRecyclerView = rootView.findViewById(R.id.happening_now_recycler_view);
    android.widget.LinearLayout happeningNowEmptyLayout = rootView.findViewById(R.id.happening_now_empty_layout);
    android.widget.TextView happeningNowEmptyText = rootView.findViewById(R.id.happening_now_empty_text);
    android.widget.FrameLayout upcomingChip = rootView.findViewById(R.id.upcoming_chip);
    android.widget.TextView upcomingText = rootView.findViewById(R.id.upcoming_text);
    android.widget.FrameLayout pastChip = rootView.findViewById(R.id.past_chip);
    android.widget.TextView pastText = rootView.findViewById(R.id.past_text);
    // Passes the view found under shimmer_layout to LiveSessionsShimmerBinding.bind, producing the
    // nested binding object stored in shimmerLayout.
    LiveSessionsShimmerBinding shimmerLayout = LiveSessionsShimmerBinding.bind(rootView.findViewById(R.id.shimmer_layout));
    androidx.recyclerview.widget.RecyclerView sessionsRecyclerView = rootView.findViewById(R.id.sessions_recycler_view);
    android.widget.LinearLayout emptySessionsLayout = rootView.findViewById(R.id.empty_sessions_layout);
    android.widget.TextView emptySessionsText = rootView.findViewById(R.id.empty_sessions_text);
    android.widget.ProgressBar loadMoreProgress = rootView.findViewById(R.id.load_more_progress);
    // The root goes in twice, as rootView and as swipeRefresh.
    return new FragmentMyLiveSessionsBinding((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView, swipeRefresh, scrollView, happeningSoonTitle, happeningNowRecyclerView, happeningNowEmptyLayout, happeningNowEmptyText, upcomingChip, upcomingText, pastChip, pastText, shimmerLayout, sessionsRecyclerView, emptySessionsLayout, emptySessionsText, loadMoreProgress);
  }
}
