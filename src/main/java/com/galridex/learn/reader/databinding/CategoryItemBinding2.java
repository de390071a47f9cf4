/*
 * View binding for the any-feed category item: a LinearLayout root with a cover image, a title
 * text and a count text. inflate creates the view from category_item_any_feed, and bind resolves
 * the three children by id before building an immutable holder through the private constructor.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.galridex.learn.reader.R;

/** View binding of layout/category_item_any_feed.xml (the views its users look up). */
public final class CategoryItemBinding2 implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  /**
   * Same object as rootView, exposed under a second name.
   */
  @NonNull
  public final android.widget.LinearLayout cardLayout;

  @NonNull
  public final androidx.appcompat.widget.AppCompatImageView coverImage;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.TextView countText;

  private CategoryItemBinding2(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.LinearLayout cardLayout, @NonNull androidx.appcompat.widget.AppCompatImageView coverImage, @NonNull android.widget.TextView titleText, @NonNull android.widget.TextView countText) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.countText = countText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryItemBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation. When attachToParent is true the view is added afterwards,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.category_item_any_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemBinding2 bind(@NonNull View rootView) {
    // The cast comes first, so a root of another type fails here with ClassCastException before
    // any lookup runs.
    android.widget.LinearLayout cardLayout = (android.widget.LinearLayout) rootView;
    androidx.appcompat.widget.AppCompatImageView coverImage = rootView.findViewById(R.id.cover_image);
    // findViewById searches the root's whole subtree, so if an id repeats, the first match found
    // wins.
    android.widget.TextView titleText = rootView.findViewById(R.id.title_text);
    android.widget.TextView countText = rootView.findViewById(R.id.count_text);
    return new CategoryItemBinding2((android.widget.LinearLayout) rootView, cardLayout, coverImage, titleText, countText);
  }
}
