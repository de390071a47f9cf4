/*
 * Wraps an inflated package card so callers reach its child views through typed fields instead of
 * repeated id lookups. Callers either inflate the layout through one of the two inflate overloads
 * or hand an existing view to bind. Both paths end in bind, which casts the root, looks up each
 * child id once and passes the results to the private constructor. The binding keeps no state
 * besides these view references, so it holds no data and needs no update cycle.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/package_item.xml (the views its users look up). */
public final class PackageItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind passes the same card object here and to cardContainer, so both
   * fields point at one view.
   */
  @NonNull
  private final com.google.android.material.card.MaterialCardView rootView;

  @NonNull
  public final com.google.android.material.card.MaterialCardView cardContainer;

  @NonNull
  public final android.widget.TextView tvCoursesCount;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivFirstCourseCover;

  @NonNull
  public final android.widget.TextView tvFirstCourseTitle;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivSecondCourseCover;

  @NonNull
  public final android.widget.TextView tvSecondCourseTitle;

  @NonNull
  public final android.widget.TextView tvMoreCourses;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvRating;

  @NonNull
  public final android.widget.TextView tvUserCount;

  @NonNull
  public final android.widget.LinearLayout priceLayout;

  @NonNull
  public final android.widget.TextView tvPrice;

  @NonNull
  public final android.widget.TextView tvMrp;

  @NonNull
  public final android.widget.TextView tvDiscount;

  /**
   * Only stores the views it is given; code outside this class gets an instance only through bind
   * or the inflate overloads.
   */
  private PackageItemBinding(@NonNull com.google.android.material.card.MaterialCardView rootView, @NonNull com.google.android.material.card.MaterialCardView cardContainer, @NonNull android.widget.TextView tvCoursesCount, @NonNull androidx.appcompat.widget.AppCompatImageView ivFirstCourseCover, @NonNull android.widget.TextView tvFirstCourseTitle, @NonNull androidx.appcompat.widget.AppCompatImageView ivSecondCourseCover, @NonNull android.widget.TextView tvSecondCourseTitle, @NonNull android.widget.TextView tvMoreCourses, @NonNull android.widget.TextView tvTitle, @NonNull android.widget.TextView tvRating, @NonNull android.widget.TextView tvUserCount, @NonNull android.widget.LinearLayout priceLayout, @NonNull android.widget.TextView tvPrice, @NonNull android.widget.TextView tvMrp, @NonNull android.widget.TextView tvDiscount) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.tvCoursesCount = tvCoursesCount;
    this.ivFirstCourseCover = ivFirstCourseCover;
    this.tvFirstCourseTitle = tvFirstCourseTitle;
    this.ivSecondCourseCover = ivSecondCourseCover;
    this.tvSecondCourseTitle = tvSecondCourseTitle;
    this.tvMoreCourses = tvMoreCourses;
    this.tvTitle = tvTitle;
    this.tvRating = tvRating;
    this.tvUserCount = tvUserCount;
    this.priceLayout = priceLayout;
    this.tvPrice = tvPrice;
    this.tvMrp = tvMrp;
    this.tvDiscount = tvDiscount;
  }

  @Override
  @NonNull
  public com.google.android.material.card.MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater ignores the root's layout_ attributes and the
   * returned view is not attached anywhere.
   */
  @NonNull
  public static PackageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PackageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so the parent only supplies layout params; attaching is done
    // separately below, which lets bind run on the inflated root rather than on the parent that
    // LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.package_item, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PackageItemBinding bind(@NonNull View rootView) {
    // The root itself is the card container; if the passed view is not a MaterialCardView this
    // cast throws ClassCastException.
    com.google.android.material.card.MaterialCardView cardContainer = (com.google.android.material.card.MaterialCardView) rootView;
    // Each lookup searches the root's subtree by id and yields null for an id the view does not
    // contain, so the fields are only filled for views built from this layout.
    android.widget.TextView tvCoursesCount = rootView.findViewById(R.id.tv_courses_count);
    androidx.appcompat.widget.AppCompatImageView ivFirstCourseCover = rootView.findViewById(R.id.iv_first_course_cover);
    android.widget.TextView tvFirstCourseTitle = rootView.findViewById(R.id.tv_first_course_title);
    androidx.appcompat.widget.AppCompatImageView ivSecondCourseCover = rootView.findViewById(R.id.iv_second_course_cover);
    android.widget.TextView tvSecondCourseTitle = rootView.findViewById(R.id.tv_second_course_title);
    android.widget.TextView tvMoreCourses = rootView.findViewById(R.id.tv_more_courses);
    android.widget.TextView tvTitle = rootView.findViewById(R.id.tv_title);
    android.widget.TextView tvRating = rootView.findViewById(R.id.tv_rating);
    android.widget.TextView tvUserCount = rootView.findViewById(R.id.tv_user_count);
    android.widget.LinearLayout priceLayout = rootView.findViewById(R.id.price_layout);
    android.widget.TextView tvPrice = rootView.findViewById(R.id.tv_price);
    android.widget.TextView tvMrp = rootView.findViewById(R.id.tv_mrp);
    android.widget.TextView tvDiscount = rootView.findViewById(R.id.tv_discount);
    // The root is cast again and passed twice, once as rootView and once as cardContainer.
    return new PackageItemBinding((com.google.android.material.card.MaterialCardView) rootView, cardContainer, tvCoursesCount, ivFirstCourseCover, tvFirstCourseTitle, ivSecondCourseCover, tvSecondCourseTitle, tvMoreCourses, tvTitle, tvRating, tvUserCount, priceLayout, tvPrice, tvMrp, tvDiscount);
  }
}
