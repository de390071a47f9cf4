/*
 * Holds typed references to the host profile layout's picture, name, designation and bio views
 * under a LinearLayout root. inflate builds the tree, bind looks up the four views by id, and the
 * private constructor stores them.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/fragment_host_profile.xml (the views its users look up). */
public final class FragmentHostProfileBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView profilePic;

  @NonNull
  public final android.widget.TextView hostName;

  @NonNull
  public final android.widget.TextView hostDesignation;

  @NonNull
  public final android.widget.TextView hostBio;

  /**
   * Only stores its arguments, which bind passes in this order.
   */
  private FragmentHostProfileBinding(@NonNull android.widget.LinearLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView profilePic, @NonNull android.widget.TextView hostName, @NonNull android.widget.TextView hostDesignation, @NonNull android.widget.TextView hostBio) {
    this.rootView = rootView;
    this.profilePic = profilePic;
    this.hostName = hostName;
    this.hostDesignation = hostDesignation;
    this.hostBio = hostBio;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHostProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHostProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so that layout params fit the parent. addView
    // attaches the view only when asked.
    View root = inflater.inflate(R.layout.fragment_host_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHostProfileBinding bind(@NonNull View rootView) {
    // The view under profile_pic is taken as an AppCompatImageView, so it must be one or a
    // subclass, or the assignment throws ClassCastException.
    androidx.appcompat.widget.AppCompatImageView profilePic = rootView.findViewById(R.id.profile_pic);
    android.widget.TextView hostName = rootView.findViewById(R.id.host_name);
    android.widget.TextView hostDesignation = rootView.findViewById(R.id.host_designation);
    android.widget.TextView hostBio = rootView.findViewById(R.id.host_bio);
    // The root must be a LinearLayout, or this cast throws.
    return new FragmentHostProfileBinding((android.widget.LinearLayout) rootView, profilePic, hostName, hostDesignation, hostBio);
  }
}
