/*
 * Wraps the layout for listing all live sessions, whose root is a SwipeRefreshLayout. The root is
 * exposed as L, along with nine child views and one nested SessionsShimmerBinding, all through
 * public final fields. bind casts the root, looks each child up by an id named like its field,
 * binds the included view under K through SessionsShimmerBinding.bind, and passes everything to
 * the private constructor; both inflate overloads end in bind. Because K is itself built from four
 * nested card bindings, one bind call constructs five further bindings besides this one.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/view_all_live_sessions.xml (the views its users look up). */
public final class ViewAllLiveSessionsBinding implements ViewBinding {
  @NonNull
  private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView;

  /**
   * Same object as rootView; bind assigns it from the root cast, not from a lookup.
   */
  @NonNull
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout L;

  @NonNull
  public final android.widget.ImageView B;

  @NonNull
  public final android.widget.FrameLayout N;

  @NonNull
  public final android.widget.TextView O;

  @NonNull
  public final android.widget.FrameLayout G;

  @NonNull
  public final android.widget.TextView H;

  @NonNull
  public final androidx.core.widget.NestedScrollView J;

  @NonNull
  public final SessionsShimmerBinding K;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView F;

  @NonNull
  public final android.widget.TextView D;

  @NonNull
  public final android.widget.ProgressBar E;

  private ViewAllLiveSessionsBinding(@NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout rootView, @NonNull androidx.swiperefreshlayout.widget.SwipeRefreshLayout L, @NonNull android.widget.ImageView B, @NonNull android.widget.FrameLayout N, @NonNull android.widget.TextView O, @NonNull android.widget.FrameLayout G, @NonNull android.widget.TextView H, @NonNull androidx.core.widget.NestedScrollView J, @NonNull SessionsShimmerBinding K, @NonNull androidx.recyclerview.widget.RecyclerView F, @NonNull android.widget.TextView D, @NonNull android.widget.ProgressBar E) {
    this.rootView = rootView;
    this.L = L;
    this.B = B;
    this.N = N;
    this.O = O;
    this.G = G;
    this.H = H;
    this.J = J;
    this.K = K;
    this.F = F;
    this.D = D;
    this.E = E;
  }

  @Override
  @NonNull
  public androidx.swiperefreshlayout.widget.SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAllLiveSessionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAllLiveSessionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by hand afterwards and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_all_live_sessions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAllLiveSessionsBinding bind(@NonNull View rootView) {
    // The outer view must be a SwipeRefreshLayout, since it is cast here and again for rootView.
    androidx.swiperefreshlayout.widget.SwipeRefreshLayout L = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView;
    android.widget.ImageView B = rootView.findViewById(R.id.B);
    android.widget.FrameLayout N = rootView.findViewById(R.id.N);
    android.widget.TextView O = rootView.findViewById(R.id.O);
    android.widget.FrameLayout G = rootView.findViewById(R.id.G);
    android.widget.TextView H = rootView.findViewById(R.id.H);
    androidx.core.widget.NestedScrollView J = rootView.findViewById(R.id.J);
    // The included view under K must exist with a LinearLayout root holding all four session card
    // includes, because SessionsShimmerBinding.bind casts it and binds each card.
    SessionsShimmerBinding K = SessionsShimmerBinding.bind(rootView.findViewById(R.id.K));
    androidx.recyclerview.widget.RecyclerView F = rootView.findViewById(R.id.F);
    android.widget.TextView D = rootView.findViewById(R.id.D);
    android.widget.ProgressBar E = rootView.findViewById(R.id.E);
    return new ViewAllLiveSessionsBinding((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) rootView, L, B, N, O, G, H, J, K, F, D, E);
  }
}
