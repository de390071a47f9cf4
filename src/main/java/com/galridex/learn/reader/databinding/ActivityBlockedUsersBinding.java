/*
 * Gives the blocked users screen typed access to its back button, title text, recycler view and
 * the nested empty-state binding, all found by id under a LinearLayout root. inflate creates the
 * tree and delegates to bind, and bind performs the lookups once and passes them to the private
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

/** View binding of layout/activity_blocked_users.xml (the views its users look up). */
public final class ActivityBlockedUsersBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same object as rlMain because bind casts the root for both.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.LinearLayout rlMain;

  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.TextView titleText;

  /**
   * Built by EmptyLayoutBinding.bind on the view with id empty_layout, so the empty state's own
   * children are reached through this field.
   */
  @NonNull
  public final EmptyLayoutBinding emptyLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView blockedUsersRecycler;

  private ActivityBlockedUsersBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout rlMain, @NonNull android.widget.ImageView backButton, @NonNull android.widget.TextView titleText, @NonNull EmptyLayoutBinding emptyLayout, @NonNull androidx.recyclerview.widget.RecyclerView blockedUsersRecycler) {
    this.rootView = rootView;
    this.rlMain = rlMain;
    this.backButton = backButton;
    this.titleText = titleText;
    this.emptyLayout = emptyLayout;
    this.blockedUsersRecycler = blockedUsersRecycler;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlockedUsersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlockedUsersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use the parent's layout params without
    // attaching. The explicit addView below attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_blocked_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlockedUsersBinding bind(@NonNull View rootView) {
    // Cast of the root itself; a root that is not a LinearLayout fails here with
    // ClassCastException before any lookup runs.
    android.widget.LinearLayout rlMain = (android.widget.LinearLayout) rootView;
    android.widget.ImageView backButton = rootView.findViewById(R.id.back_button);
    android.widget.TextView titleText = rootView.findViewById(R.id.title_text);
    EmptyLayoutBinding emptyLayout = EmptyLayoutBinding.bind(rootView.findViewById(R.id.empty_layout));
    androidx.recyclerview.widget.RecyclerView blockedUsersRecycler = rootView.findViewById(R.id.blocked_users_recycler);
    return new ActivityBlockedUsersBinding((android.widget.LinearLayout) rootView, rlMain, backButton, titleText, emptyLayout, blockedUsersRecycler);
  }
}
