/*
 * Binds the views of the activity_order_details layout to typed, final fields, so callers reach
 * each view without repeated lookups. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated root to bind; both paths end in bind. bind looks up
 * each required child by resource id in a fixed order and stops at the first one absent. It then
 * throws a NullPointerException naming that id, so any returned instance has every field filled.
 * The root must be a RelativeLayout and is exposed both through getRoot and the rlRoot field.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.galridex.learn.reader.R;

/**
 * Instances are immutable: every field is final and set once by the private constructor, which
 * only bind calls. Holding a binding therefore keeps the whole inflated view tree reachable
 * through its root.
 */
public final class ActivityOrderDetailsBinding implements ViewBinding {
  /**
   * Same object as rlRoot, because bind passes the cast root for both; getRoot returns this one.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field below is non-null in any built instance, since bind throws before
   * construction when an id cannot be found.
   */
  @NonNull
  public final MaterialButton btnProceed;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final AppCompatTextView excludingTaxes;

  @NonNull
  public final FrameLayout frameBillingDetails;

  @NonNull
  public final AppCompatImageButton ibBack;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final ImageView ivGstInfo;

  @NonNull
  public final LinearLayoutCompat llAppliedCoupon;

  @NonNull
  public final LinearLayoutCompat llOrderDetails;

  @NonNull
  public final LinearLayoutCompat llRecurring;

  @NonNull
  public final LinearLayoutCompat llWalletCoins;

  @NonNull
  public final ProgressBar progressBilling;

  @NonNull
  public final RelativeLayout rlCoupons;

  @NonNull
  public final RelativeLayout rlCourse;

  @NonNull
  public final RelativeLayout rlGst;

  @NonNull
  public final RelativeLayout rlHandlingFee;

  @NonNull
  public final RelativeLayout rlMain;

  /**
   * Not found by id but taken from the view passed to bind, because the child lookup used in bind
   * searches only beneath that view.
   */
  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final RelativeLayout rlOrderDetail;

  @NonNull
  public final RelativeLayout rlProgressPartPayment;

  @NonNull
  public final RelativeLayout rlSetUpFee;

  @NonNull
  public final RelativeLayout rlTrialDays;

  @NonNull
  public final RecyclerView rvUpsell;

  /**
   * A nested binding rather than a View: bind finds the view with id shimmer_layout and wraps it
   * with ShimmerLayoutBinding.bind, so the views inside it are reached through this object.
   */
  @NonNull
  public final ShimmerLayoutBinding shimmerLayout;

  @NonNull
  public final SwitchMaterial switchWallet;

  @NonNull
  public final AppCompatTextView txtAppliedCoupon;

  @NonNull
  public final AppCompatTextView txtApplyCodeLabel;

  @NonNull
  public final AppCompatTextView txtCouponCodeLabel;

  @NonNull
  public final AppCompatTextView txtCouponDiscount;

  @NonNull
  public final AppCompatTextView txtCoursePrice;

  @NonNull
  public final AppCompatTextView txtCoursePrice2;

  @NonNull
  public final AppCompatTextView txtCoursePriceLabel;

  @NonNull
  public final AppCompatTextView txtEachSubscriptionLabel;

  @NonNull
  public final AppCompatTextView txtEachSubscriptionPrice;

  @NonNull
  public final AppCompatTextView txtFinalPayableAmount;

  @NonNull
  public final AppCompatTextView txtFinalPayableLabel;

  @NonNull
  public final AppCompatTextView txtGstAmount;

  @NonNull
  public final AppCompatTextView txtGstLabel;

  @NonNull
  public final AppCompatTextView txtInternetHandlingFee;

  @NonNull
  public final AppCompatTextView txtInternetHandlingFeeLabel;

  @NonNull
  public final AppCompatTextView txtLogin;

  @NonNull
  public final AppCompatTextView txtNetPay;

  @NonNull
  public final AppCompatTextView txtOrderDetailsLabel;

  @NonNull
  public final AppCompatTextView txtPendingWallet;

  @NonNull
  public final AppCompatTextView txtRecurPeriod;

  @NonNull
  public final AppCompatTextView txtSetUpFee;

  @NonNull
  public final AppCompatTextView txtSetUpFeeLabel;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final AppCompatTextView txtTrialDays;

  @NonNull
  public final AppCompatTextView txtTrialDaysLabel;

  @NonNull
  public final AppCompatTextView txtWalletCoins;

  @NonNull
  public final AppCompatTextView txtYouPayLabel;

  @NonNull
  public final WebView webview;

  /**
   * Only stores views that are already resolved and does no checking itself, which is why it is
   * private and fed only by bind after every lookup succeeds. Many parameters share a type, so a
   * swapped argument in the call from bind would still compile but bind the wrong view to a field.
   */
  private ActivityOrderDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialButton btnProceed, @NonNull ComposeView composeView,
      @NonNull AppCompatTextView excludingTaxes, @NonNull FrameLayout frameBillingDetails,
      @NonNull AppCompatImageButton ibBack, @NonNull RelativeLayout headerLayout, @NonNull AppCompatImageView ivCover,
      @NonNull ImageView ivGstInfo, @NonNull LinearLayoutCompat llAppliedCoupon,
      @NonNull LinearLayoutCompat llOrderDetails, @NonNull LinearLayoutCompat llRecurring,
      @NonNull LinearLayoutCompat llWalletCoins, @NonNull ProgressBar progressBilling,
      @NonNull RelativeLayout rlCoupons, @NonNull RelativeLayout rlCourse,
      @NonNull RelativeLayout rlGst, @NonNull RelativeLayout rlHandlingFee,
      @NonNull RelativeLayout rlMain, @NonNull RelativeLayout rlRoot,
      @NonNull RelativeLayout rlOrderDetail, @NonNull RelativeLayout rlProgressPartPayment,
      @NonNull RelativeLayout rlSetUpFee, @NonNull RelativeLayout rlTrialDays,
      @NonNull RecyclerView rvUpsell, @NonNull ShimmerLayoutBinding shimmerLayout,
      @NonNull SwitchMaterial switchWallet, @NonNull AppCompatTextView txtAppliedCoupon,
      @NonNull AppCompatTextView txtApplyCodeLabel, @NonNull AppCompatTextView txtCouponCodeLabel,
      @NonNull AppCompatTextView txtCouponDiscount, @NonNull AppCompatTextView txtCoursePrice,
      @NonNull AppCompatTextView txtCoursePrice2, @NonNull AppCompatTextView txtCoursePriceLabel,
      @NonNull AppCompatTextView txtEachSubscriptionLabel,
      @NonNull AppCompatTextView txtEachSubscriptionPrice,
      @NonNull AppCompatTextView txtFinalPayableAmount,
      @NonNull AppCompatTextView txtFinalPayableLabel, @NonNull AppCompatTextView txtGstAmount,
      @NonNull AppCompatTextView txtGstLabel, @NonNull AppCompatTextView txtInternetHandlingFee,
      @NonNull AppCompatTextView txtInternetHandlingFeeLabel, @NonNull AppCompatTextView txtLogin,
      @NonNull AppCompatTextView txtNetPay, @NonNull AppCompatTextView txtOrderDetailsLabel,
      @NonNull AppCompatTextView txtPendingWallet, @NonNull AppCompatTextView txtRecurPeriod,
      @NonNull AppCompatTextView txtSetUpFee, @NonNull AppCompatTextView txtSetUpFeeLabel,
      @NonNull AppCompatTextView txtTitle, @NonNull AppCompatTextView txtTrialDays,
      @NonNull AppCompatTextView txtTrialDaysLabel, @NonNull AppCompatTextView txtWalletCoins,
      @NonNull AppCompatTextView txtYouPayLabel, @NonNull WebView webview) {
    // Plain assignments with no null checks; the @NonNull annotations guide tools and enforce
    // nothing at runtime.
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.composeView = composeView;
    this.excludingTaxes = excludingTaxes;
    this.frameBillingDetails = frameBillingDetails;
    this.ibBack = ibBack;
    this.headerLayout = headerLayout;
    this.ivCover = ivCover;
    this.ivGstInfo = ivGstInfo;
    this.llAppliedCoupon = llAppliedCoupon;
    this.llOrderDetails = llOrderDetails;
    this.llRecurring = llRecurring;
    this.llWalletCoins = llWalletCoins;
    this.progressBilling = progressBilling;
    this.rlCoupons = rlCoupons;
    this.rlCourse = rlCourse;
    this.rlGst = rlGst;
    this.rlHandlingFee = rlHandlingFee;
    this.rlMain = rlMain;
    this.rlRoot = rlRoot;
    this.rlOrderDetail = rlOrderDetail;
    this.rlProgressPartPayment = rlProgressPartPayment;
    this.rlSetUpFee = rlSetUpFee;
    this.rlTrialDays = rlTrialDays;
    this.rvUpsell = rvUpsell;
    this.shimmerLayout = shimmerLayout;
    this.switchWallet = switchWallet;
    this.txtAppliedCoupon = txtAppliedCoupon;
    this.txtApplyCodeLabel = txtApplyCodeLabel;
    this.txtCouponCodeLabel = txtCouponCodeLabel;
    this.txtCouponDiscount = txtCouponDiscount;
    this.txtCoursePrice = txtCoursePrice;
    this.txtCoursePrice2 = txtCoursePrice2;
    this.txtCoursePriceLabel = txtCoursePriceLabel;
    this.txtEachSubscriptionLabel = txtEachSubscriptionLabel;
    this.txtEachSubscriptionPrice = txtEachSubscriptionPrice;
    this.txtFinalPayableAmount = txtFinalPayableAmount;
    this.txtFinalPayableLabel = txtFinalPayableLabel;
    this.txtGstAmount = txtGstAmount;
    this.txtGstLabel = txtGstLabel;
    this.txtInternetHandlingFee = txtInternetHandlingFee;
    this.txtInternetHandlingFeeLabel = txtInternetHandlingFeeLabel;
    this.txtLogin = txtLogin;
    this.txtNetPay = txtNetPay;
    this.txtOrderDetailsLabel = txtOrderDetailsLabel;
    this.txtPendingWallet = txtPendingWallet;
    this.txtRecurPeriod = txtRecurPeriod;
    this.txtSetUpFee = txtSetUpFee;
    this.txtSetUpFeeLabel = txtSetUpFeeLabel;
    this.txtTitle = txtTitle;
    this.txtTrialDays = txtTrialDays;
    this.txtTrialDaysLabel = txtTrialDaysLabel;
    this.txtWalletCoins = txtWalletCoins;
    this.txtYouPayLabel = txtYouPayLabel;
    this.webview = webview;
  }

  /**
   * Returns the RelativeLayout that was given to bind, typed as such so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the returned root has no parent until the caller
   * adds it somewhere.
   */
  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, otherwise parent.addView
   * throws NullPointerException.
   */
  @NonNull
  public static ActivityOrderDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and parent is passed only so the root's layout
    // params are built from it. Attaching by hand below keeps the inflated root as the value,
    // because LayoutInflater returns the parent instead when it attaches itself, and bind must run
    // on the layout's own root.
    View root = inflater.inflate(R.layout.activity_order_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen only after any attach, so if bind throws here the root has already been added
    // to parent.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout holding every required id somewhere below it. Otherwise this
   * throws a NullPointerException for the first absent id, or a ClassCastException at the root
   * cast once the earlier lookups have passed.
   */
  @NonNull
  public static ActivityOrderDetailsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the code after the block turns into a resource name.
    int id;
    // Labeled block used as a forward jump: each failed lookup breaks out, skipping the
    // constructor call and landing on the throw. Only a full pass reaches the return inside the
    // block.
    missingId: {
      // id is set before each lookup rather than after, so the value left behind on a break is the
      // one not found. Example: with btn_proceed present and compose_view absent, id equals
      // R.id.compose_view when the second check breaks.
      id = R.id.btn_proceed;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // returns null when nothing matches. Its generic result is cast implicitly, so a view with
      // this id but another class would throw ClassCastException at this assignment.
      MaterialButton btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      // The same pattern repeats for every id, and the order of these blocks decides which id is
      // reported when several are absent. Example: with both txt_login and webview missing, the
      // message names txt_login, since its check comes first.
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.excluding_taxes;
      AppCompatTextView excludingTaxes = ViewBindings.findChildViewById(rootView, id);
      if (excludingTaxes == null) {
        break missingId;
      }

      id = R.id.frame_billing_details;
      FrameLayout frameBillingDetails = ViewBindings.findChildViewById(rootView, id);
      if (frameBillingDetails == null) {
        break missingId;
      }

      id = R.id.ib_back;
      AppCompatImageButton ibBack = ViewBindings.findChildViewById(rootView, id);
      if (ibBack == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_gst_info;
      ImageView ivGstInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivGstInfo == null) {
        break missingId;
      }

      id = R.id.ll_applied_coupon;
      LinearLayoutCompat llAppliedCoupon = ViewBindings.findChildViewById(rootView, id);
      if (llAppliedCoupon == null) {
        break missingId;
      }

      id = R.id.ll_order_details;
      LinearLayoutCompat llOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (llOrderDetails == null) {
        break missingId;
      }

      id = R.id.ll_recurring;
      LinearLayoutCompat llRecurring = ViewBindings.findChildViewById(rootView, id);
      if (llRecurring == null) {
        break missingId;
      }

      id = R.id.ll_wallet_coins;
      LinearLayoutCompat llWalletCoins = ViewBindings.findChildViewById(rootView, id);
      if (llWalletCoins == null) {
        break missingId;
      }

      id = R.id.progress_billing;
      ProgressBar progressBilling = ViewBindings.findChildViewById(rootView, id);
      if (progressBilling == null) {
        break missingId;
      }

      id = R.id.rl_coupons;
      RelativeLayout rlCoupons = ViewBindings.findChildViewById(rootView, id);
      if (rlCoupons == null) {
        break missingId;
      }

      id = R.id.rl_course;
      RelativeLayout rlCourse = ViewBindings.findChildViewById(rootView, id);
      if (rlCourse == null) {
        break missingId;
      }

      id = R.id.rl_gst;
      RelativeLayout rlGst = ViewBindings.findChildViewById(rootView, id);
      if (rlGst == null) {
        break missingId;
      }

      id = R.id.rl_handling_fee;
      RelativeLayout rlHandlingFee = ViewBindings.findChildViewById(rootView, id);
      if (rlHandlingFee == null) {
        break missingId;
      }

      id = R.id.rl_main;
      RelativeLayout rlMain = ViewBindings.findChildViewById(rootView, id);
      if (rlMain == null) {
        break missingId;
      }

      // No lookup for the root: it is cast directly, so this step cannot break out. A root of
      // another class throws ClassCastException here, after the lookups above have already run.
      RelativeLayout rlRoot = (RelativeLayout) rootView;

      id = R.id.rlOrderDetail;
      RelativeLayout rlOrderDetail = ViewBindings.findChildViewById(rootView, id);
      if (rlOrderDetail == null) {
        break missingId;
      }

      id = R.id.rl_progress_part_payment;
      RelativeLayout rlProgressPartPayment = ViewBindings.findChildViewById(rootView, id);
      if (rlProgressPartPayment == null) {
        break missingId;
      }

      id = R.id.rl_set_up_fee;
      RelativeLayout rlSetUpFee = ViewBindings.findChildViewById(rootView, id);
      if (rlSetUpFee == null) {
        break missingId;
      }

      id = R.id.rl_trial_days;
      RelativeLayout rlTrialDays = ViewBindings.findChildViewById(rootView, id);
      if (rlTrialDays == null) {
        break missingId;
      }

      id = R.id.rv_upsell;
      RecyclerView rvUpsell = ViewBindings.findChildViewById(rootView, id);
      if (rvUpsell == null) {
        break missingId;
      }

      id = R.id.shimmer_layout;
      // Typed as a plain View, because it serves only as the root handed to
      // ShimmerLayoutBinding.bind below.
      View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }
      // Whatever checks ShimmerLayoutBinding.bind makes run at this point, before the remaining
      // lookups, so an error there surfaces ahead of any later missing id.
      ShimmerLayoutBinding binding_shimmerLayout = ShimmerLayoutBinding.bind(shimmerLayout);

      id = R.id.switch_wallet;
      SwitchMaterial switchWallet = ViewBindings.findChildViewById(rootView, id);
      if (switchWallet == null) {
        break missingId;
      }

      id = R.id.txt_applied_coupon;
      AppCompatTextView txtAppliedCoupon = ViewBindings.findChildViewById(rootView, id);
      if (txtAppliedCoupon == null) {
        break missingId;
      }

      id = R.id.txt_apply_code_label;
      AppCompatTextView txtApplyCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtApplyCodeLabel == null) {
        break missingId;
      }

      id = R.id.txt_coupon_code_label;
      AppCompatTextView txtCouponCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCouponCodeLabel == null) {
        break missingId;
      }

      id = R.id.txt_coupon_discount;
      AppCompatTextView txtCouponDiscount = ViewBindings.findChildViewById(rootView, id);
      if (txtCouponDiscount == null) {
        break missingId;
      }

      id = R.id.txt_course_price;
      AppCompatTextView txtCoursePrice = ViewBindings.findChildViewById(rootView, id);
      if (txtCoursePrice == null) {
        break missingId;
      }

      id = R.id.txt_course_price_2;
      AppCompatTextView txtCoursePrice2 = ViewBindings.findChildViewById(rootView, id);
      if (txtCoursePrice2 == null) {
        break missingId;
      }

      id = R.id.txt_course_price_label;
      AppCompatTextView txtCoursePriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCoursePriceLabel == null) {
        break missingId;
      }

      id = R.id.txt_each_subscription_label;
      AppCompatTextView txtEachSubscriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtEachSubscriptionLabel == null) {
        break missingId;
      }

      id = R.id.txt_each_subscription_price;
      AppCompatTextView txtEachSubscriptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtEachSubscriptionPrice == null) {
        break missingId;
      }

      id = R.id.txt_final_payable_amount;
      AppCompatTextView txtFinalPayableAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtFinalPayableAmount == null) {
        break missingId;
      }

      id = R.id.txt_final_payable_label;
      AppCompatTextView txtFinalPayableLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtFinalPayableLabel == null) {
        break missingId;
      }

      id = R.id.txt_gst_amount;
      AppCompatTextView txtGstAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtGstAmount == null) {
        break missingId;
      }

      id = R.id.txt_gst_label;
      AppCompatTextView txtGstLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtGstLabel == null) {
        break missingId;
      }

      id = R.id.txt_internet_handling_fee_;
      AppCompatTextView txtInternetHandlingFee = ViewBindings.findChildViewById(rootView, id);
      if (txtInternetHandlingFee == null) {
        break missingId;
      }

      id = R.id.txt_internet_handling_fee_label;
      AppCompatTextView txtInternetHandlingFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtInternetHandlingFeeLabel == null) {
        break missingId;
      }

      id = R.id.txt_login;
      AppCompatTextView txtLogin = ViewBindings.findChildViewById(rootView, id);
      if (txtLogin == null) {
        break missingId;
      }

      id = R.id.txt_net_pay;
      AppCompatTextView txtNetPay = ViewBindings.findChildViewById(rootView, id);
      if (txtNetPay == null) {
        break missingId;
      }

      id = R.id.txt_order_details_label;
      AppCompatTextView txtOrderDetailsLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtOrderDetailsLabel == null) {
        break missingId;
      }

      id = R.id.txt_pending_wallet;
      AppCompatTextView txtPendingWallet = ViewBindings.findChildViewById(rootView, id);
      if (txtPendingWallet == null) {
        break missingId;
      }

      id = R.id.txt_recur_period;
      AppCompatTextView txtRecurPeriod = ViewBindings.findChildViewById(rootView, id);
      if (txtRecurPeriod == null) {
        break missingId;
      }

      id = R.id.txt_set_up_fee;
      AppCompatTextView txtSetUpFee = ViewBindings.findChildViewById(rootView, id);
      if (txtSetUpFee == null) {
        break missingId;
      }

      id = R.id.txt_set_up_fee_label;
      AppCompatTextView txtSetUpFeeLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtSetUpFeeLabel == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_trial_days;
      AppCompatTextView txtTrialDays = ViewBindings.findChildViewById(rootView, id);
      if (txtTrialDays == null) {
        break missingId;
      }

      id = R.id.txt_trial_days_label;
      AppCompatTextView txtTrialDaysLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtTrialDaysLabel == null) {
        break missingId;
      }

      id = R.id.txt_wallet_coins;
      AppCompatTextView txtWalletCoins = ViewBindings.findChildViewById(rootView, id);
      if (txtWalletCoins == null) {
        break missingId;
      }

      id = R.id.txt_you_pay_label;
      AppCompatTextView txtYouPayLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtYouPayLabel == null) {
        break missingId;
      }

      // Final lookup; once it passes, every local declared in this block is non-null.
      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // rootView is passed once as the root and once more through rlRoot, which holds the same
      // cast object, so both fields point at one view. Arguments follow the constructor's
      // parameter order one to one.
      return new ActivityOrderDetailsBinding((RelativeLayout) rootView, btnProceed, composeView,
          excludingTaxes, frameBillingDetails, ibBack, headerLayout, ivCover, ivGstInfo, llAppliedCoupon,
          llOrderDetails, llRecurring, llWalletCoins, progressBilling, rlCoupons, rlCourse, rlGst,
          rlHandlingFee, rlMain, rlRoot, rlOrderDetail, rlProgressPartPayment, rlSetUpFee,
          rlTrialDays, rvUpsell, binding_shimmerLayout, switchWallet, txtAppliedCoupon,
          txtApplyCodeLabel, txtCouponCodeLabel, txtCouponDiscount, txtCoursePrice, txtCoursePrice2,
          txtCoursePriceLabel, txtEachSubscriptionLabel, txtEachSubscriptionPrice,
          txtFinalPayableAmount, txtFinalPayableLabel, txtGstAmount, txtGstLabel,
          txtInternetHandlingFee, txtInternetHandlingFeeLabel, txtLogin, txtNetPay,
          txtOrderDetailsLabel, txtPendingWallet, txtRecurPeriod, txtSetUpFee, txtSetUpFeeLabel,
          txtTitle, txtTrialDays, txtTrialDaysLabel, txtWalletCoins, txtYouPayLabel, webview);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a missing txt_login, for example, gives a message ending in
    // id/txt_login.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers never receive a binding with some views
    // unfilled.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
