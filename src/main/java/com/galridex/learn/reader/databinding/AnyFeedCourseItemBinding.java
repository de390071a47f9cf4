/*
 * Gathers every view of a feed course card into typed fields: the thumbnail, trial and membership
 * badges, title, publisher, counts, rating and learner texts, a divider, and the price, original
 * price, discount and flexible-pricing texts. bind runs one findViewById per child and passes the
 * results to the private constructor in declaration order. inflate only inflates the layout and
 * delegates to bind. The root LinearLayout is stored twice, as rootView for getRoot and as
 * cardContainer, so both names refer to the same view.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/any_feed_course_item.xml (the views its users look up). */
public final class AnyFeedCourseItemBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * This field is the inflated root itself, not a child found by id, so changing its padding or
   * visibility changes the whole card.
   */
  @NonNull
  public final android.widget.LinearLayout cardContainer;

  /**
   * The frame that holds thumbnailImage; the image is looked up separately, so callers can load
   * into the image without touching the frame.
   */
  @NonNull
  public final android.widget.FrameLayout thumbnailContainer;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView thumbnailImage;

  /**
   * Container and text are held separately, so the whole badge can be hidden through the container
   * while its text is set through freeTrialText.
   */
  @NonNull
  public final android.widget.LinearLayout freeTrialContainer;

  @NonNull
  public final android.widget.TextView freeTrialText;

  /**
   * Membership badge container, held apart from membershipText in the same way as the free-trial
   * pair.
   */
  @NonNull
  public final android.widget.LinearLayout membershipContainer;

  @NonNull
  public final android.widget.TextView membershipText;

  @NonNull
  public final android.widget.LinearLayout contentContainer;

  @NonNull
  public final android.widget.TextView courseTitle;

  @NonNull
  public final android.widget.TextView publisherText;

  @NonNull
  public final android.widget.TextView courseCountText;

  @NonNull
  public final android.widget.TextView ratingText;

  @NonNull
  public final android.widget.TextView learnerCount;

  /**
   * Held as a plain View, so only View methods such as setVisibility are available through this
   * field without a cast.
   */
  @NonNull
  public final android.view.View divider;

  /**
   * Parent of priceText and originalPrice as the layout arranges them; each child is also looked
   * up directly from the root.
   */
  @NonNull
  public final android.widget.LinearLayout priceContainer;

  @NonNull
  public final android.widget.TextView priceText;

  @NonNull
  public final android.widget.TextView originalPrice;

  /**
   * Container for discountPercent, found by its own id, so the discount can be hidden as a unit.
   */
  @NonNull
  public final android.widget.LinearLayout discountContainer;

  @NonNull
  public final android.widget.TextView discountPercent;

  @NonNull
  public final android.widget.TextView flexiblePricingText;

  /**
   * Twenty-one arguments are stored as received, and most are TextViews or LinearLayouts, so bind
   * must pass them in exactly this order; swapping two of the same type compiles but names the
   * wrong view.
   */
  private AnyFeedCourseItemBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout cardContainer, @NonNull android.widget.FrameLayout thumbnailContainer, @NonNull androidx.appcompat.widget.AppCompatImageView thumbnailImage, @NonNull android.widget.LinearLayout freeTrialContainer, @NonNull android.widget.TextView freeTrialText, @NonNull android.widget.LinearLayout membershipContainer, @NonNull android.widget.TextView membershipText, @NonNull android.widget.LinearLayout contentContainer, @NonNull android.widget.TextView courseTitle, @NonNull android.widget.TextView publisherText, @NonNull android.widget.TextView courseCountText, @NonNull android.widget.TextView ratingText, @NonNull android.widget.TextView learnerCount, @NonNull android.view.View divider, @NonNull android.widget.LinearLayout priceContainer, @NonNull android.widget.TextView priceText, @NonNull android.widget.TextView originalPrice, @NonNull android.widget.LinearLayout discountContainer, @NonNull android.widget.TextView discountPercent, @NonNull android.widget.TextView flexiblePricingText) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.thumbnailContainer = thumbnailContainer;
    this.thumbnailImage = thumbnailImage;
    this.freeTrialContainer = freeTrialContainer;
    this.freeTrialText = freeTrialText;
    this.membershipContainer = membershipContainer;
    this.membershipText = membershipText;
    this.contentContainer = contentContainer;
    this.courseTitle = courseTitle;
    this.publisherText = publisherText;
    this.courseCountText = courseCountText;
    this.ratingText = ratingText;
    this.learnerCount = learnerCount;
    this.divider = divider;
    this.priceContainer = priceContainer;
    this.priceText = priceText;
    this.originalPrice = originalPrice;
    this.discountContainer = discountContainer;
    this.discountPercent = discountPercent;
    this.flexiblePricingText = flexiblePricingText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnyFeedCourseItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnyFeedCourseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and leaves attachment to the branch below; with a null parent the
    // root gets no layout params from a parent.
    View root = inflater.inflate(R.layout.any_feed_course_item, parent, false);
    // attachToParent true requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnyFeedCourseItemBinding bind(@NonNull View rootView) {
    // The root serves as cardContainer, so this cast fails if the card's top view is not a
    // LinearLayout.
    android.widget.LinearLayout cardContainer = (android.widget.LinearLayout) rootView;
    android.widget.FrameLayout thumbnailContainer = rootView.findViewById(R.id.thumbnail_container);
    androidx.appcompat.widget.AppCompatImageView thumbnailImage = rootView.findViewById(R.id.thumbnail_image);
    android.widget.LinearLayout freeTrialContainer = rootView.findViewById(R.id.free_trial_container);
    android.widget.TextView freeTrialText = rootView.findViewById(R.id.free_trial_text);
    android.widget.LinearLayout membershipContainer = rootView.findViewById(R.id.membership_container);
    android.widget.TextView membershipText = rootView.findViewById(R.id.membership_text);
    android.widget.LinearLayout contentContainer = rootView.findViewById(R.id.content_container);
    android.widget.TextView courseTitle = rootView.findViewById(R.id.course_title);
    android.widget.TextView publisherText = rootView.findViewById(R.id.publisher_text);
    android.widget.TextView courseCountText = rootView.findViewById(R.id.course_count_text);
    android.widget.TextView ratingText = rootView.findViewById(R.id.rating_text);
    android.widget.TextView learnerCount = rootView.findViewById(R.id.learner_count);
    // Looked up without a narrower cast, so any view type under this id fits the field.
    android.view.View divider = rootView.findViewById(R.id.divider);
    android.widget.LinearLayout priceContainer = rootView.findViewById(R.id.price_container);
    android.widget.TextView priceText = rootView.findViewById(R.id.price_text);
    android.widget.TextView originalPrice = rootView.findViewById(R.id.original_price);
    android.widget.LinearLayout discountContainer = rootView.findViewById(R.id.discount_container);
    android.widget.TextView discountPercent = rootView.findViewById(R.id.discount_percent);
    android.widget.TextView flexiblePricingText = rootView.findViewById(R.id.flexible_pricing_text);
    // The root is passed first as rootView and again, through cardContainer, as the second
    // argument, which is why getRoot and cardContainer are one object.
    return new AnyFeedCourseItemBinding((android.widget.LinearLayout) rootView, cardContainer, thumbnailContainer, thumbnailImage, freeTrialContainer, freeTrialText, membershipContainer, membershipText, contentContainer, courseTitle, publisherText, courseCountText, ratingText, learnerCount, divider, priceContainer, priceText, originalPrice, discountContainer, discountPercent, flexiblePricingText);
  }
}
