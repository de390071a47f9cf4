/*
 * View binding for the community fragment layout: a LinearLayout root with a title text and a
 * frame container for the community feed. inflate creates the view, and bind looks up both
 * children by id and passes them with the root to the private constructor.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/fragment_community.xml (the views its users look up). */
public final class CommunityFragmentBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.FrameLayout communityFeedContainer;

  /**
   * Private, so instances come only from bind.
   */
  private CommunityFragmentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.FrameLayout communityFeedContainer) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.communityFeedContainer = communityFeedContainer;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation lets the parent supply layout params. Attaching happens below and needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentBinding bind(@NonNull View rootView) {
    android.widget.TextView tvTitle = rootView.findViewById(R.id.tv_title);
    android.widget.FrameLayout communityFeedContainer = rootView.findViewById(R.id.community_feed_container);
    // The root is cast, not looked up, so a root that is not a LinearLayout throws
    // ClassCastException here, after both lookups.
    return new CommunityFragmentBinding((android.widget.LinearLayout) rootView, tvTitle, communityFeedContainer);
  }
}
