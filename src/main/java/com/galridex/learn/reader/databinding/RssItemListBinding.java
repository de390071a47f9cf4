/*
 * Inflates or binds an RSS item list screen whose RelativeLayout root holds a RecyclerView, two
 * progress bars, an empty-state include and a toolbar include. bind looks up each child in turn,
 * wraps the two included layouts in EmptyStateBinding and ToolbarBinding, and only then constructs
 * the instance, so a missing child stops binding with a NullPointerException naming its ID.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.galridex.learn.reader.R2;

import androidx.viewbinding.ViewBindings;

public final class RssItemListBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout root;

  /**
   * Bound from the view with ID ll_empty, not an ID named after this field.
   */
  @androidx.annotation.NonNull
  public final EmptyStateBinding emptyState;

  /**
   * Found under the ID news_feed_footer_progress_bar.
   */
  @androidx.annotation.NonNull
  public final ProgressBar footerProgressBar;

  /**
   * Same object as root, cast from the root view in bind.
   */
  @androidx.annotation.NonNull
  public final RelativeLayout container;

  @androidx.annotation.NonNull
  public final RecyclerView rssItemList;

  @androidx.annotation.NonNull
  public final ProgressBar rssProgressBar;

  @androidx.annotation.NonNull
  public final ToolbarBinding toolbar;

  private RssItemListBinding(@androidx.annotation.NonNull RelativeLayout root,
      @androidx.annotation.NonNull EmptyStateBinding emptyState, @androidx.annotation.NonNull ProgressBar footerProgressBar,
      @androidx.annotation.NonNull RelativeLayout container, @androidx.annotation.NonNull RecyclerView rssItemList,
      @androidx.annotation.NonNull ProgressBar rssProgressBar, @androidx.annotation.NonNull ToolbarBinding toolbar) {
    this.root = root;
    this.emptyState = emptyState;
    this.footerProgressBar = footerProgressBar;
    this.container = container;
    this.rssItemList = rssItemList;
    this.rssProgressBar = rssProgressBar;
    this.toolbar = toolbar;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @androidx.annotation.NonNull
  public static RssItemListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static RssItemListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R2.Layout2.rss_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static RssItemListBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // The include's root is found as a plain View and then wrapped; should the include be
      // absent, id still equals ll_empty when the block is left.
      id = R2.Id2.ll_empty;
      View ll_empty = ViewBindings.findChildViewById(rootView, id);
      if (ll_empty == null) {
        break missingId;
      }
      EmptyStateBinding emptyState = EmptyStateBinding.bind(ll_empty);

      id = R2.Id2.news_feed_footer_progress_bar;
      ProgressBar footerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (footerProgressBar == null) {
        break missingId;
      }

      // The cast falls between lookups, so a root that is not a RelativeLayout is only noticed
      // after the empty state and footer bar were found, and fails with ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R2.Id2.rss_item_list;
      RecyclerView rssItemList = ViewBindings.findChildViewById(rootView, id);
      if (rssItemList == null) {
        break missingId;
      }

      id = R2.Id2.rss_progress_bar;
      ProgressBar rssProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (rssProgressBar == null) {
        break missingId;
      }

      id = R2.Id2.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Like the empty state, the toolbar include is wrapped before construction, so both nested
      // bindings exist whenever this one does.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new RssItemListBinding((RelativeLayout) rootView, emptyState, footerProgressBar,
          container, rssItemList, rssProgressBar, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
