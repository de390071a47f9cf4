/*
 * View binding for the courses loading placeholder: a LinearLayout root with four included shimmer
 * cards. bind looks up each included view by its own id and wraps it with ShimmerCardBinding.bind.
 * One call therefore yields four nested bindings in fixed order, first to fourth, all handed to
 * the private constructor.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/courses_shimmer.xml (the views its users look up). */
public final class CoursesShimmerBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Nested binding of the included card whose id is first_placeholder. The other three follow the
   * same pattern with their own ids.
   */
  @NonNull
  public final ShimmerCardBinding firstPlaceholder;

  @NonNull
  public final ShimmerCardBinding secondPlaceholder;

  @NonNull
  public final ShimmerCardBinding thirdPlaceholder;

  @NonNull
  public final ShimmerCardBinding fourthPlaceholder;

  /**
   * Private, so instances come only from bind.
   */
  private CoursesShimmerBinding(@NonNull android.widget.LinearLayout rootView, @NonNull ShimmerCardBinding firstPlaceholder, @NonNull ShimmerCardBinding secondPlaceholder, @NonNull ShimmerCardBinding thirdPlaceholder, @NonNull ShimmerCardBinding fourthPlaceholder) {
    this.rootView = rootView;
    this.firstPlaceholder = firstPlaceholder;
    this.secondPlaceholder = secondPlaceholder;
    this.thirdPlaceholder = thirdPlaceholder;
    this.fourthPlaceholder = fourthPlaceholder;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoursesShimmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoursesShimmerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation. With attachToParent true the view is added below, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.courses_shimmer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoursesShimmerBinding bind(@NonNull View rootView) {
    ShimmerCardBinding firstPlaceholder = ShimmerCardBinding.bind(rootView.findViewById(R.id.first_placeholder));
    ShimmerCardBinding secondPlaceholder = ShimmerCardBinding.bind(rootView.findViewById(R.id.second_placeholder));
    ShimmerCardBinding thirdPlaceholder = ShimmerCardBinding.bind(rootView.findViewById(R.id.third_placeholder));
    ShimmerCardBinding fourthPlaceholder = ShimmerCardBinding.bind(rootView.findViewById(R.id.fourth_placeholder));
    // The root cast comes after all four nested binds, so a wrong root type fails only after they
    // have run.
    return new CoursesShimmerBinding((android.widget.LinearLayout) rootView, firstPlaceholder, secondPlaceholder, thirdPlaceholder, fourthPlaceholder);
  }
}
