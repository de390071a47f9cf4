/*
 * Wraps a session placeholder card with a LinearLayout root and one View found under
 * session_card_shimmer, held as E. SessionsShimmerBinding builds four of these from included
 * layouts through bind.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/shimmer_session_card.xml (the views its users look up). */
public final class ShimmerSessionCardBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.view.View E;

  private ShimmerSessionCardBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.view.View E) {
    this.rootView = rootView;
    this.E = E;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerSessionCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShimmerSessionCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching with a null parent throws in addView.
    View root = inflater.inflate(R.layout.shimmer_session_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerSessionCardBinding bind(@NonNull View rootView) {
    // The layout must contain session_card_shimmer, since findViewById returns null for a missing
    // id. The root must be a LinearLayout for the cast below.
    android.view.View E = rootView.findViewById(R.id.session_card_shimmer);
    return new ShimmerSessionCardBinding((android.widget.LinearLayout) rootView, E);
  }
}
