/*
 * Binds the live_sessions_shimmer layout, which holds four placeholder cards under a LinearLayout
 * root. inflate builds the tree and calls bind. bind finds each placeholder by id and wraps it in
 * its own ShimmerCardBinding, so the four nested bindings give callers the views of each card. The
 * result is fixed after construction.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/live_sessions_shimmer.xml (the views its users look up). */
public final class LiveSessionsShimmerBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final ShimmerCardBinding shimmerItem1;

  @NonNull
  public final ShimmerCardBinding shimmerItem2;

  @NonNull
  public final ShimmerCardBinding shimmerItem3;

  @NonNull
  public final ShimmerCardBinding shimmerItem4;

  /**
   * Private, so the four nested bindings always come from one tree through bind.
   */
  private LiveSessionsShimmerBinding(@NonNull android.widget.LinearLayout rootView, @NonNull ShimmerCardBinding shimmerItem1, @NonNull ShimmerCardBinding shimmerItem2, @NonNull ShimmerCardBinding shimmerItem3, @NonNull ShimmerCardBinding shimmerItem4) {
    this.rootView = rootView;
    this.shimmerItem1 = shimmerItem1;
    this.shimmerItem2 = shimmerItem2;
    this.shimmerItem3 = shimmerItem3;
    this.shimmerItem4 = shimmerItem4;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveSessionsShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveSessionsShimmerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up the parent's layout params
    // while the root is still returned; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.live_sessions_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveSessionsShimmerBinding bind(@NonNull View rootView) {
    // Each placeholder's view is looked up by its own id and passed to ShimmerCardBinding.bind, so
    // a fifth placeholder would need its own id, field and line here.
    ShimmerCardBinding shimmerItem1 = ShimmerCardBinding.bind(rootView.findViewById(R.id.shimmer_item1));
    ShimmerCardBinding shimmerItem2 = ShimmerCardBinding.bind(rootView.findViewById(R.id.shimmer_item2));
    ShimmerCardBinding shimmerItem3 = ShimmerCardBinding.bind(rootView.findViewById(R.id.shimmer_item3));
    ShimmerCardBinding shimmerItem4 = ShimmerCardBinding.bind(rootView.findViewById(R.id.shimmer_item4));
    // The root is cast only after the four nested binds run, so a root that is not a LinearLayout
    // fails after the lookups.
    return new LiveSessionsShimmerBinding((android.widget.LinearLayout) rootView, shimmerItem1, shimmerItem2, shimmerItem3, shimmerItem4);
  }
}
