/*
 * Holds typed references to the membership bottom sheet: a heading and close icon, a loader, a
 * content area with cover, title and benefits list, and three plan cards. The monthly, quarterly
 * and yearly cards each carry the same seven text views. bind looks up every view by id under the
 * root and passes them, root first, to the private constructor, which only stores them. The root
 * itself doubles as layoutPeek, so both names point at one LinearLayout. This class sets no values
 * or listeners on any view.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/fragment_membership_bottom_sheet.xml (the views its users look up). */
public final class FragmentMembershipBottomSheetBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; the same object is also exposed as layoutPeek.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Not looked up by id: bind casts the root into this field, so layoutPeek and getRoot() are the
   * same object.
   */
  @NonNull
  public final android.widget.LinearLayout layoutPeek;

  @NonNull
  public final android.widget.TextView tvHeading;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.ProgressBar layoutLoader;

  @NonNull
  public final android.widget.LinearLayout layoutContent;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView ivMembershipCover;

  @NonNull
  public final android.widget.TextView tvMembershipTitle;

  /**
   * RecyclerView for the benefits list. This binding sets no adapter or layout manager, and
   * without both a RecyclerView shows no rows.
   */
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvBenefits;

  /**
   * First of three parallel plan groups. Each card is followed by recommended, title, price,
   * discounted price, discount, per-month and billing text views, in that order, for monthly,
   * quarterly and yearly alike.
   */
  @NonNull
  public final com.google.android.material.card.MaterialCardView cardMonthly;

  @NonNull
  public final android.widget.TextView tvMonthlyRecommended;

  @NonNull
  public final android.widget.TextView tvMonthlyTitle;

  @NonNull
  public final android.widget.TextView tvMonthlyPrice;

  @NonNull
  public final android.widget.TextView tvMonthlyDiscountedPrice;

  @NonNull
  public final android.widget.TextView tvMonthlyDiscount;

  @NonNull
  public final android.widget.TextView tvMonthlyPerMonth;

  @NonNull
  public final android.widget.TextView tvMonthlyBilling;

  /**
   * Quarterly group, with the same seven-view shape as the monthly one.
   */
  @NonNull
  public final com.google.android.material.card.MaterialCardView cardQuarterly;

  @NonNull
  public final android.widget.TextView tvQuarterlyRecommended;

  @NonNull
  public final android.widget.TextView tvQuarterlyTitle;

  @NonNull
  public final android.widget.TextView tvQuarterlyPrice;

  @NonNull
  public final android.widget.TextView tvQuarterlyDiscountedPrice;

  @NonNull
  public final android.widget.TextView tvQuarterlyDiscount;

  @NonNull
  public final android.widget.TextView tvQuarterlyPerMonth;

  @NonNull
  public final android.widget.TextView tvQuarterlyBilling;

  /**
   * Yearly group, with the same shape again.
   */
  @NonNull
  public final com.google.android.material.card.MaterialCardView cardYearly;

  @NonNull
  public final android.widget.TextView tvYearlyRecommended;

  @NonNull
  public final android.widget.TextView tvYearlyTitle;

  @NonNull
  public final android.widget.TextView tvYearlyPrice;

  @NonNull
  public final android.widget.TextView tvYearlyDiscountedPrice;

  @NonNull
  public final android.widget.TextView tvYearlyDiscount;

  @NonNull
  public final android.widget.TextView tvYearlyPerMonth;

  @NonNull
  public final android.widget.TextView tvYearlyBilling;

  /**
   * Takes 33 views in a fixed order. bind's call must list them in exactly this order: many
   * parameters share the type TextView, so a swap would still compile but would store views under
   * the wrong names.
   */
  private FragmentMembershipBottomSheetBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout layoutPeek, @NonNull android.widget.TextView tvHeading, @NonNull android.widget.ImageView ivClose, @NonNull android.widget.ProgressBar layoutLoader, @NonNull android.widget.LinearLayout layoutContent, @NonNull androidx.appcompat.widget.AppCompatImageView ivMembershipCover, @NonNull android.widget.TextView tvMembershipTitle, @NonNull androidx.recyclerview.widget.RecyclerView rvBenefits, @NonNull com.google.android.material.card.MaterialCardView cardMonthly, @NonNull android.widget.TextView tvMonthlyRecommended, @NonNull android.widget.TextView tvMonthlyTitle, @NonNull android.widget.TextView tvMonthlyPrice, @NonNull android.widget.TextView tvMonthlyDiscountedPrice, @NonNull android.widget.TextView tvMonthlyDiscount, @NonNull android.widget.TextView tvMonthlyPerMonth, @NonNull android.widget.TextView tvMonthlyBilling, @NonNull com.google.android.material.card.MaterialCardView cardQuarterly, @NonNull android.widget.TextView tvQuarterlyRecommended, @NonNull android.widget.TextView tvQuarterlyTitle, @NonNull android.widget.TextView tvQuarterlyPrice, @NonNull android.widget.TextView tvQuarterlyDiscountedPrice, @NonNull android.widget.TextView tvQuarterlyDiscount, @NonNull android.widget.TextView tvQuarterlyPerMonth, @NonNull android.widget.TextView tvQuarterlyBilling, @NonNull com.google.android.material.card.MaterialCardView cardYearly, @NonNull android.widget.TextView tvYearlyRecommended, @NonNull android.widget.TextView tvYearlyTitle, @NonNull android.widget.TextView tvYearlyPrice, @NonNull android.widget.TextView tvYearlyDiscountedPrice, @NonNull android.widget.TextView tvYearlyDiscount, @NonNull android.widget.TextView tvYearlyPerMonth, @NonNull android.widget.TextView tvYearlyBilling) {
    this.rootView = rootView;
    this.layoutPeek = layoutPeek;
    this.tvHeading = tvHeading;
    this.ivClose = ivClose;
    this.layoutLoader = layoutLoader;
    this.layoutContent = layoutContent;
    this.ivMembershipCover = ivMembershipCover;
    this.tvMembershipTitle = tvMembershipTitle;
    this.rvBenefits = rvBenefits;
    this.cardMonthly = cardMonthly;
    this.tvMonthlyRecommended = tvMonthlyRecommended;
    this.tvMonthlyTitle = tvMonthlyTitle;
    this.tvMonthlyPrice = tvMonthlyPrice;
    this.tvMonthlyDiscountedPrice = tvMonthlyDiscountedPrice;
    this.tvMonthlyDiscount = tvMonthlyDiscount;
    this.tvMonthlyPerMonth = tvMonthlyPerMonth;
    this.tvMonthlyBilling = tvMonthlyBilling;
    this.cardQuarterly = cardQuarterly;
    this.tvQuarterlyRecommended = tvQuarterlyRecommended;
    this.tvQuarterlyTitle = tvQuarterlyTitle;
    this.tvQuarterlyPrice = tvQuarterlyPrice;
    this.tvQuarterlyDiscountedPrice = tvQuarterlyDiscountedPrice;
    this.tvQuarterlyDiscount = tvQuarterlyDiscount;
    this.tvQuarterlyPerMonth = tvQuarterlyPerMonth;
    this.tvQuarterlyBilling = tvQuarterlyBilling;
    this.cardYearly = cardYearly;
    this.tvYearlyRecommended = tvYearlyRecommended;
    this.tvYearlyTitle = tvYearlyTitle;
    this.tvYearlyPrice = tvYearlyPrice;
    this.tvYearlyDiscountedPrice = tvYearlyDiscountedPrice;
    this.tvYearlyDiscount = tvYearlyDiscount;
    this.tvYearlyPerMonth = tvYearlyPerMonth;
    this.tvYearlyBilling = tvYearlyBilling;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    // Returns the root LinearLayout, which is the same object as layoutPeek.
    return rootView;
  }

  @NonNull
  public static FragmentMembershipBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMembershipBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching so layout params match the parent's type. The
    // addView below attaches it only when asked.
    View root = inflater.inflate(R.layout.fragment_membership_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups in bind run on the new root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentMembershipBottomSheetBinding bind(@NonNull View rootView) {
    // The root is taken as layoutPeek directly rather than found by id. A root that is not a
    // LinearLayout throws ClassCastException here, before any lookup.
    android.widget.LinearLayout layoutPeek = (android.widget.LinearLayout) rootView;
    // The remaining lookups search the whole tree under the root by id.
    android.widget.TextView tvHeading = rootView.findViewById(R.id.tv_heading);
    android.widget.ImageView ivClose = rootView.findViewById(R.id.iv_close);
    android.widget.ProgressBar layoutLoader = rootView.findViewById(R.id.layout_loader);
    android.widget.LinearLayout layoutContent = rootView.findViewById(R.id.layout_content);
    androidx.appcompat.widget.AppCompatImageView ivMembershipCover = rootView.findViewById(R.id.iv_membership_cover);
    android.widget.TextView tvMembershipTitle = rootView.findViewById(R.id.tv_membership_title);
    androidx.recyclerview.widget.RecyclerView rvBenefits = rootView.findViewById(R.id.rv_benefits);
    // The three groups use the same id suffixes under each period prefix, for example
    // tv_monthly_price, tv_quarterly_price and tv_yearly_price.
    com.google.android.material.card.MaterialCardView cardMonthly = rootView.findViewById(R.id.card_monthly);
    android.widget.TextView tvMonthlyRecommended = rootView.findViewById(R.id.tv_monthly_recommended);
    android.widget.TextView tvMonthlyTitle = rootView.findViewById(R.id.tv_monthly_title);
    android.widget.TextView tvMonthlyPrice = rootView.findViewById(R.id.tv_monthly_price);
    android.widget.TextView tvMonthlyDiscountedPrice = rootView.findViewById(R.id.tv_monthly_discounted_price);
    android.widget.TextView tvMonthlyDiscount = rootView.findViewById(R.id.tv_monthly_discount);
    android.widget.TextView tvMonthlyPerMonth = rootView.findViewById(R.id.tv_monthly_per_month);
    android.widget.TextView tvMonthlyBilling = rootView.findViewById(R.id.tv_monthly_billing);
    com.google.android.material.card.MaterialCardView cardQuarterly = rootView.findViewById(R.id.card_quarterly);
    android.widget.TextView tvQuarterlyRecommended = rootView.findViewById(R.id.tv_quarterly_recommended);
    android.widget.TextView tvQuarterlyTitle = rootView.findViewById(R.id.tv_quarterly_title);
    android.widget.TextView tvQuarterlyPrice = rootView.findViewById(R.id.tv_quarterly_price);
    android.widget.TextView tvQuarterlyDiscountedPrice = rootView.findViewById(R.id.tv_quarterly_discounted_price);
    android.widget.TextView tvQuarterlyDiscount = rootView.findViewById(R.id.tv_quarterly_discount);
    android.widget.TextView tvQuarterlyPerMonth = rootView.findViewById(R.id.tv_quarterly_per_month);
    android.widget.TextView tvQuarterlyBilling = rootView.findViewById(R.id.tv_quarterly_billing);
    com.google.android.material.card.MaterialCardView cardYearly = rootView.findViewById(R.id.card_yearly);
    android.widget.TextView tvYearlyRecommended = rootView.findViewById(R.id.tv_yearly_recommended);
    android.widget.TextView tvYearlyTitle = rootView.findViewById(R.id.tv_yearly_title);
    android.widget.TextView tvYearlyPrice = rootView.findViewById(R.id.tv_yearly_price);
    android.widget.TextView tvYearlyDiscountedPrice = rootView.findViewById(R.id.tv_yearly_discounted_price);
    android.widget.TextView tvYearlyDiscount = rootView.findViewById(R.id.tv_yearly_discount);
    android.widget.TextView tvYearlyPerMonth = rootView.findViewById(R.id.tv_yearly_per_month);
    android.widget.TextView tvYearlyBilling = rootView.findViewById(R.id.tv_yearly_billing);
    // The root is cast again for the rootView parameter. Together with layoutPeek, the same object
    // is passed as both of the first two arguments.
    return new FragmentMembershipBottomSheetBinding((android.widget.LinearLayout) rootView, layoutPeek, tvHeading, ivClose, layoutLoader, layoutContent, ivMembershipCover, tvMembershipTitle, rvBenefits, cardMonthly, tvMonthlyRecommended, tvMonthlyTitle, tvMonthlyPrice, tvMonthlyDiscountedPrice, tvMonthlyDiscount, tvMonthlyPerMonth, tvMonthlyBilling, cardQuarterly, tvQuarterlyRecommended, tvQuarterlyTitle, tvQuarterlyPrice, tvQuarterlyDiscountedPrice, tvQuarterlyDiscount, tvQuarterlyPerMonth, tvQuarterlyBilling, cardYearly, tvYearlyRecommended, tvYearlyTitle, tvYearlyPrice, tvYearlyDiscountedPrice, tvYearlyDiscount, tvYearlyPerMonth, tvYearlyBilling);
  }
}
