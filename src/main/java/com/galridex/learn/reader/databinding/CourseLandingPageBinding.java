package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;
import com.idlestar.ratingstar.RatingStarView;
import com.galridex.learn.reader.R;
import com.galridex.reader.customviews.ContentWrappingViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import n3.ChildViewFinder;
import n3.RootViewBinding;

/**
 * Holds one reference for each required view in activity_course_landing_page. Instances come only
 * from bind, which returns one only when every view was found, so every field is non-null for the
 * object's lifetime. The fields point at the live views in the inflated tree, so changing them
 * changes what is on screen.
 */
public final class CourseLandingPageBinding implements RootViewBinding {
  /**
   * Kept private; callers reach the root through getRoot().
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView aboutCreatorCard;

  @NonNull
  public final AppCompatTextView aboutCreatorLabel;

  @NonNull
  public final RatingStarView addUserRatingBar;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatImageView back2;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final LinearLayoutCompat bottomSection;

  @NonNull
  public final MaterialButton btnPickAPlan;

  @NonNull
  public final MaterialButton btnPostReview;

  @NonNull
  public final MaterialButton btnViewMore;

  @NonNull
  public final MaterialButton btnViewMoreReviews;

  @NonNull
  public final MaterialButton buyButton;

  @NonNull
  public final MaterialCardView certificateCard;

  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final View emptyView;

  @NonNull
  public final AppCompatEditText etWriteAReview;

  @NonNull
  public final MaterialCardView faqsCard;

  @NonNull
  public final FrameLayout flBackShare;

  @NonNull
  public final FrameLayout flProfilePics;

  @NonNull
  public final FrameLayout frameCart;

  @NonNull
  public final AppCompatTextView highlightsLabel;

  @NonNull
  public final AppCompatImageView imgAboutCreator;

  @NonNull
  public final AppCompatImageView imgCertificate;

  @NonNull
  public final View inactiveTabIndicator;

  @NonNull
  public final AppCompatImageView ivCart;

  @NonNull
  public final AppCompatImageView ivFav;

  @NonNull
  public final AppCompatImageView ivShare;

  @NonNull
  public final LinearLayoutCompat llBestCoupon;

  @NonNull
  public final LinearLayoutCompat llCreditLabel;

  @NonNull
  public final LinearLayoutCompat llKeyHighlights;

  @NonNull
  public final LinearLayoutCompat llLearnerCount;

  @NonNull
  public final LinearLayout llMembership;

  @NonNull
  public final LinearLayoutCompat llOutcomes;

  @NonNull
  public final LinearLayoutCompat llPickAPlan;

  @NonNull
  public final LinearLayoutCompat llRatingMain;

  @NonNull
  public final LinearLayoutCompat llRatingsHeader;

  @NonNull
  public final MaterialCardView modulesCard;

  @NonNull
  public final AppCompatTextView outcomeLabel;

  @NonNull
  public final Chip packageChip;

  @NonNull
  public final NestedScrollView parentNestedScrollView;

  @NonNull
  public final AppCompatImageView profilePic1;

  @NonNull
  public final AppCompatImageView profilePic2;

  @NonNull
  public final AppCompatImageView profilePic3;

  @NonNull
  public final MaterialCardView ratingsCard;

  @NonNull
  public final AppCompatTextView ratingsLabel;

  @NonNull
  public final RelativeLayout rlBottomMain;

  /**
   * Same object as the private rootView and as getRoot(); it is not a separate child.
   */
  @NonNull
  public final RelativeLayout rootRelativeLayout;

  @NonNull
  public final RelativeLayout rlProgressPartPayment;

  /**
   * A child found by ID, distinct from rootRelativeLayout and from the root returned by getRoot().
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final RecyclerView rvCourseToc;

  @NonNull
  public final RecyclerView rvFaqs;

  @NonNull
  public final RecyclerView rvPackageCourses;

  @NonNull
  public final RecyclerView rvRatings;

  @NonNull
  public final AppCompatImageView shareIcon2;

  /**
   * Holds a nested binding for an included layout, not a View.
   */
  @NonNull
  public final ShimmerLayoutVerticalBinding shimmerLayoutVertical;

  @NonNull
  public final TabLayout stickyTabs;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final DotsIndicator testimonialDotsIndicator;

  @NonNull
  public final AppCompatTextView testimonialLabel;

  @NonNull
  public final ContentWrappingViewPager testimonialSlider;

  @NonNull
  public final TextView tvCourseExpired;

  @NonNull
  public final AppCompatTextView txtBestCoupon;

  @NonNull
  public final AppCompatTextView txtCartCount;

  @NonNull
  public final AppCompatTextView txtCertificate;

  @NonNull
  public final AppCompatTextView txtCertificateDescription;

  @NonNull
  public final AppCompatTextView txtCertificationLabel;

  /**
   * Typed as a WebView despite the txt prefix, so content reaches it through WebView loading
   * calls, not setText.
   */
  @NonNull
  public final WebView txtCreatorLongDescription;

  @NonNull
  public final AppCompatTextView txtCreatorName;

  @NonNull
  public final AppCompatTextView txtCreatorName2;

  @NonNull
  public final AppCompatTextView txtCreatorShortDescription;

  @NonNull
  public final AppCompatTextView txtCreditLabel;

  /**
   * Also a WebView, like txtCreatorLongDescription, so it has no setText.
   */
  @NonNull
  public final WebView txtDescription;

  @NonNull
  public final AppCompatTextView txtDescriptionLabel;

  @NonNull
  public final AppCompatTextView txtFaqsLabel;

  @NonNull
  public final AppCompatTextView txtFirstReviewer;

  @NonNull
  public final AppCompatTextView txtGetMembership;

  @NonNull
  public final AppCompatTextView txtLanguage;

  @NonNull
  public final AppCompatTextView txtLearnersCount;

  @NonNull
  public final AppCompatTextView txtLongDescription;

  @NonNull
  public final AppCompatTextView txtLongDescriptionReadMore;

  @NonNull
  public final AppCompatTextView txtModuleCount;

  @NonNull
  public final AppCompatTextView txtModulesLabel;

  @NonNull
  public final AppCompatTextView txtMrp;

  @NonNull
  public final AppCompatTextView txtOverviewLabel;

  @NonNull
  public final AppCompatTextView txtPrice;

  @NonNull
  public final AppCompatTextView txtRatings;

  /**
   * Also a WebView, so it takes loaded content rather than plain text.
   */
  @NonNull
  public final WebView txtShortDescription;

  @NonNull
  public final AppCompatTextView txtTagline;

  @NonNull
  public final AppCompatTextView txtTaxes;

  @NonNull
  public final AppCompatTextView txtTitle;

  @NonNull
  public final AppCompatTextView txtValidity;

  @NonNull
  public final ViewPager vpSlider;

  /**
   * Private, so bind is the only way to build an instance. It stores the arguments as given and
   * checks none of them.
   */
  private CourseLandingPageBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView aboutCreatorCard, @NonNull AppCompatTextView aboutCreatorLabel,
      @NonNull RatingStarView addUserRatingBar, @NonNull AppCompatImageView back,
      @NonNull AppCompatImageView back2, @NonNull View backgroundView,
      @NonNull LinearLayoutCompat bottomSection, @NonNull MaterialButton btnPickAPlan,
      @NonNull MaterialButton btnPostReview, @NonNull MaterialButton btnViewMore,
      @NonNull MaterialButton btnViewMoreReviews, @NonNull MaterialButton buyButton,
      @NonNull MaterialCardView certificateCard, @NonNull DotsIndicator dotsIndicator,
      @NonNull View emptyView, @NonNull AppCompatEditText etWriteAReview,
      @NonNull MaterialCardView faqsCard, @NonNull FrameLayout flBackShare,
      @NonNull FrameLayout flProfilePics, @NonNull FrameLayout frameCart,
      @NonNull AppCompatTextView highlightsLabel, @NonNull AppCompatImageView imgAboutCreator,
      @NonNull AppCompatImageView imgCertificate, @NonNull View inactiveTabIndicator,
      @NonNull AppCompatImageView ivCart, @NonNull AppCompatImageView ivFav,
      @NonNull AppCompatImageView ivShare, @NonNull LinearLayoutCompat llBestCoupon,
      @NonNull LinearLayoutCompat llCreditLabel, @NonNull LinearLayoutCompat llKeyHighlights,
      @NonNull LinearLayoutCompat llLearnerCount, @NonNull LinearLayout llMembership,
      @NonNull LinearLayoutCompat llOutcomes, @NonNull LinearLayoutCompat llPickAPlan,
      @NonNull LinearLayoutCompat llRatingMain, @NonNull LinearLayoutCompat llRatingsHeader,
      @NonNull MaterialCardView modulesCard, @NonNull AppCompatTextView outcomeLabel,
      @NonNull Chip packageChip, @NonNull NestedScrollView parentNestedScrollView,
      @NonNull AppCompatImageView profilePic1, @NonNull AppCompatImageView profilePic2,
      @NonNull AppCompatImageView profilePic3, @NonNull MaterialCardView ratingsCard,
      @NonNull AppCompatTextView ratingsLabel, @NonNull RelativeLayout rlBottomMain,
      @NonNull RelativeLayout rootRelativeLayout, @NonNull RelativeLayout rlProgressPartPayment,
      @NonNull RelativeLayout rootLayout, @NonNull RecyclerView rvCourseToc,
      @NonNull RecyclerView rvFaqs, @NonNull RecyclerView rvPackageCourses,
      @NonNull RecyclerView rvRatings, @NonNull AppCompatImageView shareIcon2,
      @NonNull ShimmerLayoutVerticalBinding shimmerLayoutVertical, @NonNull TabLayout stickyTabs,
      @NonNull SwipeRefreshLayout swipeRefreshLayout,
      @NonNull DotsIndicator testimonialDotsIndicator, @NonNull AppCompatTextView testimonialLabel,
      @NonNull ContentWrappingViewPager testimonialSlider, @NonNull TextView tvCourseExpired,
      @NonNull AppCompatTextView txtBestCoupon, @NonNull AppCompatTextView txtCartCount,
      @NonNull AppCompatTextView txtCertificate,
      @NonNull AppCompatTextView txtCertificateDescription,
      @NonNull AppCompatTextView txtCertificationLabel,
      @NonNull WebView txtCreatorLongDescription, @NonNull AppCompatTextView txtCreatorName,
      @NonNull AppCompatTextView txtCreatorName2,
      @NonNull AppCompatTextView txtCreatorShortDescription,
      @NonNull AppCompatTextView txtCreditLabel, @NonNull WebView txtDescription,
      @NonNull AppCompatTextView txtDescriptionLabel, @NonNull AppCompatTextView txtFaqsLabel,
      @NonNull AppCompatTextView txtFirstReviewer, @NonNull AppCompatTextView txtGetMembership,
      @NonNull AppCompatTextView txtLanguage, @NonNull AppCompatTextView txtLearnersCount,
      @NonNull AppCompatTextView txtLongDescription,
      @NonNull AppCompatTextView txtLongDescriptionReadMore,
      @NonNull AppCompatTextView txtModuleCount, @NonNull AppCompatTextView txtModulesLabel,
      @NonNull AppCompatTextView txtMrp, @NonNull AppCompatTextView txtOverviewLabel,
      @NonNull AppCompatTextView txtPrice, @NonNull AppCompatTextView txtRatings,
      @NonNull WebView txtShortDescription, @NonNull AppCompatTextView txtTagline,
      @NonNull AppCompatTextView txtTaxes, @NonNull AppCompatTextView txtTitle,
      @NonNull AppCompatTextView txtValidity, @NonNull ViewPager vpSlider) {
    this.rootView = rootView;
    this.aboutCreatorCard = aboutCreatorCard;
    this.aboutCreatorLabel = aboutCreatorLabel;
    this.addUserRatingBar = addUserRatingBar;
    this.back = back;
    this.back2 = back2;
    this.backgroundView = backgroundView;
    this.bottomSection = bottomSection;
    this.btnPickAPlan = btnPickAPlan;
    this.btnPostReview = btnPostReview;
    this.btnViewMore = btnViewMore;
    this.btnViewMoreReviews = btnViewMoreReviews;
    this.buyButton = buyButton;
    this.certificateCard = certificateCard;
    this.dotsIndicator = dotsIndicator;
    this.emptyView = emptyView;
    this.etWriteAReview = etWriteAReview;
    this.faqsCard = faqsCard;
    this.flBackShare = flBackShare;
    this.flProfilePics = flProfilePics;
    this.frameCart = frameCart;
    this.highlightsLabel = highlightsLabel;
    this.imgAboutCreator = imgAboutCreator;
    this.imgCertificate = imgCertificate;
    this.inactiveTabIndicator = inactiveTabIndicator;
    this.ivCart = ivCart;
    this.ivFav = ivFav;
    this.ivShare = ivShare;
    this.llBestCoupon = llBestCoupon;
    this.llCreditLabel = llCreditLabel;
    this.llKeyHighlights = llKeyHighlights;
    this.llLearnerCount = llLearnerCount;
    this.llMembership = llMembership;
    this.llOutcomes = llOutcomes;
    this.llPickAPlan = llPickAPlan;
    this.llRatingMain = llRatingMain;
    this.llRatingsHeader = llRatingsHeader;
    this.modulesCard = modulesCard;
    this.outcomeLabel = outcomeLabel;
    this.packageChip = packageChip;
    this.parentNestedScrollView = parentNestedScrollView;
    this.profilePic1 = profilePic1;
    this.profilePic2 = profilePic2;
    this.profilePic3 = profilePic3;
    this.ratingsCard = ratingsCard;
    this.ratingsLabel = ratingsLabel;
    this.rlBottomMain = rlBottomMain;
    this.rootRelativeLayout = rootRelativeLayout;
    this.rlProgressPartPayment = rlProgressPartPayment;
    this.rootLayout = rootLayout;
    this.rvCourseToc = rvCourseToc;
    this.rvFaqs = rvFaqs;
    this.rvPackageCourses = rvPackageCourses;
    this.rvRatings = rvRatings;
    this.shareIcon2 = shareIcon2;
    this.shimmerLayoutVertical = shimmerLayoutVertical;
    this.stickyTabs = stickyTabs;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.testimonialDotsIndicator = testimonialDotsIndicator;
    this.testimonialLabel = testimonialLabel;
    this.testimonialSlider = testimonialSlider;
    this.tvCourseExpired = tvCourseExpired;
    this.txtBestCoupon = txtBestCoupon;
    this.txtCartCount = txtCartCount;
    this.txtCertificate = txtCertificate;
    this.txtCertificateDescription = txtCertificateDescription;
    this.txtCertificationLabel = txtCertificationLabel;
    this.txtCreatorLongDescription = txtCreatorLongDescription;
    this.txtCreatorName = txtCreatorName;
    this.txtCreatorName2 = txtCreatorName2;
    this.txtCreatorShortDescription = txtCreatorShortDescription;
    this.txtCreditLabel = txtCreditLabel;
    this.txtDescription = txtDescription;
    this.txtDescriptionLabel = txtDescriptionLabel;
    this.txtFaqsLabel = txtFaqsLabel;
    this.txtFirstReviewer = txtFirstReviewer;
    this.txtGetMembership = txtGetMembership;
    this.txtLanguage = txtLanguage;
    this.txtLearnersCount = txtLearnersCount;
    this.txtLongDescription = txtLongDescription;
    this.txtLongDescriptionReadMore = txtLongDescriptionReadMore;
    this.txtModuleCount = txtModuleCount;
    this.txtModulesLabel = txtModulesLabel;
    this.txtMrp = txtMrp;
    this.txtOverviewLabel = txtOverviewLabel;
    this.txtPrice = txtPrice;
    this.txtRatings = txtRatings;
    this.txtShortDescription = txtShortDescription;
    this.txtTagline = txtTagline;
    this.txtTaxes = txtTaxes;
    this.txtTitle = txtTitle;
    this.txtValidity = txtValidity;
    this.vpSlider = vpSlider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same object that rootRelativeLayout holds.
    return rootView;
  }

  @NonNull
  public static CourseLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout_ attributes have no parent type to be parsed against
    // and are dropped. Whoever later adds the returned root to a container must supply its layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, even when the caller asks to attach.
    // Passing parent still lets the root's layout_ attributes become LayoutParams of the parent's
    // type. Attaching is then done by hand below, so root is always the inflated RelativeLayout
    // itself and never the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.activity_course_landing_page, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent is used without a check, so a null
      // parent with attachToParent true throws a NullPointerException here. The view is added
      // before bind runs; if bind then throws, the partly bound root stays attached to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the RelativeLayout root of activity_course_landing_page, or a tree that holds
   * every ID looked up below. Otherwise this method throws rather than returning a partly filled
   * binding.
   */
  @NonNull
  public static CourseLandingPageBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one aborts binding.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the return and leaves id
    // set to the view that was not found. id must be assigned before every lookup so the message
    // below names the right view. Only the first missing view in this order is reported, even when
    // several are absent.
    missingId: {
      id = R.id.about_creator_card;
      MaterialCardView aboutCreatorCard = ChildViewFinder.findChildViewById(rootView, id);
      // The same null check follows every lookup below. A null means the tree under rootView has
      // no view with this ID, and binding stops at once.
      if (aboutCreatorCard == null) {
        break missingId;
      }

      id = R.id.about_creator_label;
      AppCompatTextView aboutCreatorLabel = ChildViewFinder.findChildViewById(rootView, id);
      if (aboutCreatorLabel == null) {
        break missingId;
      }

      id = R.id.add_user_rating_bar;
      RatingStarView addUserRatingBar = ChildViewFinder.findChildViewById(rootView, id);
      if (addUserRatingBar == null) {
        break missingId;
      }

      id = R.id.back;
      AppCompatImageView back = ChildViewFinder.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back2;
      AppCompatImageView back2 = ChildViewFinder.findChildViewById(rootView, id);
      if (back2 == null) {
        break missingId;
      }

      id = R.id.background_view;
      View backgroundView = ChildViewFinder.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.bottom_section;
      LinearLayoutCompat bottomSection = ChildViewFinder.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      id = R.id.btn_pick_a_plan;
      MaterialButton btnPickAPlan = ChildViewFinder.findChildViewById(rootView, id);
      if (btnPickAPlan == null) {
        break missingId;
      }

      id = R.id.btn_post_review;
      MaterialButton btnPostReview = ChildViewFinder.findChildViewById(rootView, id);
      if (btnPostReview == null) {
        break missingId;
      }

      id = R.id.btn_view_more;
      MaterialButton btnViewMore = ChildViewFinder.findChildViewById(rootView, id);
      if (btnViewMore == null) {
        break missingId;
      }

      id = R.id.btn_view_more_reviews;
      MaterialButton btnViewMoreReviews = ChildViewFinder.findChildViewById(rootView, id);
      if (btnViewMoreReviews == null) {
        break missingId;
      }

      id = R.id.buy_button;
      MaterialButton buyButton = ChildViewFinder.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.certificate_card;
      MaterialCardView certificateCard = ChildViewFinder.findChildViewById(rootView, id);
      if (certificateCard == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ChildViewFinder.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ChildViewFinder.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.et_write_a_review;
      AppCompatEditText etWriteAReview = ChildViewFinder.findChildViewById(rootView, id);
      if (etWriteAReview == null) {
        break missingId;
      }

      id = R.id.faqs_card;
      MaterialCardView faqsCard = ChildViewFinder.findChildViewById(rootView, id);
      if (faqsCard == null) {
        break missingId;
      }

      id = R.id.fl_back_share;
      FrameLayout flBackShare = ChildViewFinder.findChildViewById(rootView, id);
      if (flBackShare == null) {
        break missingId;
      }

      id = R.id.fl_profile_pics;
      FrameLayout flProfilePics = ChildViewFinder.findChildViewById(rootView, id);
      if (flProfilePics == null) {
        break missingId;
      }

      id = R.id.frame_cart;
      FrameLayout frameCart = ChildViewFinder.findChildViewById(rootView, id);
      if (frameCart == null) {
        break missingId;
      }

      id = R.id.highlights_label;
      AppCompatTextView highlightsLabel = ChildViewFinder.findChildViewById(rootView, id);
      if (highlightsLabel == null) {
        break missingId;
      }

      id = R.id.img_about_creator;
      AppCompatImageView imgAboutCreator = ChildViewFinder.findChildViewById(rootView, id);
      if (imgAboutCreator == null) {
        break missingId;
      }

      id = R.id.img_certificate;
      AppCompatImageView imgCertificate = ChildViewFinder.findChildViewById(rootView, id);
      if (imgCertificate == null) {
        break missingId;
      }

      id = R.id.inactive_tab_indicator;
      View inactiveTabIndicator = ChildViewFinder.findChildViewById(rootView, id);
      if (inactiveTabIndicator == null) {
        break missingId;
      }

      id = R.id.iv_cart;
      AppCompatImageView ivCart = ChildViewFinder.findChildViewById(rootView, id);
      if (ivCart == null) {
        break missingId;
      }

      id = R.id.iv_fav;
      AppCompatImageView ivFav = ChildViewFinder.findChildViewById(rootView, id);
      if (ivFav == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView ivShare = ChildViewFinder.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_best_coupon;
      LinearLayoutCompat llBestCoupon = ChildViewFinder.findChildViewById(rootView, id);
      if (llBestCoupon == null) {
        break missingId;
      }

      id = R.id.ll_credit_label;
      LinearLayoutCompat llCreditLabel = ChildViewFinder.findChildViewById(rootView, id);
      if (llCreditLabel == null) {
        break missingId;
      }

      id = R.id.ll_key_highlights;
      LinearLayoutCompat llKeyHighlights = ChildViewFinder.findChildViewById(rootView, id);
      if (llKeyHighlights == null) {
        break missingId;
      }

      id = R.id.ll_learner_count;
      LinearLayoutCompat llLearnerCount = ChildViewFinder.findChildViewById(rootView, id);
      if (llLearnerCount == null) {
        break missingId;
      }

      id = R.id.ll_membership;
      LinearLayout llMembership = ChildViewFinder.findChildViewById(rootView, id);
      if (llMembership == null) {
        break missingId;
      }

      id = R.id.ll_outcomes;
      LinearLayoutCompat llOutcomes = ChildViewFinder.findChildViewById(rootView, id);
      if (llOutcomes == null) {
        break missingId;
      }

      id = R.id.ll_pick_a_plan;
      LinearLayoutCompat llPickAPlan = ChildViewFinder.findChildViewById(rootView, id);
      if (llPickAPlan == null) {
        break missingId;
      }

      id = R.id.ll_rating_main;
      LinearLayoutCompat llRatingMain = ChildViewFinder.findChildViewById(rootView, id);
      if (llRatingMain == null) {
        break missingId;
      }

      id = R.id.ll_ratings_header;
      LinearLayoutCompat llRatingsHeader = ChildViewFinder.findChildViewById(rootView, id);
      if (llRatingsHeader == null) {
        break missingId;
      }

      id = R.id.modules_card;
      MaterialCardView modulesCard = ChildViewFinder.findChildViewById(rootView, id);
      if (modulesCard == null) {
        break missingId;
      }

      id = R.id.outcome_label;
      AppCompatTextView outcomeLabel = ChildViewFinder.findChildViewById(rootView, id);
      if (outcomeLabel == null) {
        break missingId;
      }

      id = R.id.package_chip;
      Chip packageChip = ChildViewFinder.findChildViewById(rootView, id);
      if (packageChip == null) {
        break missingId;
      }

      id = R.id.parent_nested_scroll_view;
      NestedScrollView parentNestedScrollView = ChildViewFinder.findChildViewById(rootView, id);
      if (parentNestedScrollView == null) {
        break missingId;
      }

      id = R.id.profile_pic_1;
      AppCompatImageView profilePic1 = ChildViewFinder.findChildViewById(rootView, id);
      if (profilePic1 == null) {
        break missingId;
      }

      id = R.id.profile_pic_2;
      AppCompatImageView profilePic2 = ChildViewFinder.findChildViewById(rootView, id);
      if (profilePic2 == null) {
        break missingId;
      }

      id = R.id.profile_pic_3;
      AppCompatImageView profilePic3 = ChildViewFinder.findChildViewById(rootView, id);
      if (profilePic3 == null) {
        break missingId;
      }

      id = R.id.ratings_card;
      MaterialCardView ratingsCard = ChildViewFinder.findChildViewById(rootView, id);
      if (ratingsCard == null) {
        break missingId;
      }

      id = R.id.ratings_label;
      AppCompatTextView ratingsLabel = ChildViewFinder.findChildViewById(rootView, id);
      if (ratingsLabel == null) {
        break missingId;
      }

      id = R.id.rl_bottom_main;
      RelativeLayout rlBottomMain = ChildViewFinder.findChildViewById(rootView, id);
      if (rlBottomMain == null) {
        break missingId;
      }

      // This is not looked up: it is the root itself, so it needs no null check and never reaches
      // missingId. If rootView is not a RelativeLayout, the cast throws a ClassCastException here,
      // but only after every lookup above has succeeded. A missing view earlier in the order is
      // reported first.
      RelativeLayout rootRelativeLayout = (RelativeLayout) rootView;

      id = R.id.rl_progress_part_payment;
      RelativeLayout rlProgressPartPayment = ChildViewFinder.findChildViewById(rootView, id);
      if (rlProgressPartPayment == null) {
        break missingId;
      }

      // root_layout is a descendant with its own ID. It is a different view from
      // rootRelativeLayout, which is the root of the whole layout.
      id = R.id.root_layout;
      RelativeLayout rootLayout = ChildViewFinder.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.rv_course_toc;
      RecyclerView rvCourseToc = ChildViewFinder.findChildViewById(rootView, id);
      if (rvCourseToc == null) {
        break missingId;
      }

      id = R.id.rv_faqs;
      RecyclerView rvFaqs = ChildViewFinder.findChildViewById(rootView, id);
      if (rvFaqs == null) {
        break missingId;
      }

      id = R.id.rv_package_courses;
      RecyclerView rvPackageCourses = ChildViewFinder.findChildViewById(rootView, id);
      if (rvPackageCourses == null) {
        break missingId;
      }

      id = R.id.rv_ratings;
      RecyclerView rvRatings = ChildViewFinder.findChildViewById(rootView, id);
      if (rvRatings == null) {
        break missingId;
      }

      id = R.id.share_icon2;
      AppCompatImageView shareIcon2 = ChildViewFinder.findChildViewById(rootView, id);
      if (shareIcon2 == null) {
        break missingId;
      }

      id = R.id.shimmer_layout_vertical;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View shimmerLayoutVertical = ChildViewFinder.findChildViewById(rootView, id);
      if (shimmerLayoutVertical == null) {
        break missingId;
      }
      // The shimmer child is wrapped in its own binding right after it is found, before the
      // remaining lookups run. Any exception thrown by that nested bind leaves this method
      // directly and does not pass through missingId, so its message comes from the nested
      // binding, not from the code below.
      ShimmerLayoutVerticalBinding binding_shimmerLayoutVertical = ShimmerLayoutVerticalBinding.bind(shimmerLayoutVertical);

      id = R.id.sticky_tabs;
      TabLayout stickyTabs = ChildViewFinder.findChildViewById(rootView, id);
      if (stickyTabs == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ChildViewFinder.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.testimonial_dots_indicator;
      DotsIndicator testimonialDotsIndicator = ChildViewFinder.findChildViewById(rootView, id);
      if (testimonialDotsIndicator == null) {
        break missingId;
      }

      id = R.id.testimonial_label;
      AppCompatTextView testimonialLabel = ChildViewFinder.findChildViewById(rootView, id);
      if (testimonialLabel == null) {
        break missingId;
      }

      id = R.id.testimonial_slider;
      ContentWrappingViewPager testimonialSlider = ChildViewFinder.findChildViewById(rootView, id);
      if (testimonialSlider == null) {
        break missingId;
      }

      // This ID is written in camelCase in the layout, unlike most IDs here. The R.id name must
      // match the layout exactly, so renaming it there means changing it here.
      id = R.id.tvCourseExpired;
      TextView tvCourseExpired = ChildViewFinder.findChildViewById(rootView, id);
      if (tvCourseExpired == null) {
        break missingId;
      }

      id = R.id.txt_best_coupon;
      AppCompatTextView txtBestCoupon = ChildViewFinder.findChildViewById(rootView, id);
      if (txtBestCoupon == null) {
        break missingId;
      }

      // Same camelCase ID style as tvCourseExpired, with the same need to match the layout
      // exactly.
      id = R.id.txtCartCount;
      AppCompatTextView txtCartCount = ChildViewFinder.findChildViewById(rootView, id);
      if (txtCartCount == null) {
        break missingId;
      }

      id = R.id.txt_certificate;
      AppCompatTextView txtCertificate = ChildViewFinder.findChildViewById(rootView, id);
      if (txtCertificate == null) {
        break missingId;
      }

      id = R.id.txt_certificate_description;
      AppCompatTextView txtCertificateDescription = ChildViewFinder.findChildViewById(rootView, id);
      if (txtCertificateDescription == null) {
        break missingId;
      }

      id = R.id.txt_certification_label;
      AppCompatTextView txtCertificationLabel = ChildViewFinder.findChildViewById(rootView, id);
      if (txtCertificationLabel == null) {
        break missingId;
      }

      id = R.id.txt_creator_long_description;
      WebView txtCreatorLongDescription = ChildViewFinder.findChildViewById(rootView, id);
      if (txtCreatorLongDescription == null) {
        break missingId;
      }

      id = R.id.txt_creator_name;
      AppCompatTextView txtCreatorName = ChildViewFinder.findChildViewById(rootView, id);
      if (txtCreatorName == null) {
        break missingId;
      }

      id = R.id.txt_creator_name_2;
      AppCompatTextView txtCreatorName2 = ChildViewFinder.findChildViewById(rootView, id);
      if (txtCreatorName2 == null) {
        break missingId;
      }

      id = R.id.txt_creator_short_description;
      AppCompatTextView txtCreatorShortDescription = ChildViewFinder.findChildViewById(rootView, id);
      if (txtCreatorShortDescription == null) {
        break missingId;
      }

      id = R.id.txt_credit_label;
      AppCompatTextView txtCreditLabel = ChildViewFinder.findChildViewById(rootView, id);
      if (txtCreditLabel == null) {
        break missingId;
      }

      id = R.id.txt_description;
      WebView txtDescription = ChildViewFinder.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_description_label;
      AppCompatTextView txtDescriptionLabel = ChildViewFinder.findChildViewById(rootView, id);
      if (txtDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.txt_faqs_label;
      AppCompatTextView txtFaqsLabel = ChildViewFinder.findChildViewById(rootView, id);
      if (txtFaqsLabel == null) {
        break missingId;
      }

      id = R.id.txt_first_reviewer;
      AppCompatTextView txtFirstReviewer = ChildViewFinder.findChildViewById(rootView, id);
      if (txtFirstReviewer == null) {
        break missingId;
      }

      id = R.id.txt_get_membership;
      AppCompatTextView txtGetMembership = ChildViewFinder.findChildViewById(rootView, id);
      if (txtGetMembership == null) {
        break missingId;
      }

      id = R.id.txt_language;
      AppCompatTextView txtLanguage = ChildViewFinder.findChildViewById(rootView, id);
      if (txtLanguage == null) {
        break missingId;
      }

      id = R.id.txt_learners_count;
      AppCompatTextView txtLearnersCount = ChildViewFinder.findChildViewById(rootView, id);
      if (txtLearnersCount == null) {
        break missingId;
      }

      id = R.id.txt_long_description;
      AppCompatTextView txtLongDescription = ChildViewFinder.findChildViewById(rootView, id);
      if (txtLongDescription == null) {
        break missingId;
      }

      id = R.id.txt_long_description_read_more;
      AppCompatTextView txtLongDescriptionReadMore = ChildViewFinder.findChildViewById(rootView, id);
      if (txtLongDescriptionReadMore == null) {
        break missingId;
      }

      id = R.id.txt_module_count;
      AppCompatTextView txtModuleCount = ChildViewFinder.findChildViewById(rootView, id);
      if (txtModuleCount == null) {
        break missingId;
      }

      id = R.id.txt_modules_label;
      AppCompatTextView txtModulesLabel = ChildViewFinder.findChildViewById(rootView, id);
      if (txtModulesLabel == null) {
        break missingId;
      }

      id = R.id.txt_mrp;
      AppCompatTextView txtMrp = ChildViewFinder.findChildViewById(rootView, id);
      if (txtMrp == null) {
        break missingId;
      }

      id = R.id.txt_overview_label;
      AppCompatTextView txtOverviewLabel = ChildViewFinder.findChildViewById(rootView, id);
      if (txtOverviewLabel == null) {
        break missingId;
      }

      id = R.id.txt_price;
      AppCompatTextView txtPrice = ChildViewFinder.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_ratings;
      AppCompatTextView txtRatings = ChildViewFinder.findChildViewById(rootView, id);
      if (txtRatings == null) {
        break missingId;
      }

      id = R.id.txt_short_description;
      WebView txtShortDescription = ChildViewFinder.findChildViewById(rootView, id);
      if (txtShortDescription == null) {
        break missingId;
      }

      id = R.id.txt_tagline;
      AppCompatTextView txtTagline = ChildViewFinder.findChildViewById(rootView, id);
      if (txtTagline == null) {
        break missingId;
      }

      id = R.id.txt_taxes;
      AppCompatTextView txtTaxes = ChildViewFinder.findChildViewById(rootView, id);
      if (txtTaxes == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ChildViewFinder.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_validity;
      AppCompatTextView txtValidity = ChildViewFinder.findChildViewById(rootView, id);
      if (txtValidity == null) {
        break missingId;
      }

      // This is the last lookup; getting past its check means every required view was found.
      id = R.id.vp_slider;
      ViewPager vpSlider = ChildViewFinder.findChildViewById(rootView, id);
      if (vpSlider == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order exactly. Most neighbours share
      // a type, for example the long run of AppCompatTextView values, so swapping two of them
      // still compiles and only shows up as the wrong view behind a field. The root is cast a
      // second time here and is the same object as rootRelativeLayout.
      return new CourseLandingPageBinding((RelativeLayout) rootView, aboutCreatorCard,
          aboutCreatorLabel, addUserRatingBar, back, back2, backgroundView, bottomSection,
          btnPickAPlan, btnPostReview, btnViewMore, btnViewMoreReviews, buyButton,
          certificateCard, dotsIndicator, emptyView, etWriteAReview, faqsCard, flBackShare,
          flProfilePics, frameCart, highlightsLabel, imgAboutCreator, imgCertificate,
          inactiveTabIndicator, ivCart, ivFav, ivShare, llBestCoupon, llCreditLabel,
          llKeyHighlights, llLearnerCount, llMembership, llOutcomes, llPickAPlan, llRatingMain,
          llRatingsHeader, modulesCard, outcomeLabel, packageChip, parentNestedScrollView,
          profilePic1, profilePic2, profilePic3, ratingsCard, ratingsLabel, rlBottomMain,
          rootRelativeLayout, rlProgressPartPayment, rootLayout, rvCourseToc, rvFaqs,
          rvPackageCourses, rvRatings, shareIcon2, binding_shimmerLayoutVertical, stickyTabs,
          swipeRefreshLayout, testimonialDotsIndicator, testimonialLabel, testimonialSlider,
          tvCourseExpired, txtBestCoupon, txtCartCount, txtCertificate,
          txtCertificateDescription, txtCertificationLabel, txtCreatorLongDescription,
          txtCreatorName, txtCreatorName2, txtCreatorShortDescription, txtCreditLabel,
          txtDescription, txtDescriptionLabel, txtFaqsLabel, txtFirstReviewer, txtGetMembership,
          txtLanguage, txtLearnersCount, txtLongDescription, txtLongDescriptionReadMore,
          txtModuleCount, txtModulesLabel, txtMrp, txtOverviewLabel, txtPrice, txtRatings,
          txtShortDescription, txtTagline, txtTaxes, txtTitle, txtValidity, vpSlider);
    }
    // id still holds the resource ID of the failed lookup. getResourceName gives the full
    // "package:type/entry" form, so for the back view the message ends in ":id/back". If the ID is
    // not known to these resources, getResourceName throws Resources.NotFoundException instead of
    // the exception below.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view comes out as a NullPointerException, not as an inflation error. A caller that
    // wants to recover from a layout lacking one of these views has to catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
