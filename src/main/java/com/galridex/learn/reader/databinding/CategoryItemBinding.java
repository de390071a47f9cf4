/*
 * View binding for the category item card: the root MaterialCardView, a cover image, and two text
 * views for the title and the course count. Both inflate overloads funnel into bind, which
 * resolves the three children by id and passes them with the root to the private constructor. Each
 * field is therefore fixed for the life of the binding.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/category_item.xml (the views its users look up). */
public final class CategoryItemBinding implements ViewBinding {
  @NonNull
  private final com.google.android.material.card.MaterialCardView rootView;

  /**
   * Refers to the root card itself, not to a nested view.
   */
  @NonNull
  public final com.google.android.material.card.MaterialCardView cardContainer;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivCover;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvCourseCount;

  /**
   * Private, so every instance comes from bind and its lookups.
   */
  private CategoryItemBinding(@NonNull com.google.android.material.card.MaterialCardView rootView, @NonNull com.google.android.material.card.MaterialCardView cardContainer, @NonNull androidx.appcompat.widget.AppCompatImageView ivCover, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvCourseCount) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.tvCourseCount = tvCourseCount;
  }

  @Override
  @NonNull
  public com.google.android.material.card.MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent without attaching lets it generate LayoutParams. The addView below is the
    // only attach step, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemBinding bind(@NonNull View rootView) {
    // The casts here and in the return fail with ClassCastException when the root is not a
    // MaterialCardView.
    com.google.android.material.card.MaterialCardView cardContainer = (com.google.android.material.card.MaterialCardView) rootView;
    androidx.appcompat.widget.AppCompatImageView ivCover = rootView.findViewById(R.id.iv_cover);
    android.widget.TextView tvTitle = rootView.findViewById(R.id.tv_title);
    android.widget.TextView tvCourseCount = rootView.findViewById(R.id.tv_course_count);
    return new CategoryItemBinding((com.google.android.material.card.MaterialCardView) rootView, cardContainer, ivCover, tvTitle, tvCourseCount);
  }
}
