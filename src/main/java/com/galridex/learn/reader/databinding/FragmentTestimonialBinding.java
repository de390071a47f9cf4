/*
 * Wraps the inflated testimonial layout in a holder whose final fields point at its card, quote
 * text, divider, profile image, name and designation views. Callers either call an inflate
 * overload, which builds the view tree and then calls bind, or call bind directly on a view that
 * already exists. bind does every id lookup once, so later code reads fields instead of searching
 * the tree. The layout's root is itself the card, so rootView and card end up holding the same
 * object.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/fragment_testimonial.xml (the views its users look up). */
public final class FragmentTestimonialBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the same root view for both this field and card, so the two
   * always refer to one instance.
   */
  @NonNull
  private final com.google.android.material.card.MaterialCardView rootView;

  @NonNull
  public final com.google.android.material.card.MaterialCardView card;

  @NonNull
  public final android.widget.TextView testimonialText;

  @NonNull
  public final android.view.View divider;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView profilePic;

  @NonNull
  public final android.widget.TextView nameText;

  @NonNull
  public final android.widget.TextView designationText;

  private FragmentTestimonialBinding(@NonNull com.google.android.material.card.MaterialCardView rootView, @NonNull com.google.android.material.card.MaterialCardView card, @NonNull android.widget.TextView testimonialText, @NonNull android.view.View divider, @NonNull androidx.appcompat.widget.AppCompatImageView profilePic, @NonNull android.widget.TextView nameText, @NonNull android.widget.TextView designationText) {
    this.rootView = rootView;
    this.card = card;
    this.testimonialText = testimonialText;
    this.divider = divider;
    this.profilePic = profilePic;
    this.nameText = nameText;
    this.designationText = designationText;
  }

  @Override
  @NonNull
  public com.google.android.material.card.MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTestimonialBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is built without a parent's layout params and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTestimonialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the inflater take layout params
    // from the parent. Attaching by hand afterwards matters because inflate with attach set to
    // true returns the parent, not the layout's root, and bind would then be handed the wrong
    // view.
    View root = inflater.inflate(R.layout.fragment_testimonial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTestimonialBinding bind(@NonNull View rootView) {
    // The layout's root is the card, so the root is cast and reused. A layout whose root is some
    // other type fails here with a ClassCastException.
    com.google.android.material.card.MaterialCardView card = (com.google.android.material.card.MaterialCardView) rootView;
    // Each lookup searches only the subtree under rootView for the given id.
    android.widget.TextView testimonialText = rootView.findViewById(R.id.testimonial_text);
    android.view.View divider = rootView.findViewById(R.id.divider);
    androidx.appcompat.widget.AppCompatImageView profilePic = rootView.findViewById(R.id.profile_pic);
    android.widget.TextView nameText = rootView.findViewById(R.id.name_text);
    android.widget.TextView designationText = rootView.findViewById(R.id.designation_text);
    return new FragmentTestimonialBinding((com.google.android.material.card.MaterialCardView) rootView, card, testimonialText, divider, profilePic, nameText, designationText);
  }
}
