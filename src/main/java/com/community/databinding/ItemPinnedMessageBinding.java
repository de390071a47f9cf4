/*
 * Abstract data binding for the item_pinned_message layout, exposing its twenty-two views as final
 * fields: three material cards, five image views, three linear layouts, one relative layout, two
 * recycler views and eight text views. Callers obtain instances through the static inflate and
 * bind factories, which pass the item_pinned_message layout id to ViewDataBinding and cast the
 * concrete binding it returns. The overloads without a component forward to the deprecated
 * component-taking ones with DataBindingUtil's default component. As a result, every inflate ends
 * in inflateInternal and every bind in the inherited bind.
 */
package com.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public abstract class ItemPinnedMessageBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once in the constructor, so it refers to the same view
   * for the life of the binding.
   */
  @NonNull
  public final MaterialCardView card1;

  @NonNull
  public final MaterialCardView card2;

  @NonNull
  public final MaterialCardView card3;

  @NonNull
  public final AppCompatImageView imageView1;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final AppCompatImageView imageView3;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final AppCompatImageView imageView5;

  @NonNull
  public final LinearLayoutCompat layout1;

  @NonNull
  public final LinearLayoutCompat layout2;

  @NonNull
  public final LinearLayoutCompat layout3;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView2;

  @NonNull
  public final AppCompatTextView textView3;

  @NonNull
  public final AppCompatTextView textView4;

  @NonNull
  public final AppCompatTextView textView5;

  @NonNull
  public final AppCompatTextView textView6;

  @NonNull
  public final AppCompatTextView textView7;

  @NonNull
  public final AppCompatTextView textView8;

  /**
   * Each argument is stored in the field of the same name, so a subclass must supply the
   * twenty-two views in exactly this order. Swapping two of the same type, such as textView3 and
   * textView4, would compile yet bind the wrong views. _localFieldCount is passed straight to
   * ViewDataBinding, which uses it as the number of observable local fields it tracks.
   */
  protected ItemPinnedMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialCardView card1, MaterialCardView card2, MaterialCardView card3,
      AppCompatImageView imageView1, AppCompatImageView imageView2, AppCompatImageView imageView3,
      AppCompatImageView imageView4, AppCompatImageView imageView5, LinearLayoutCompat layout1,
      LinearLayoutCompat layout2, LinearLayoutCompat layout3, RelativeLayout relativeLayout,
      RecyclerView recyclerView1, RecyclerView recyclerView2, AppCompatTextView textView1,
      AppCompatTextView textView2, AppCompatTextView textView3, AppCompatTextView textView4,
      AppCompatTextView textView5, AppCompatTextView textView6, AppCompatTextView textView7,
      AppCompatTextView textView8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card1 = card1;
    this.card2 = card2;
    this.card3 = card3;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.relativeLayout = relativeLayout;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
  }

  /**
   * When root is non-null it supplies layout parameters for the inflated view, and attachToRoot
   * decides whether the view is also added to root immediately.
   */
  @NonNull
  public static ItemPinnedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPinnedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The component is passed through unchanged to inflateInternal, which inflates
    // item_pinned_message and casts the resulting binding to this type.
    return ViewDataBinding.<ItemPinnedMessageBinding>inflateInternal(inflater, com.community.AppResources.Layout2.item_pinned_message, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned binding's
   * root to a hierarchy itself.
   */
  @NonNull
  public static ItemPinnedMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemPinnedMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPinnedMessageBinding>inflateInternal(inflater, com.community.AppResources.Layout2.item_pinned_message, null, false, component);
  }

  /**
   * Binds a view that already holds the item_pinned_message layout rather than inflating a new
   * one; the cast in the overload below assumes that view maps to this binding type.
   */
  public static ItemPinnedMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPinnedMessageBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemPinnedMessageBinding)bind(component, view, com.community.AppResources.Layout2.item_pinned_message);
  }
}
