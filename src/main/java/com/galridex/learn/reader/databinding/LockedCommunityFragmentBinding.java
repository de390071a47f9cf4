/*
 * Binds fragment_community_locked: a LinearLayout root holding a title, a subtitle and one button.
 * inflate creates the tree and calls bind. bind looks up the three views by id and passes them
 * with the cast root to the private constructor.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/fragment_community_locked.xml (the views its users look up). */
public final class LockedCommunityFragmentBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvSubtitle;

  @NonNull
  public final com.google.android.material.button.MaterialButton btnBecomeMember;

  /**
   * Private and store-only, so every instance comes from bind.
   */
  private LockedCommunityFragmentBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvSubtitle, @NonNull com.google.android.material.button.MaterialButton btnBecomeMember) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSubtitle = tvSubtitle;
    this.btnBecomeMember = btnBecomeMember;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LockedCommunityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LockedCommunityFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params on the root
    // while returning the root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_community_locked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockedCommunityFragmentBinding bind(@NonNull View rootView) {
    // Lookups run before the root is cast, so a root of the wrong type fails only at the
    // constructor call.
    android.widget.TextView tvTitle = rootView.findViewById(R.id.tv_title);
    android.widget.TextView tvSubtitle = rootView.findViewById(R.id.tv_subtitle);
    com.google.android.material.button.MaterialButton btnBecomeMember = rootView.findViewById(R.id.btn_become_member);
    return new LockedCommunityFragmentBinding((android.widget.LinearLayout) rootView, tvTitle, tvSubtitle, btnBecomeMember);
  }
}
