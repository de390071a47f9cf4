/*
 * Wraps a layout that consists only of an UnScrollableViewPager, exposing it both as the root and
 * as pager. There are no child lookups: inflate builds the view and bind simply casts it.
 */
package com.galridex.learn.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galridex.learn.reader.R2;
import com.galridex.reader.customviews.UnScrollableViewPager;

public final class StoreFragmentV2Binding implements androidx.viewbinding.ViewBinding {
  @androidx.annotation.NonNull
  private final UnScrollableViewPager root;

  /**
   * Same object as root.
   */
  @androidx.annotation.NonNull
  public final UnScrollableViewPager pager;

  private StoreFragmentV2Binding(@androidx.annotation.NonNull UnScrollableViewPager root,
      @androidx.annotation.NonNull UnScrollableViewPager pager) {
    this.root = root;
    this.pager = pager;
  }

  @Override
  @androidx.annotation.NonNull
  public UnScrollableViewPager getRoot() {
    return root;
  }

  @androidx.annotation.NonNull
  public static StoreFragmentV2Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static StoreFragmentV2Binding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R2.Layout2.store_fragment_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static StoreFragmentV2Binding bind(@androidx.annotation.NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null argument is rejected here with
    // the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails with ClassCastException.
    UnScrollableViewPager pager = (UnScrollableViewPager) rootView;

    return new StoreFragmentV2Binding((UnScrollableViewPager) rootView, pager);
  }
}
