/*
 * Wraps a single offer item whose FrameLayout root holds one AppCompatImageView. inflate inflates
 * the layout and hands the root to bind, which looks the image up and casts the root.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/store_offers.xml (the views its users look up). */
public final class StoreOffersBinding implements ViewBinding {
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView offerImage;

  private StoreOffersBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.appcompat.widget.AppCompatImageView offerImage) {
    this.rootView = rootView;
    this.offerImage = offerImage;
  }

  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreOffersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreOffersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.store_offers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreOffersBinding bind(@NonNull View rootView) {
    androidx.appcompat.widget.AppCompatImageView offerImage = rootView.findViewById(R.id.offer_image);
    // The root must be a FrameLayout or this cast throws ClassCastException.
    return new StoreOffersBinding((android.widget.FrameLayout) rootView, offerImage);
  }
}
