/*
 * Binds the views of the course landing page layout to typed fields, so screen code can reach each
 * view without doing its own lookups. inflate builds the layout from
 * R.layout.activity_course_landing_page and hands the root to bind. bind looks up each required
 * descendant by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. Otherwise it passes all of them to the private constructor, then fills a second
 * group of mutable fields whose lookups may leave null. Two entries are nested bindings built from
 * child views rather than views, and getRoot returns the view that was given to bind.
 */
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

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class CourseLandingPageBinding implements ViewBinding {
  /**
   * The view that getRoot returns. bind casts its own argument to RelativeLayout and stores it
   * here. It passes that same object again as rootRelativeLayout, so the two fields always refer
   * to one view.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This and every final field down to vpSlider is set once by the constructor. bind checks each
   * view argument for null before it constructs the binding, so a caller holding a binding can use
   * these fields without null checks. shimmerLayoutVertical differs: it holds a nested binding
   * built from a checked view.
   */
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

  /**
   * Declared as plain View, so bind accepts any view class carrying this id. Callers get only the
   * View API here, unless they cast. emptyView and inactiveTabIndicator are declared the same way.
   */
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
   * Not looked up by id. bind fills it with the root view itself, cast to RelativeLayout, so it is
   * the same object as rootView and getRoot().
   */
  @NonNull
  public final RelativeLayout rootRelativeLayout;

  @NonNull
  public final RelativeLayout rlProgressPartPayment;

  /**
   * Unlike rootRelativeLayout, this is found by the id root_layout among the root's descendants.
   * It is a separate view from the root, even though the names are alike.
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
   * Holds the binding object that ShimmerLayoutVerticalBinding.bind returned for the child with id
   * shimmer_layout_vertical. It is not that view itself.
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

  /**
   * Typed as the app's own ContentWrappingViewPager class. A layout that puts a plain ViewPager
   * under this id fails with a ClassCastException in bind, not with the missing-view exception.
   */
  @NonNull
  public final ContentWrappingViewPager testimonialSlider;

  /**
   * The resource id is camel-cased (R.id.tvCourseExpired), unlike most ids here. The field type is
   * a plain TextView rather than AppCompatTextView, so only TextView methods are available without
   * a cast.
   */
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
   * Despite the txt prefix, this is a WebView. Callers fill it through the WebView API, for
   * example by loading HTML, not through setText.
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
   * Also a WebView under a text-style name. Its content is set through WebView methods, and a
   * layout using a TextView for this id fails the cast in bind.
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
   * A WebView like txtDescription. The layout may also hold txt_short_description_plain, which
   * bind stores separately as an optional text view in txtShortDescriptionPlain.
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
  // Views of the page that bind() looks up after the required ones above.
  public AppCompatTextView aboutCreatorTitle;
  public AppCompatTextView beFirstToRateText;
  /**
   * Declared as View, so any view class is accepted for this id, but callers must cast to reach
   * button or text methods. The same holds for every optional field typed View.
   */
  public View btnPrimaryAction;
  public View btnSecondaryAction;
  public View btnSelectPlan;
  public AppCompatTextView buyNowTv;
  public View cartButton;
  public AppCompatTextView certificationTitle;
  public View contentLayout;
  public View couponLabelTv;
  public AppCompatTextView descriptionTitle;
  public View discountTv;
  public View expiredPlanView;
  public AppCompatTextView faqsTitle;
  public AppCompatTextView keyHighlightsTitle;
  public View lblLongDescription;
  public View loadingLayout;
  /**
   * Holds a nested ShimmerLayoutBinding, not a view. bind builds it from whatever findViewById
   * returns for loading_shimmer.
   */
  public ShimmerLayoutBinding loadingShimmer;
  public AppCompatTextView modulesTitle;
  public View myReviewLayout;
  public AppCompatTextView originalPriceTv;
  public View overviewLayout;
  public AppCompatTextView overviewTitle;
  public AppCompatTextView pickPlanTitle;
  public View plansLayout;
  public View priceLayout;
  public AppCompatTextView priceTv;
  public View purchaseButton;
  public View purchaseLayout;
  public View rateCourseLayout;
  public AppCompatTextView rateCourseTitle;
  public View ratingSummaryLayout;
  public View reviewsLayout;
  public View reviewsSpacer;
  public View rlMain;
  public View stickyHeader;
  public AppCompatTextView submitReviewButton;
  public View tabsCardView;
  public AppCompatTextView testimonialsTitle;
  public AppCompatTextView txtAuthorName;
  public AppCompatTextView txtComingSoon;
  public View txtDiscount;
  public AppCompatTextView txtRating;
  /**
   * Text-view counterpart to the required txtShortDescription WebView. It is looked up with
   * findViewById and can therefore be null, whereas the WebView cannot.
   */
  public AppCompatTextView txtShortDescriptionPlain;
  public AppCompatTextView validityLabel;
  public View variantContainer;
  public View variantDropdownIv;
  public View variantSelector;
  public View variantsSection;
  public AppCompatTextView viewMorePlansButton;
  public AppCompatTextView whatYouWillLearnTitle;

  /**
   * Parameters are positional and many share a type. For example, dozens are AppCompatTextView and
   * several are MaterialButton or RecyclerView. If two same-typed arguments in the call in bind
   * are swapped, the code still compiles, but the fields end up pointing at the wrong views. The
   * argument order there must match this parameter list exactly.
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
    // Receives the value bind cast from the root, so this assignment aliases rootView rather than
    // storing a distinct child.
    this.rootRelativeLayout = rootRelativeLayout;
    this.rlProgressPartPayment = rlProgressPartPayment;
    this.rootLayout = rootLayout;
    this.rvCourseToc = rvCourseToc;
    this.rvFaqs = rvFaqs;
    this.rvPackageCourses = rvPackageCourses;
    this.rvRatings = rvRatings;
    this.shareIcon2 = shareIcon2;
    // Stores the nested binding that bind has already built. Swapping its type back to View would
    // also require changing the call site, which passes binding_shimmerLayoutVertical rather than
    // the raw view.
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
    // Returns the exact object bind received, cast to RelativeLayout. For a binding made by
    // inflate, that is the root of the freshly inflated layout.
    return rootView;
  }

  @NonNull
  public static CourseLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request. With a null parent the inflater creates no
    // LayoutParams for the root, so the root's own layout_ attributes in the layout file go unused
    // until something adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when the caller asked to attach. The parent is still given so
    // the inflater can build LayoutParams suited to it, and attaching is then done separately
    // below. This keeps the returned root equal to the inflated layout's root rather than the
    // parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_course_landing_page, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly. When attachToParent is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // The new root goes through the same checks as any other view passed to bind. If the inflated
    // layout lacks a required id, inflate throws after inflating, and the root may already have
    // been added to parent at that point.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, because it is cast twice below. It must also contain, as
   * descendants, every id looked up before the constructor call. Otherwise the method throws
   * instead of returning. On success the returned binding's fields point into this tree, and
   * nothing is copied.
   */
  @NonNull
  public static CourseLandingPageBinding bind(@NonNull View rootView) {
    // Every required child is looked up in turn; the first missing one aborts binding.
    int id;
    // A labeled block, so any failed lookup can leave through break missingId, skip the
    // construction and return, and land on the error path after the block. The local String
    // declared later with the same name is legal, because Java keeps labels and variables in
    // separate namespaces.
    missingId: {
      // id is updated before each lookup, so after a break it still holds the id that failed. For
      // example, if back2 is the first missing view, id equals R.id.back2 when the error path
      // runs, and the message names that id.
      id = R.id.about_creator_card;
      // findChildViewById is generic, and its return type is taken from the declared local. A view
      // that exists under this id but has a different class therefore raises a ClassCastException
      // at this assignment, rather than reaching the missing-view path.
      MaterialCardView aboutCreatorCard = ViewBindings.findChildViewById(rootView, id);
      if (aboutCreatorCard == null) {
        // Breaking here skips every remaining lookup, so only the first missing id is reported. If
        // several views are missing, fixing one may reveal the next on the following run.
        break missingId;
      }

      id = R.id.about_creator_label;
      AppCompatTextView aboutCreatorLabel = ViewBindings.findChildViewById(rootView, id);
      if (aboutCreatorLabel == null) {
        break missingId;
      }

      id = R.id.add_user_rating_bar;
      RatingStarView addUserRatingBar = ViewBindings.findChildViewById(rootView, id);
      if (addUserRatingBar == null) {
        break missingId;
      }

      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.back2;
      AppCompatImageView back2 = ViewBindings.findChildViewById(rootView, id);
      if (back2 == null) {
        break missingId;
      }

      id = R.id.background_view;
      // Declared View, so the only way this lookup fails is when the id is absent. No class
      // mismatch can occur.
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.bottom_section;
      LinearLayoutCompat bottomSection = ViewBindings.findChildViewById(rootView, id);
      if (bottomSection == null) {
        break missingId;
      }

      id = R.id.btn_pick_a_plan;
      MaterialButton btnPickAPlan = ViewBindings.findChildViewById(rootView, id);
      if (btnPickAPlan == null) {
        break missingId;
      }

      id = R.id.btn_post_review;
      MaterialButton btnPostReview = ViewBindings.findChildViewById(rootView, id);
      if (btnPostReview == null) {
        break missingId;
      }

      id = R.id.btn_view_more;
      MaterialButton btnViewMore = ViewBindings.findChildViewById(rootView, id);
      if (btnViewMore == null) {
        break missingId;
      }

      id = R.id.btn_view_more_reviews;
      MaterialButton btnViewMoreReviews = ViewBindings.findChildViewById(rootView, id);
      if (btnViewMoreReviews == null) {
        break missingId;
      }

      id = R.id.buy_button;
      MaterialButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.certificate_card;
      MaterialCardView certificateCard = ViewBindings.findChildViewById(rootView, id);
      if (certificateCard == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.empty_view;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.et_write_a_review;
      AppCompatEditText etWriteAReview = ViewBindings.findChildViewById(rootView, id);
      if (etWriteAReview == null) {
        break missingId;
      }

      id = R.id.faqs_card;
      MaterialCardView faqsCard = ViewBindings.findChildViewById(rootView, id);
      if (faqsCard == null) {
        break missingId;
      }

      id = R.id.fl_back_share;
      FrameLayout flBackShare = ViewBindings.findChildViewById(rootView, id);
      if (flBackShare == null) {
        break missingId;
      }

      id = R.id.fl_profile_pics;
      FrameLayout flProfilePics = ViewBindings.findChildViewById(rootView, id);
      if (flProfilePics == null) {
        break missingId;
      }

      id = R.id.frame_cart;
      FrameLayout frameCart = ViewBindings.findChildViewById(rootView, id);
      if (frameCart == null) {
        break missingId;
      }

      id = R.id.highlights_label;
      AppCompatTextView highlightsLabel = ViewBindings.findChildViewById(rootView, id);
      if (highlightsLabel == null) {
        break missingId;
      }

      id = R.id.img_about_creator;
      AppCompatImageView imgAboutCreator = ViewBindings.findChildViewById(rootView, id);
      if (imgAboutCreator == null) {
        break missingId;
      }

      id = R.id.img_certificate;
      AppCompatImageView imgCertificate = ViewBindings.findChildViewById(rootView, id);
      if (imgCertificate == null) {
        break missingId;
      }

      id = R.id.inactive_tab_indicator;
      View inactiveTabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (inactiveTabIndicator == null) {
        break missingId;
      }

      id = R.id.iv_cart;
      AppCompatImageView ivCart = ViewBindings.findChildViewById(rootView, id);
      if (ivCart == null) {
        break missingId;
      }

      id = R.id.iv_fav;
      AppCompatImageView ivFav = ViewBindings.findChildViewById(rootView, id);
      if (ivFav == null) {
        break missingId;
      }

      id = R.id.iv_share;
      AppCompatImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.ll_best_coupon;
      LinearLayoutCompat llBestCoupon = ViewBindings.findChildViewById(rootView, id);
      if (llBestCoupon == null) {
        break missingId;
      }

      id = R.id.ll_credit_label;
      LinearLayoutCompat llCreditLabel = ViewBindings.findChildViewById(rootView, id);
      if (llCreditLabel == null) {
        break missingId;
      }

      id = R.id.ll_key_highlights;
      LinearLayoutCompat llKeyHighlights = ViewBindings.findChildViewById(rootView, id);
      if (llKeyHighlights == null) {
        break missingId;
      }

      id = R.id.ll_learner_count;
      LinearLayoutCompat llLearnerCount = ViewBindings.findChildViewById(rootView, id);
      if (llLearnerCount == null) {
        break missingId;
      }

      id = R.id.ll_membership;
      LinearLayout llMembership = ViewBindings.findChildViewById(rootView, id);
      if (llMembership == null) {
        break missingId;
      }

      id = R.id.ll_outcomes;
      LinearLayoutCompat llOutcomes = ViewBindings.findChildViewById(rootView, id);
      if (llOutcomes == null) {
        break missingId;
      }

      id = R.id.ll_pick_a_plan;
      LinearLayoutCompat llPickAPlan = ViewBindings.findChildViewById(rootView, id);
      if (llPickAPlan == null) {
        break missingId;
      }

      id = R.id.ll_rating_main;
      LinearLayoutCompat llRatingMain = ViewBindings.findChildViewById(rootView, id);
      if (llRatingMain == null) {
        break missingId;
      }

      id = R.id.ll_ratings_header;
      LinearLayoutCompat llRatingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (llRatingsHeader == null) {
        break missingId;
      }

      id = R.id.modules_card;
      MaterialCardView modulesCard = ViewBindings.findChildViewById(rootView, id);
      if (modulesCard == null) {
        break missingId;
      }

      id = R.id.outcome_label;
      AppCompatTextView outcomeLabel = ViewBindings.findChildViewById(rootView, id);
      if (outcomeLabel == null) {
        break missingId;
      }

      id = R.id.package_chip;
      Chip packageChip = ViewBindings.findChildViewById(rootView, id);
      if (packageChip == null) {
        break missingId;
      }

      id = R.id.parent_nested_scroll_view;
      NestedScrollView parentNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (parentNestedScrollView == null) {
        break missingId;
      }

      id = R.id.profile_pic_1;
      AppCompatImageView profilePic1 = ViewBindings.findChildViewById(rootView, id);
      if (profilePic1 == null) {
        break missingId;
      }

      id = R.id.profile_pic_2;
      AppCompatImageView profilePic2 = ViewBindings.findChildViewById(rootView, id);
      if (profilePic2 == null) {
        break missingId;
      }

      id = R.id.profile_pic_3;
      AppCompatImageView profilePic3 = ViewBindings.findChildViewById(rootView, id);
      if (profilePic3 == null) {
        break missingId;
      }

      id = R.id.ratings_card;
      MaterialCardView ratingsCard = ViewBindings.findChildViewById(rootView, id);
      if (ratingsCard == null) {
        break missingId;
      }

      id = R.id.ratings_label;
      AppCompatTextView ratingsLabel = ViewBindings.findChildViewById(rootView, id);
      if (ratingsLabel == null) {
        break missingId;
      }

      id = R.id.rl_bottom_main;
      RelativeLayout rlBottomMain = ViewBindings.findChildViewById(rootView, id);
      if (rlBottomMain == null) {
        break missingId;
      }

      // Not a lookup, and id is not updated. If rootView is not a RelativeLayout, this throws a
      // ClassCastException here, and the later error path never runs. Every lookup before this
      // point has already succeeded by then.
      RelativeLayout rootRelativeLayout = (RelativeLayout) rootView;

      id = R.id.rl_progress_part_payment;
      RelativeLayout rlProgressPartPayment = ViewBindings.findChildViewById(rootView, id);
      if (rlProgressPartPayment == null) {
        break missingId;
      }

      id = R.id.root_layout;
      // Searched among rootView's descendants like every other lookup here. So even a root that
      // itself carried id root_layout would not satisfy this check.
      RelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.rv_course_toc;
      RecyclerView rvCourseToc = ViewBindings.findChildViewById(rootView, id);
      if (rvCourseToc == null) {
        break missingId;
      }

      id = R.id.rv_faqs;
      RecyclerView rvFaqs = ViewBindings.findChildViewById(rootView, id);
      if (rvFaqs == null) {
        break missingId;
      }

      id = R.id.rv_package_courses;
      RecyclerView rvPackageCourses = ViewBindings.findChildViewById(rootView, id);
      if (rvPackageCourses == null) {
        break missingId;
      }

      id = R.id.rv_ratings;
      RecyclerView rvRatings = ViewBindings.findChildViewById(rootView, id);
      if (rvRatings == null) {
        break missingId;
      }

      id = R.id.share_icon2;
      AppCompatImageView shareIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon2 == null) {
        break missingId;
      }

      id = R.id.shimmer_layout_vertical;
      // Looked up as a plain View so that it can be handed to the nested binding below, rather
      // than used directly.
      View shimmerLayoutVertical = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayoutVertical == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, before the remaining lookups.
      // Work done by ShimmerLayoutVerticalBinding.bind therefore runs even when a later required
      // id turns out to be missing and this method throws.
      ShimmerLayoutVerticalBinding binding_shimmerLayoutVertical = ShimmerLayoutVerticalBinding.bind(shimmerLayoutVertical);

      id = R.id.sticky_tabs;
      TabLayout stickyTabs = ViewBindings.findChildViewById(rootView, id);
      if (stickyTabs == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.testimonial_dots_indicator;
      DotsIndicator testimonialDotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (testimonialDotsIndicator == null) {
        break missingId;
      }

      id = R.id.testimonial_label;
      AppCompatTextView testimonialLabel = ViewBindings.findChildViewById(rootView, id);
      if (testimonialLabel == null) {
        break missingId;
      }

      id = R.id.testimonial_slider;
      ContentWrappingViewPager testimonialSlider = ViewBindings.findChildViewById(rootView, id);
      if (testimonialSlider == null) {
        break missingId;
      }

      // The id here is camel-cased, unlike its neighbours. Renaming it in the layout means
      // renaming it here too, because lookups go by the exact R.id constant.
      id = R.id.tvCourseExpired;
      TextView tvCourseExpired = ViewBindings.findChildViewById(rootView, id);
      if (tvCourseExpired == null) {
        break missingId;
      }

      id = R.id.txt_best_coupon;
      AppCompatTextView txtBestCoupon = ViewBindings.findChildViewById(rootView, id);
      if (txtBestCoupon == null) {
        break missingId;
      }

      // Another camel-cased id. The field type is AppCompatTextView, so the view under
      // txtCartCount must be that class or a subclass.
      id = R.id.txtCartCount;
      AppCompatTextView txtCartCount = ViewBindings.findChildViewById(rootView, id);
      if (txtCartCount == null) {
        break missingId;
      }

      id = R.id.txt_certificate;
      AppCompatTextView txtCertificate = ViewBindings.findChildViewById(rootView, id);
      if (txtCertificate == null) {
        break missingId;
      }

      id = R.id.txt_certificate_description;
      AppCompatTextView txtCertificateDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtCertificateDescription == null) {
        break missingId;
      }

      id = R.id.txt_certification_label;
      AppCompatTextView txtCertificationLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCertificationLabel == null) {
        break missingId;
      }

      id = R.id.txt_creator_long_description;
      // Typed WebView, so a text view placed under txt_creator_long_description would fail the
      // cast at this assignment, despite the field's txt prefix.
      WebView txtCreatorLongDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtCreatorLongDescription == null) {
        break missingId;
      }

      id = R.id.txt_creator_name;
      AppCompatTextView txtCreatorName = ViewBindings.findChildViewById(rootView, id);
      if (txtCreatorName == null) {
        break missingId;
      }

      id = R.id.txt_creator_name_2;
      AppCompatTextView txtCreatorName2 = ViewBindings.findChildViewById(rootView, id);
      if (txtCreatorName2 == null) {
        break missingId;
      }

      id = R.id.txt_creator_short_description;
      AppCompatTextView txtCreatorShortDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtCreatorShortDescription == null) {
        break missingId;
      }

      id = R.id.txt_credit_label;
      AppCompatTextView txtCreditLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCreditLabel == null) {
        break missingId;
      }

      id = R.id.txt_description;
      WebView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_description_label;
      AppCompatTextView txtDescriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtDescriptionLabel == null) {
        break missingId;
      }

      id = R.id.txt_faqs_label;
      AppCompatTextView txtFaqsLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtFaqsLabel == null) {
        break missingId;
      }

      id = R.id.txt_first_reviewer;
      AppCompatTextView txtFirstReviewer = ViewBindings.findChildViewById(rootView, id);
      if (txtFirstReviewer == null) {
        break missingId;
      }

      id = R.id.txt_get_membership;
      AppCompatTextView txtGetMembership = ViewBindings.findChildViewById(rootView, id);
      if (txtGetMembership == null) {
        break missingId;
      }

      id = R.id.txt_language;
      AppCompatTextView txtLanguage = ViewBindings.findChildViewById(rootView, id);
      if (txtLanguage == null) {
        break missingId;
      }

      id = R.id.txt_learners_count;
      AppCompatTextView txtLearnersCount = ViewBindings.findChildViewById(rootView, id);
      if (txtLearnersCount == null) {
        break missingId;
      }

      id = R.id.txt_long_description;
      AppCompatTextView txtLongDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtLongDescription == null) {
        break missingId;
      }

      id = R.id.txt_long_description_read_more;
      AppCompatTextView txtLongDescriptionReadMore = ViewBindings.findChildViewById(rootView, id);
      if (txtLongDescriptionReadMore == null) {
        break missingId;
      }

      id = R.id.txt_module_count;
      AppCompatTextView txtModuleCount = ViewBindings.findChildViewById(rootView, id);
      if (txtModuleCount == null) {
        break missingId;
      }

      id = R.id.txt_modules_label;
      AppCompatTextView txtModulesLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtModulesLabel == null) {
        break missingId;
      }

      id = R.id.txt_mrp;
      AppCompatTextView txtMrp = ViewBindings.findChildViewById(rootView, id);
      if (txtMrp == null) {
        break missingId;
      }

      id = R.id.txt_overview_label;
      AppCompatTextView txtOverviewLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtOverviewLabel == null) {
        break missingId;
      }

      id = R.id.txt_price;
      AppCompatTextView txtPrice = ViewBindings.findChildViewById(rootView, id);
      if (txtPrice == null) {
        break missingId;
      }

      id = R.id.txt_ratings;
      AppCompatTextView txtRatings = ViewBindings.findChildViewById(rootView, id);
      if (txtRatings == null) {
        break missingId;
      }

      id = R.id.txt_short_description;
      WebView txtShortDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtShortDescription == null) {
        break missingId;
      }

      id = R.id.txt_tagline;
      AppCompatTextView txtTagline = ViewBindings.findChildViewById(rootView, id);
      if (txtTagline == null) {
        break missingId;
      }

      id = R.id.txt_taxes;
      AppCompatTextView txtTaxes = ViewBindings.findChildViewById(rootView, id);
      if (txtTaxes == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_validity;
      AppCompatTextView txtValidity = ViewBindings.findChildViewById(rootView, id);
      if (txtValidity == null) {
        break missingId;
      }

      id = R.id.vp_slider;
      // This is the last required lookup. Reaching the next statement means every view argument to
      // the constructor is non-null.
      ViewPager vpSlider = ViewBindings.findChildViewById(rootView, id);
      if (vpSlider == null) {
        break missingId;
      }

      // Casts rootView again for the constructor. The cast at the rootRelativeLayout step has
      // already succeeded, so it cannot fail here. The argument list must follow the constructor's
      // parameter order exactly, because many arguments share a type and a swap would compile
      // unnoticed.
      CourseLandingPageBinding binding = new CourseLandingPageBinding((RelativeLayout) rootView, aboutCreatorCard,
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
      // The page views that bind() looks up after the required ones above.
      binding.aboutCreatorTitle = rootView.findViewById(R.id.about_creator_title);
      // Unlike the required lookups, these calls use View.findViewById, which also checks rootView
      // itself. They return null when the id is absent, and nothing checks the result, so a
      // missing optional view leaves its field null and binding still succeeds. Typed fields take
      // an implicit cast, so a view of the wrong class under one of these ids still throws.
      binding.beFirstToRateText = rootView.findViewById(R.id.be_first_to_rate_text);
      // Fields typed View, like this one, accept any view class, so only a missing id can leave
      // them unset.
      binding.btnPrimaryAction = rootView.findViewById(R.id.btn_primary_action);
      binding.btnSecondaryAction = rootView.findViewById(R.id.btn_secondary_action);
      binding.btnSelectPlan = rootView.findViewById(R.id.btn_select_plan);
      binding.buyNowTv = rootView.findViewById(R.id.buy_now_tv);
      binding.cartButton = rootView.findViewById(R.id.cart_button);
      binding.certificationTitle = rootView.findViewById(R.id.certification_title);
      binding.contentLayout = rootView.findViewById(R.id.content_layout);
      binding.couponLabelTv = rootView.findViewById(R.id.coupon_label_tv);
      binding.descriptionTitle = rootView.findViewById(R.id.description_title);
      binding.discountTv = rootView.findViewById(R.id.discount_tv);
      binding.expiredPlanView = rootView.findViewById(R.id.expired_plan_view);
      binding.faqsTitle = rootView.findViewById(R.id.faqs_title);
      binding.keyHighlightsTitle = rootView.findViewById(R.id.key_highlights_title);
      binding.lblLongDescription = rootView.findViewById(R.id.lbl_long_description);
      binding.loadingLayout = rootView.findViewById(R.id.loading_layout);
      // The findViewById result goes straight into ShimmerLayoutBinding.bind, with no null check
      // at this point. How a missing loading_shimmer view is handled therefore rests on that
      // method, unlike the other optional lookups, which simply store null.
      binding.loadingShimmer = ShimmerLayoutBinding.bind(rootView.findViewById(R.id.loading_shimmer));
      binding.modulesTitle = rootView.findViewById(R.id.modules_title);
      binding.myReviewLayout = rootView.findViewById(R.id.my_review_layout);
      binding.originalPriceTv = rootView.findViewById(R.id.original_price_tv);
      binding.overviewLayout = rootView.findViewById(R.id.overview_layout);
      binding.overviewTitle = rootView.findViewById(R.id.overview_title);
      binding.pickPlanTitle = rootView.findViewById(R.id.pick_plan_title);
      binding.plansLayout = rootView.findViewById(R.id.plans_layout);
      binding.priceLayout = rootView.findViewById(R.id.price_layout);
      binding.priceTv = rootView.findViewById(R.id.price_tv);
      binding.purchaseButton = rootView.findViewById(R.id.purchase_button);
      binding.purchaseLayout = rootView.findViewById(R.id.purchase_layout);
      binding.rateCourseLayout = rootView.findViewById(R.id.rate_course_layout);
      binding.rateCourseTitle = rootView.findViewById(R.id.rate_course_title);
      binding.ratingSummaryLayout = rootView.findViewById(R.id.rating_summary_layout);
      binding.reviewsLayout = rootView.findViewById(R.id.reviews_layout);
      binding.reviewsSpacer = rootView.findViewById(R.id.reviews_spacer);
      binding.rlMain = rootView.findViewById(R.id.rl_main);
      binding.stickyHeader = rootView.findViewById(R.id.sticky_header);
      binding.submitReviewButton = rootView.findViewById(R.id.submit_review_button);
      binding.tabsCardView = rootView.findViewById(R.id.tabs_card_view);
      binding.testimonialsTitle = rootView.findViewById(R.id.testimonials_title);
      binding.txtAuthorName = rootView.findViewById(R.id.txt_author_name);
      binding.txtComingSoon = rootView.findViewById(R.id.txt_coming_soon);
      binding.txtDiscount = rootView.findViewById(R.id.txt_discount);
      binding.txtRating = rootView.findViewById(R.id.txt_rating);
      // Stored alongside the required txtShortDescription WebView. Code that fills the short
      // description can use whichever of the two is present, checking this one for null first.
      binding.txtShortDescriptionPlain = rootView.findViewById(R.id.txt_short_description_plain);
      binding.validityLabel = rootView.findViewById(R.id.validity_label);
      binding.variantContainer = rootView.findViewById(R.id.variant_container);
      binding.variantDropdownIv = rootView.findViewById(R.id.variant_dropdown_iv);
      binding.variantSelector = rootView.findViewById(R.id.variant_selector);
      binding.variantsSection = rootView.findViewById(R.id.variants_section);
      binding.viewMorePlansButton = rootView.findViewById(R.id.view_more_plans_button);
      binding.whatYouWillLearnTitle = rootView.findViewById(R.id.what_you_will_learn_title);
      // Returned only after all required lookups passed. The optional fields may be null at this
      // point.
      return binding;
    }
    // Reached only through a break, so id holds the first required id that was not found.
    // getResourceName turns it into the package:type/entry form, for example a name ending in
    // id/back2 when back2 was the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, not a custom type. Callers of bind or inflate that want to
    // recover from a layout lacking a required view must catch that exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
