/*
 * Wraps a LinearLayout that holds four included session placeholder cards, and exposes each card
 * through its own ShimmerSessionCardBinding. bind finds the four included roots by id, binds each
 * card in turn, and passes them with the cast root to the private constructor; both inflate
 * overloads end there. Only these final references are kept, so each bind call builds fresh nested
 * bindings.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/sessions_shimmer.xml (the views its users look up). */
public final class SessionsShimmerBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final ShimmerSessionCardBinding B;

  @NonNull
  public final ShimmerSessionCardBinding D;

  @NonNull
  public final ShimmerSessionCardBinding E;

  @NonNull
  public final ShimmerSessionCardBinding F;

  private SessionsShimmerBinding(@NonNull android.widget.LinearLayout rootView, @NonNull ShimmerSessionCardBinding B, @NonNull ShimmerSessionCardBinding D, @NonNull ShimmerSessionCardBinding E, @NonNull ShimmerSessionCardBinding F) {
    this.rootView = rootView;
    this.B = B;
    this.D = D;
    this.E = E;
    this.F = F;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionsShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionsShimmerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params. Attaching is done by hand afterwards,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sessions_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionsShimmerBinding bind(@NonNull View rootView) {
    // Each included card root must exist and be a LinearLayout, because the nested bind casts it
    // before this binding is built.
    ShimmerSessionCardBinding B = ShimmerSessionCardBinding.bind(rootView.findViewById(R.id.session_shimmer_1));
    ShimmerSessionCardBinding D = ShimmerSessionCardBinding.bind(rootView.findViewById(R.id.session_shimmer_2));
    ShimmerSessionCardBinding E = ShimmerSessionCardBinding.bind(rootView.findViewById(R.id.session_shimmer_3));
    ShimmerSessionCardBinding F = ShimmerSessionCardBinding.bind(rootView.findViewById(R.id.session_shimmer_4));
    return new SessionsShimmerBinding((android.widget.LinearLayout) rootView, B, D, E, F);
  }
}
