/*
 * Inflates or binds a landing-page feature card whose root is a MaterialCardView and exposes its
 * title, description and icon views. inflate builds the view tree and delegates to bind, which
 * casts the root and then requires each of the three children, throwing a NullPointerException
 * that names the first one missing.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.galridex.learn.reader.R2;
import com.galridex.reader.customviews.IcoMoonFont;

import androidx.viewbinding.ViewBindings;

public final class LandingPageFeatureItemBinding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final MaterialCardView root;

  /**
   * References the root view itself, so card and getRoot() return the same object.
   */
  @androidx.annotation.NonNull
  public final MaterialCardView card;

  @androidx.annotation.NonNull
  public final AppCompatTextView outcomeDescription;

  @androidx.annotation.NonNull
  public final IcoMoonFont outcomeIcon;

  @androidx.annotation.NonNull
  public final AppCompatTextView outcomeTitle;

  private LandingPageFeatureItemBinding(@androidx.annotation.NonNull MaterialCardView root,
      @androidx.annotation.NonNull MaterialCardView card,
      @androidx.annotation.NonNull AppCompatTextView outcomeDescription,
      @androidx.annotation.NonNull IcoMoonFont outcomeIcon,
      @androidx.annotation.NonNull AppCompatTextView outcomeTitle) {
    this.root = root;
    this.card = card;
    this.outcomeDescription = outcomeDescription;
    this.outcomeIcon = outcomeIcon;
    this.outcomeTitle = outcomeTitle;
  }

  @Override
  @androidx.annotation.NonNull
  public MaterialCardView getRoot() {
    return root;
  }

  @androidx.annotation.NonNull
  public static LandingPageFeatureItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static LandingPageFeatureItemBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null because addView is called on it directly;
    // with false, the parent only supplies layout params.
    View root = inflater.inflate(R2.Layout2.landing_page_feature_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static LandingPageFeatureItemBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type fails with
      // ClassCastException before missing children are checked.
      MaterialCardView card = (MaterialCardView) rootView;

      // Children are checked in the order description, icon, title; if the description exists but
      // the icon does not, the break happens with id still set to outcome_icon.
      id = R2.Id2.outcome_description;
      AppCompatTextView outcomeDescription = ViewBindings.findChildViewById(rootView, id);
      if (outcomeDescription == null) {
        break missingId;
      }

      id = R2.Id2.outcome_icon;
      IcoMoonFont outcomeIcon = ViewBindings.findChildViewById(rootView, id);
      if (outcomeIcon == null) {
        break missingId;
      }

      id = R2.Id2.outcome_title;
      AppCompatTextView outcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (outcomeTitle == null) {
        break missingId;
      }

      return new LandingPageFeatureItemBinding((MaterialCardView) rootView, card,
          outcomeDescription, outcomeIcon, outcomeTitle);
    }
    // getResourceName renders the stored ID in package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
