/*
 * Gives callers direct fields for every looked-up view of the live_session_vertical_item card,
 * with the same field names and ids as LiveSessionItemBinding but inflated from a different
 * layout. inflate builds the tree and passes its root to bind. bind casts the root to
 * MaterialCardView, finds each child once by id and passes them to the private constructor. The
 * two binding classes share no type, so code that fills both cards must handle each class
 * separately.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/live_session_vertical_item.xml (the views its users look up). */
public final class LiveSessionVerticalItemBinding implements ViewBinding {
  /**
   * Same object as cardLayout; it is returned by getRoot() to meet the ViewBinding contract.
   */
  @NonNull
  private final com.google.android.material.card.MaterialCardView rootView;

  @NonNull
  public final com.google.android.material.card.MaterialCardView cardLayout;

  @NonNull
  public final android.widget.FrameLayout imageContainer;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView coverImage;

  @NonNull
  public final com.google.android.material.chip.Chip genericChip;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView dateText;

  @NonNull
  public final android.widget.TextView timeText;

  @NonNull
  public final android.widget.TextView registeredLabel;

  @NonNull
  public final android.widget.LinearLayout priceLayout;

  @NonNull
  public final android.widget.TextView priceText;

  @NonNull
  public final android.widget.TextView mrpText;

  @NonNull
  public final android.widget.TextView discountText;

  /**
   * Typed as plain View because bind reads it through that type, so only View methods are
   * available on it.
   */
  @NonNull
  public final android.view.View actionsDivider;

  @NonNull
  public final android.widget.LinearLayout actionsLayout;

  @NonNull
  public final com.google.android.material.button.MaterialButton joinButton;

  @NonNull
  public final android.widget.LinearLayout secondaryActionsLayout;

  @NonNull
  public final com.google.android.material.button.MaterialButton discussionButton;

  @NonNull
  public final com.google.android.material.button.MaterialButton notesButton;

  /**
   * Private, so every instance comes from bind and all its fields point into one card.
   */
  private LiveSessionVerticalItemBinding(@NonNull com.google.android.material.card.MaterialCardView rootView, @NonNull com.google.android.material.card.MaterialCardView cardLayout, @NonNull android.widget.FrameLayout imageContainer, @NonNull androidx.appcompat.widget.AppCompatImageView coverImage, @NonNull com.google.android.material.chip.Chip genericChip, @NonNull android.widget.TextView titleText, @NonNull android.widget.TextView dateText, @NonNull android.widget.TextView timeText, @NonNull android.widget.TextView registeredLabel, @NonNull android.widget.LinearLayout priceLayout, @NonNull android.widget.TextView priceText, @NonNull android.widget.TextView mrpText, @NonNull android.widget.TextView discountText, @NonNull android.view.View actionsDivider, @NonNull android.widget.LinearLayout actionsLayout, @NonNull com.google.android.material.button.MaterialButton joinButton, @NonNull android.widget.LinearLayout secondaryActionsLayout, @NonNull com.google.android.material.button.MaterialButton discussionButton, @NonNull com.google.android.material.button.MaterialButton notesButton) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.imageContainer = imageContainer;
    this.coverImage = coverImage;
    this.genericChip = genericChip;
    this.titleText = titleText;
    this.dateText = dateText;
    this.timeText = timeText;
    this.registeredLabel = registeredLabel;
    this.priceLayout = priceLayout;
    this.priceText = priceText;
    this.mrpText = mrpText;
    this.discountText = discountText;
    this.actionsDivider = actionsDivider;
    this.actionsLayout = actionsLayout;
    this.joinButton = joinButton;
    this.secondaryActionsLayout = secondaryActionsLayout;
    this.discussionButton = discussionButton;
    this.notesButton = notesButton;
  }

  @Override
  @NonNull
  public com.google.android.material.card.MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveSessionVerticalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the card gets no container layout params and is left detached for the caller
    // to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveSessionVerticalItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params on the root
    // while returning the root; when attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.live_session_vertical_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveSessionVerticalItemBinding bind(@NonNull View rootView) {
    // The root must be a MaterialCardView, otherwise the cast throws ClassCastException before any
    // lookup.
    com.google.android.material.card.MaterialCardView cardLayout = (com.google.android.material.card.MaterialCardView) rootView;
    // These ids match those used by LiveSessionItemBinding, so renaming an id in one layout
    // without the other breaks only one of the two bind methods.
    android.widget.FrameLayout imageContainer = rootView.findViewById(R.id.image_container);
    androidx.appcompat.widget.AppCompatImageView coverImage = rootView.findViewById(R.id.cover_image);
    com.google.android.material.chip.Chip genericChip = rootView.findViewById(R.id.generic_chip);
    android.widget.TextView titleText = rootView.findViewById(R.id.title_text);
    android.widget.TextView dateText = rootView.findViewById(R.id.date_text);
    android.widget.TextView timeText = rootView.findViewById(R.id.time_text);
    android.widget.TextView registeredLabel = rootView.findViewById(R.id.registered_label);
    android.widget.LinearLayout priceLayout = rootView.findViewById(R.id.price_layout);
    android.widget.TextView priceText = rootView.findViewById(R.id.price_text);
    android.widget.TextView mrpText = rootView.findViewById(R.id.mrp_text);
    android.widget.TextView discountText = rootView.findViewById(R.id.discount_text);
    android.view.View actionsDivider = rootView.findViewById(R.id.actions_divider);
    android.widget.LinearLayout actionsLayout = rootView.findViewById(R.id.actions_layout);
    // The join button is looked up on its own, while the discussion and notes buttons are found
    // under their secondaryActionsLayout group, so the layout must keep all three ids inside this
    // card.
    com.google.android.material.button.MaterialButton joinButton = rootView.findViewById(R.id.join_button);
    android.widget.LinearLayout secondaryActionsLayout = rootView.findViewById(R.id.secondary_actions_layout);
    com.google.android.material.button.MaterialButton discussionButton = rootView.findViewById(R.id.discussion_button);
    com.google.android.material.button.MaterialButton notesButton = rootView.findViewById(R.id.notes_button);
    // Both casts of rootView apply to the same object, which serves as both the root and
    // cardLayout.
    return new LiveSessionVerticalItemBinding((com.google.android.material.card.MaterialCardView) rootView, cardLayout, imageContainer, coverImage, genericChip, titleText, dateText, timeText, registeredLabel, priceLayout, priceText, mrpText, discountText, actionsDivider, actionsLayout, joinButton, secondaryActionsLayout, discussionButton, notesButton);
  }
}
